/* The views of layout activity_sign_request, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_sign_request

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Any Activity gets these getters; read on a screen that set another layout, the lookup finds no
 * view, or a view of another type, and throws.
 */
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

val Activity.fcvPayload: FragmentContainerView
    get() = findViewById(R.id.fcvPayload)

/**
 * A fresh lookup on each read, so code that updates this and tvTimeRemaining on every tick may
 * keep both in locals.
 */
val Activity.cpiTimeRemaining: CircularProgressIndicator
    get() = findViewById(R.id.cpiTimeRemaining)

val Activity.tvTimeRemaining: TextView
    get() = findViewById(R.id.tvTimeRemaining)
