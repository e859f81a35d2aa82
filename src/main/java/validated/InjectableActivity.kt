package validated

/** The validated-items screen's base: the injecting data-sync activity. */
typealias InjectableActivity = app.ui.injection.InjectableActivity
