package app.dates

import android.content.Context
import android.content.Intent
import app.navigation.IntentProvider
import com.belnera.certme.ui.validateditems.ValidatedItemsActivity

/** Opens the validated items: the personal data with their dates. */
class DateConverter : IntentProvider {
    override fun createIntent(context: Context): Intent = Intent(context, ValidatedItemsActivity::class.java)
}
