package app.signrequest

import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel

/** One step of the sign request screen, run on its view model. */
interface CoroutineRunner {
    suspend fun SignRequestViewModel.invoke()
}
