package screen

/** A legal-document screen: its view model's events are routed back to it. */
interface ActivityCallbacks
