/* The views of layout activity_request_detail, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_request_detail

import android.app.Activity
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout

val Activity.appBar: AppBar
    get() = findViewById(R.id.appBar)

val Activity.tblAcceptReject: TwoButtonsLayout
    get() = findViewById(R.id.tblAcceptReject)
