/*
 * Makes dialogs.BaseDialog usable under the dialog package as well.
 */
package dialog

typealias BaseDialog = dialogs.BaseDialog
