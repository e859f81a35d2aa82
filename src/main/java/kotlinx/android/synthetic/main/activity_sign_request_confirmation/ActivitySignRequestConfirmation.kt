/* The views of layout activity_sign_request_confirmation, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_sign_request_confirmation

import android.app.Activity
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton

val Activity.btContinue: MaterialButton
    get() = findViewById(R.id.btContinue)
