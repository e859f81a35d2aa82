/*
 * A handler that does nothing, used as the default action-button click handler.
 */
package com.belnera.certme.ui.common.appbar

object NoOpActionPressedAction : () -> Unit {

    override fun invoke() = Unit

}
