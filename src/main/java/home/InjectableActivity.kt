package home

/** The main screen's base: the injecting data-sync activity. */
typealias InjectableActivity = app.ui.main.InjectableActivity
