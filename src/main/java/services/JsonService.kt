package services

/** The app's JSON serializer under the name that the push messages' service uses. */
typealias JsonService = app.services.JsonSerializer
