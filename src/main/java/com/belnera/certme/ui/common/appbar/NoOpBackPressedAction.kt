/*
 * A handler that does nothing, used as the default back-button click handler.
 */
package com.belnera.certme.ui.common.appbar

object NoOpBackPressedAction : () -> Unit {

    override fun invoke() = Unit

}
