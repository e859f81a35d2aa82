package launch

/** The options of the main screen's launch: the builder of its intent. */
typealias MainLaunchOptions = app.ui.main.MainIntentBuilder
