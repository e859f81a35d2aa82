package navigation

/** Opens a screen: the provider of its intent. */
typealias Navigator = app.navigation.IntentProvider
