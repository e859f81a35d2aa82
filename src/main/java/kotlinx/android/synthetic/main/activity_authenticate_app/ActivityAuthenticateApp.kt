/* The views of layout activity_authenticate_app, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_authenticate_app

import android.app.Activity
import android.widget.TextView
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.google.android.material.button.MaterialButton

val Activity.appBar: AppBar
    get() = findViewById(R.id.appBar)

val Activity.btAuthenticate: MaterialButton
    get() = findViewById(R.id.btAuthenticate)

val Activity.tvFailedAuthentication: TextView
    get() = findViewById(R.id.tvFailedAuthentication)
