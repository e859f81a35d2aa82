/* The views of layout activity_sign_request, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_sign_request

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton

val Activity.btPrimaryAction: MaterialButton
    get() = findViewById(R.id.btPrimaryAction)

val Activity.tvSecondaryButton: TextView
    get() = findViewById(R.id.tvSecondaryButton)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.tvRequestId: TextView
    get() = findViewById(R.id.tvRequestId)

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
