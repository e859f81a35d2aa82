/*
 * A base for the preparation steps: a subclass passes five resource IDs and supplies the two
 * actions, and the base binds both to the shared layout once the view exists. The host callbacks
 * are looked up on attach.
 */
package app.verification.preparation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton

/**
 * One step of the preparation for the video call: a picture, what to mind and why, and two
 * actions that move the flow on through the screen that hosts it.
 */
abstract class PreparationInfoFragment(
    private val mainText: Int,
    private val secondaryText: Int,
    private val image: Int,
    private val imageDescription: Int,
    private val skewedImage: Int,
) : Fragment(R.layout.fragment_video_verification_preparation_info) {

    /**
     * Null when no host implements LandeRenCallbacks, so subclasses must call it null-safely.
     */
    protected var callbacks: LandeRenCallbacks? = null

    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence: if it exists but does not implement the interface,
        // the activity is not tried and callbacks stays null.
        callbacks = (parentFragment ?: context) as? LandeRenCallbacks
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.ivImage).apply {
            setImageResource(image)
            contentDescription = getString(imageDescription)
        }
        view.findViewById<ImageView>(R.id.ivSkewedImage).setImageResource(skewedImage)
        view.findViewById<TextView>(R.id.tvMainText).setText(mainText)
        view.findViewById<TextView>(R.id.tvSecondaryText).setText(secondaryText)
        // Clicks call the subclass's abstract actions.
        view.findViewById<MaterialButton>(R.id.btPrimaryAction).setOnClickListener { onPrimaryAction() }
        view.findViewById<TextView>(R.id.tvSecondaryActionButton).setOnClickListener { onSecondaryAction() }
    }
}
