/*
 * Sends feedback text by suspending calls, either with an eID and rating or with neither.
 */
package app.data.repository

interface RemoteRequestSource {
    suspend fun sendFeedback(eID: String, feedbackText: String, rating: Int): Any?

    suspend fun sendAnonymousFeedback(feedbackText: String): Any
}
