package app.encoding

/** The signature encoder under the package that the video verification's service names. */
typealias SignatureEncoder = app.signature.SignatureEncoder
