package com.belnera.certme.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belnera.certme.client.R

class ChatMessageBubbleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Only views that were found are cached, so an id missing from the layout is looked up again
     * on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    var messageView: View = View(context)
        set(value) {
            val container = findCachedView<FrameLayout>(R.id.flMessageViewContainer)!!
            container.removeView(field)
            field = value
            // A view that already has a parent cannot be added, so one view can be assigned to
            // only one bubble. The previous view is removed from the container.
            container.addView(value)
        }

    init {
        inflate(context, R.layout.view_chat_message_bubble, this)
    }

    /**
     * Tries to find a view in the cache or on the layout.
     * If found it is added to the cache.
     */
    fun <T : View> findCachedView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        var view = viewCache[id] as T?
        if(view == null) {
            view = findViewById(id)
            if(view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
