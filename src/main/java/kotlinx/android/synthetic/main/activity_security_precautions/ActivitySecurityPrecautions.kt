/* The views of layout activity_security_precautions, as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.activity_security_precautions

import android.app.Activity
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.ContentWebView
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout

val Activity.tblAcceptReject: TwoButtonsLayout
    get() = findViewById(R.id.tblAcceptReject)

val Activity.appBar: AppBar
    get() = findViewById(R.id.appBar)

val Activity.wvPeldaNix: ContentWebView
    get() = findViewById(R.id.wvPeldaNix)
