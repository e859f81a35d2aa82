package app.state

/** A screen that the app-state checks leave alone: it shows the state itself. */
interface StateExemptActivity
