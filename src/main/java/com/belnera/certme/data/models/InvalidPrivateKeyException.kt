/*
 * An IllegalArgumentException with a fixed message, so existing IllegalArgumentException handlers
 * also catch it.
 */
package com.belnera.certme.data.models

class InvalidPrivateKeyException: IllegalArgumentException("The generated private key does not meet the size or format requirements.")
