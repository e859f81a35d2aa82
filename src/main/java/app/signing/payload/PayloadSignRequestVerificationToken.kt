package app.signing.payload

import com.belnera.certme.data.models.PayloadSignRequest
import com.belnera.certme.data.models.SignRequestVerificationPayload
import com.google.gson.reflect.TypeToken

/**
 * Specialized type token for PayloadSignRequest<SignRequestVerificationPayload>.
 */
class PayloadSignRequestVerificationToken : TypeToken<PayloadSignRequest<SignRequestVerificationPayload>>()
