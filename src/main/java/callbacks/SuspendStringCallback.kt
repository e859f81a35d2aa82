/*
 * One suspending step that turns a base URL into an OkHttp response.
 */
package callbacks

import okhttp3.Response

interface SuspendStringCallback {
  suspend fun process(baseUrl: String): Response
}
