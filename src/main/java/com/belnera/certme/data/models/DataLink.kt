/*
 * Pairs a URL with the DataLinkType naming what kind of link it is.
 */
package com.belnera.certme.data.models

class DataLink(
    val url: String,
    val type: DataLinkType,
)
