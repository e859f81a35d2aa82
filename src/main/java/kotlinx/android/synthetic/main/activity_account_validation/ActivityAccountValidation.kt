/* The views of layout activity_account_validation, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_account_validation

import android.app.Activity
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar

val Activity.appBar: AppBar
    get() = findViewById(R.id.appBar)
