/*
 * The component that fills the injected fields of a chat fragment.
 */
package app.chat

import chat.ChatFragment

interface ChatFragmentComponent {
    fun inject(fragment: ChatFragment)
}
