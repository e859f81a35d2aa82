package app.signing.payload

import com.belnera.certme.data.models.PayloadSignRequest
import com.google.gson.reflect.TypeToken

/**
 * Specialized type token for PayloadSignRequest<String>.
 */
class PayloadSignRequestStringToken : TypeToken<PayloadSignRequest<String>>()
