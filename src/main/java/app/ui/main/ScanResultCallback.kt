package app.ui.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belnera.certme.ui.main.MainActivity

/**
 * The QR scanner's answer to the main screen: a scanned link that started a signing is processed
 * once the scanner closes with OK.
 */
class ScanResultCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.vm.processPendingSignRequest()
    }
}
