package confirmation

import app.base.BaseActivity

/** The base of a screen that confirms what was done, with the app's session and state checks. */
abstract class ConfirmationBaseActivity : BaseActivity()
