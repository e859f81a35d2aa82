/* The views of layout activity_request_detail, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_request_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.ChatMessageBubbleView
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout

/**
 * Each getter runs findViewById on every read; on an activity whose layout lacks the id, reading
 * the property throws.
 */
val Activity.appBar: AppBar
    get() = findViewById(R.id.appBar)

val Activity.tblAcceptReject: TwoButtonsLayout
    get() = findViewById(R.id.tblAcceptReject)

val Activity.cmbvValidationItems: ChatMessageBubbleView
    get() = findViewById(R.id.cmbvValidationItems)

/**
 * Property and id share one spelling, so a rename must change both.
 */
val Activity.tvRegistrationNmber: TextView
    get() = findViewById(R.id.tvRegistrationNmber)

/**
 * Typed as TextView, so the view behind this id may be any TextView subclass, EditText included.
 */
val Activity.etName: TextView
    get() = findViewById(R.id.etName)

val Activity.tvDate: TextView
    get() = findViewById(R.id.tvDate)

val Activity.ivIsAccepted: ImageView
    get() = findViewById(R.id.ivIsAccepted)

val Activity.tvDescription: TextView
    get() = findViewById(R.id.tvDescription)
