/*
 * Hosts a scanner fragment and turns the view model's events into screen outcomes. A successful
 * link ends the activity with RESULT_OK, a failed one shows a dialog, and a close request finishes
 * it. Both close hooks post to the same closeClicked event rather than calling finish(), so the
 * observer set in onCreate is the single place where a close ends the screen.
 */
package com.belnera.certme.ui.qr

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.base.BaseActivity
import app.base.ScannerFragment
import app.extensions.addFragment
import app.ui.CloseRequestListener
import app.ui2.Closeable2
import com.belnera.certme.client.R
import app.ui2.ErrorDialog
import errors.QrDataException
import qr.InvalidQrDialog
import util.KeyboardUtils

class QRActivity : BaseActivity(), CloseRequestListener, Closeable2 {

    override fun close() {
        viewModel.closeClicked.postValue(Unit)
    }

    override fun onCloseRequested() {
        viewModel.closeClicked.postValue(Unit)
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    private val viewModel: QRViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr)

        addFragment(ScannerFragment(), "javaClass")

        // RESULT_OK is set before finish() so the caller receives it with the finished activity.
        viewModel.resultEvent.observe(
            this,
            Observer { setResult(RESULT_OK); finish() }
        )

        viewModel.linkErrorEvent.observe(
            this,
            Observer { show(it) }
        )

        // Closing the scan screen, from its dialogs, ends it.
        viewModel.closeClicked.observe(this, Observer { finish() })
    }

    /** An unreadable link gets the invalid-QR dialog; any other failure the general one. */
    fun show(exception: Exception) {
        // The choice goes by the runtime type of the exception.
        val dialog = if (exception is QrDataException) InvalidQrDialog()
        else ErrorDialog(null, KeyboardUtils.extractMessage(exception))
        dialog.show(supportFragmentManager, null)
    }
}
