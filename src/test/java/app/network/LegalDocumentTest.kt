/*
 * Fetches the terms and conditions through the legal-documents service, using the app's HTTP
 * client. The language is set to Romanian first, so the localized URL points at the Romanian page
 * on the configured server. The test checks the page's status and content, then checks that a URL
 * on another host is refused with InvalidLegalDocsUrlException.
 */
package app.network

import app.errordialog.NoServiceDialogController
import app.services.LanguageRepository
import app.urls.LocalizedUrlProvider
import app.urlvalidation.DefaultUrlValidator
import callbacks.LegalDocsServiceImpl
import errors.InvalidLegalDocsUrlException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LegalDocumentTest {
    private val services = AppServices()

    /** Only a failure to reach the server may show the no-service dialog. */
    private val noServiceDialog = object : NoServiceDialogController {
        override fun showNoServiceDialog() = fail("no-service dialog shown")
        override fun exitApp() = fail("app exited")
        // Assert.fail returns nothing, so this Boolean-returning method throws the AssertionError
        // itself.
        override suspend fun awaitNoInternetDialog(cancellable: Boolean): Boolean = throw AssertionError("no-service dialog shown")
    }

    @After
    fun close() = services.close()

    @Test
    fun theTermsLoadFromTheServerInTheChosenLanguageAndOtherHostsAreRefused() = services.onMain {
        val languages = LanguageRepository(services.prefs)
        languages.setLanguageCode("ro")
        val urls = LocalizedUrlProvider(languages, services.config)
        val legalDocs = LegalDocsServiceImpl(DefaultUrlValidator(), services.apiClient.httpClient, noServiceDialog)

        // The request runs on the IO dispatcher while onMain keeps the main looper turning.
        val page = withContext(Dispatchers.IO) { legalDocs.process(urls.termsAndConditionsUrl) }
        assertEquals(200, page.code)
        val html = page.body!!.string()
        assertTrue(html, html.contains("<html lang=\"ro\">") && html.contains("Terms and conditions"))

        try {
            // This call stays on the main thread; the test expects the URL check to throw before
            // any request is made.
            legalDocs.process("https://pages.example.org/ro/terms-and-conditions.html")
            fail("a page from another host was loaded")
        } catch (expected: InvalidLegalDocsUrlException) {
        }
    }
}
