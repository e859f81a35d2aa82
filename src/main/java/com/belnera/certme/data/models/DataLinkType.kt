/*
 * Kinds of DataLink, of which SIGN_REQUEST is the only one defined.
 */
package com.belnera.certme.data.models

enum class DataLinkType {
    SIGN_REQUEST,
}
