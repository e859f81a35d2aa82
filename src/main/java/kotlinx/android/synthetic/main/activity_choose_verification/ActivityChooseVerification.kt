/* The views of layout activity_choose_verification, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_choose_verification

import android.app.Activity
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.google.android.material.button.MaterialButton

val Activity.appBar: AppBar
    get() = findViewById(R.id.appBar)

val Activity.btInPersonVerification: MaterialButton
    get() = findViewById(R.id.btInPersonVerification)

val Activity.btLandeRen: MaterialButton
    get() = findViewById(R.id.btLandeRen)
