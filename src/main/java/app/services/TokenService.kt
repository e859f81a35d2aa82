/*
 * Gets, refreshes or creates access tokens; getting and refreshing may give null, creating never
 * does.
 */
package app.services

import com.belnera.certme.data.models.AccessToken

interface TokenService {

  suspend fun getAccessToken(): AccessToken?

  suspend fun refreshAccessToken(): AccessToken?

  suspend fun createAccessToken(sharedKey: ByteArray, userId: String): AccessToken
}
