package app.services;

import com.belnera.certme.data.models.AccessToken;

/**
 * Each method delivers its AccessToken through the trailing completion argument.
 */
public interface TokenService {

  Object getAccessToken(zg.d_2<? super AccessToken> $completion);

  Object refreshAccessToken(zg.d_2<? super AccessToken> $completion);

  Object createAccessToken(byte[] sharedKey, String userId, zg.d_2<? super AccessToken> $completion);
}
