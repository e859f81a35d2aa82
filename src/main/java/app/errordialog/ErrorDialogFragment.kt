/*
 * Shows a full-screen error dialog whose texts and button visibility come from a parcelable view
 * bag in the fragment arguments. Retry and cancel each notify the optional listener and then
 * dismiss. The view model's visibility LiveData can also close the dialog: a false value dismisses
 * it. View lookups go through an id-keyed cache that is emptied when the view is destroyed.
 */
package app.errordialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton
import errors.NullNoServiceDialogArgumentException

/**
 * @see [DialogFragment] for reference
 */
internal class ErrorDialogFragment : DialogFragment(R.layout.dialog_no_service) {

    // Views already looked up by their id
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Read lazily on first use in onViewCreated; throws when there are no arguments or no bag
     * under VIEW_BAG_KEY.
     */
    private val viewBag by lazy {
        arguments?.getParcelable<ErrorDialogViewBag>(VIEW_BAG_KEY)
            ?: throw NullNoServiceDialogArgumentException()
    }

    /**
     * Holds the Lazy delegate itself, so the view model is reached through viewModel.value.
     */
    @JvmField val viewModel = viewModels<ErrorDialogViewModel>()

    /**
     * When null, the buttons only dismiss the dialog.
     */
    @JvmField var listener: ErrorDialogListener? = null

    init {
        // Back presses and outside touches do not close the dialog; only the buttons or the view
        // model can.
        isCancelable = false
    }

    // Override the Fragment.onCreate() method to do the following:
    override fun onCreate(savedInstanceState: Bundle?) {
        // Call the superclass onCreate
        super.onCreate(savedInstanceState)
        // Set the fragment style
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view; without clearing, a recreated view would
        // get stale ones.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen; nothing happens while there is no
        // dialog.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedViewById(R.id.tvMainText) as TextView).text = viewBag.mainText
        (findCachedViewById(R.id.tvSecondaryText) as TextView).text = viewBag.secondaryText
        (findCachedViewById(R.id.tvCancel) as TextView).visibility =
            if (viewBag.cancellable) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.btRetry) as MaterialButton).visibility =
            if (viewBag.retryable) View.VISIBLE else View.GONE

        (findCachedViewById(R.id.btRetry) as MaterialButton).setOnClickListener {
            // The listener is called before dismiss.
            listener?.onErrorDialogRetry()
            dismiss()
        }

        (findCachedViewById(R.id.tvCancel) as TextView).setOnClickListener {
            listener?.onErrorDialogCancel()
            dismiss()
        }

        // A true value does nothing; the observer goes away with the view lifecycle.
        viewModel.value.visibility.observe(viewLifecycleOwner) { isVisible ->
            if (!isVisible) {
                dismiss()
            }
        }
    }

    /**
     * Returns null before the view exists or when the id is absent. A miss is not cached, so a
     * later call looks again.
     */
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    companion object {
        const val VIEW_BAG_KEY = "NO_SERVICE_DIALOG_FRAGMENT_VIEW_BAG"
    }
}
