package app.language

import androidx.lifecycle.MutableLiveData
import app.onboarding.LegalDocsViewModel
import okhttp3.Response

/**
 * The legal-document screens' parts that the build had merged under this name: the page's state
 * (false until the user has read to its end), and the loader that fetches each page of the
 * document through the screen's view model.
 */
class BlockCipherTable private constructor(private val viewModel: LegalDocsViewModel?, @Suppress("UNUSED_PARAMETER") unused: Unit) :
        (String) -> Result<Response> {
    @JvmField
    val state = MutableLiveData(false)

    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") initialCapacity: Int) : this(null, Unit)

    constructor(viewModel: LegalDocsViewModel) : this(viewModel, Unit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(url: String): Result<Response> = viewModel!!.loadLegalDocsUrl(url) as Result<Response>
}
