package landeren

/**
 * The video SDK's call. Its screen ends the call itself when the session is over and hands back
 * its result; nothing is left to end here.
 */
object VideoCallSession {
    suspend fun end() {}
}
