/*
 * Builds the intent that opens a request's details from the request's id alone, letting
 * RequestIdArgs create it.
 */
package app.requestflow

import android.content.Context
import android.content.Intent
import app.navigation.IntentProvider
import app.requestdetail.RequestIdArgs
import com.belnera.certme.data.models.Request

/** Opens the details of a request. */
class RequestNavigator(private val request: Request) : IntentProvider {
    override fun createIntent(context: Context): Intent = RequestIdArgs(request.id).createIntent(context)
}
