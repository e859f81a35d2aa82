package screens

/** A screen of the onboarding, before the account exists. */
interface OnboardingScreen
