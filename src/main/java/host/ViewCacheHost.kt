package host

/** A screen that keeps its views by id. */
interface ViewCacheHost
