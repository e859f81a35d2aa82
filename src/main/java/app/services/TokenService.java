/*
 * Suspend-style contract for reading, refreshing and creating an access token; creation takes a
 * shared key and a user id.
 */
package app.services;

import com.belnera.certme.data.models.AccessToken;

public interface TokenService {

  Object getAccessToken(kotlin.coroutines.Continuation<? super AccessToken> $completion);

  Object refreshAccessToken(kotlin.coroutines.Continuation<? super AccessToken> $completion);

  Object createAccessToken(byte[] sharedKey, String userId, kotlin.coroutines.Continuation<? super AccessToken> $completion);
}
