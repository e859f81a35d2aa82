/*
 * Lookup maps, keyed by address or attribute position, that all default to empty.
 */
package com.belnera.certme.data.models

data class RefreshRequestsCache(
    val legalInfoByAddress: Map<String, ClientJuridicInfo> = hashMapOf(),
    val isProviderByAddress: Map<String, Boolean> = hashMapOf(),
    val attributeIdentifierByAttributePosition: Map<Int, String> = hashMapOf()
)
