/*
 * Wraps an access token string in a typed value with data-class equality.
 */
package com.belnera.certme.data.models

data class AccessToken(val value: String)
