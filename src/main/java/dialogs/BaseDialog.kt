package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belnera.certme.client.R

/**
 * The app's dialog: an image, a title, an optional message and one or two buttons. The main
 * button reports [DialogAction.Primary] (or [DialogAction.Dismiss] where it only closes), the
 * second one [DialogAction.Secondary], and closing it otherwise [DialogAction.Dismiss]. Each
 * action closes the dialog unless a subclass handles it otherwise.
 */
open class BaseDialog private constructor(
    private val iconRes: Int,
    private val titleTextRes: Int,
    messageText: String?,
    messageTextRes: Int?,
    private val primaryLabelRes: Int?,
    private val secondaryLabelRes: Int?,
    private val primaryCloses: Boolean,
) : DialogFragment() {

    constructor(imageRes: Int, titleRes: Int, message: String? = null, messageRes: Int? = null, closeRes: Int) :
        this(imageRes, titleRes, message, messageRes, closeRes, null, true)

    constructor(icon: Int, title: Int, description: Int, buttonLabel: Int) :
        this(icon, title, null, description, buttonLabel, null, true)

    constructor(message: String?, icon: Int, title: Int, positiveRes: Int) :
        this(icon, title, message, null, positiveRes, null, false)

    constructor(icon: Int, title: Int, message: Int, primaryRes: Int, secondaryRes: Int) :
        this(icon, title, null, message, primaryRes, secondaryRes.takeIf { it != 0 }, false)

    constructor(icon: Int, title: Int, primaryRes: Int, secondaryRes: Int?) :
        this(icon, title, null, null, primaryRes, secondaryRes, false)

    init {
        // The message is kept in the arguments too, so that a dialog that the system makes again
        // (the phone turned) shows the same one.
        arguments = Bundle().apply {
            putString("messageText", messageText)
            messageTextRes?.let { putInt("messageTextRes", it) }
        }
    }

    private var errorStyle = false

    /** Shows the dialog in the error colours. */
    fun useErrorStyle() {
        errorStyle = true
    }

    /** Keeps the user from closing the dialog except through its buttons. */
    fun setupDialog() {
        isCancelable = false
    }

    fun showDialog(manager: FragmentManager, tag: String?) = show(manager, tag)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_base, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.ivDialogIcon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.tvDialogTitle).apply {
            setText(titleTextRes)
            if (errorStyle) setTextColor(resources.getColor(R.color.red_DA291C, null))
        }
        val message = requireArguments()
        val messageText = message.getString("messageText")
        val messageTextRes = if (message.containsKey("messageTextRes")) message.getInt("messageTextRes") else null
        view.findViewById<TextView>(R.id.tvDialogMessage).apply {
            when {
                messageText != null -> text = messageText
                messageTextRes != null -> setText(messageTextRes)
                else -> visibility = View.GONE
            }
        }
        view.findViewById<Button>(R.id.btDialogAction1).apply {
            if (primaryLabelRes != null) setText(primaryLabelRes) else visibility = View.GONE
            setOnClickListener { onAction(if (primaryCloses) DialogAction.Dismiss else DialogAction.Primary) }
        }
        view.findViewById<Button>(R.id.btDialogAction2).apply {
            if (secondaryLabelRes != null) setText(secondaryLabelRes) else visibility = View.GONE
            setOnClickListener { onAction(DialogAction.Secondary) }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onAction(DialogAction.Dismiss)
    }

    /** A button was pressed or the dialog closed; true when handled. */
    open fun onAction(action: DialogAction): Boolean = onActionSelected(action)

    open fun onActionSelected(action: DialogAction): Boolean = handleAction(action)

    open fun handleAction(action: DialogAction): Boolean {
        if (isAdded) dismissAllowingStateLoss()
        return true
    }

    open fun findViewById(resId: Int): View? = view?.findViewById(resId)

    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun clearViews() {}

    open fun clearCachedViews() = clearViews()
}
