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

/**
 * Both close callbacks post the same closeClicked event, so every close path goes through the view
 * model.
 */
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

        // The scanner fragment supplies the barcodes that QRViewModel.onBarcodeResult handles.
        addFragment(ScannerFragment(), "javaClass")

        // A handled link ends the scan screen.
        viewModel.resultEvent.observe(
            this,
            Observer { finish() }
        )

        viewModel.errorEvent2.observe(
            this,
            Observer { show(it) }
        )
    }
}
