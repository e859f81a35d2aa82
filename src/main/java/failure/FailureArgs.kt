package failure

import app.signing.error.SignErrorCode

/** What the failure screen is opened with: the sign error's code. */
data class FailureArgs(val code: SignErrorCode)
