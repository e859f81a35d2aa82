package app.onboarding2

/** A welcome page's image, title and description: the triplet that the pages adapter hands on. */
typealias WelcomeScreenSlideItem = IntTriplet

val IntTriplet.drawable: Int
    get() = first

val IntTriplet.title: Int
    get() = second

val IntTriplet.description: Int
    get() = third
