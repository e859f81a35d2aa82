/*
 * Wraps a service identified only by its name as an immutable value.
 */
package com.belnera.certme.data.models

data class Service(val name: String)
