package webview

import androidx.lifecycle.MutableLiveData

/** A legal document's state: false until the user has read it to its end (also named [data]). */
class LiveDataProgressDSE(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") initialCapacity: Int) {
    @JvmField
    val state = MutableLiveData(false)

    @JvmField
    val data = state
}
