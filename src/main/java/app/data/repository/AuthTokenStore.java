package app.data.repository;

import com.belnera.certme.data.models.AccessToken;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Interface defining operations for authentication token management
 */
public interface AuthTokenStore {

    /**
     * Retrieves the current authentication token
     */
    Object getAuthToken(Continuation<? super AccessToken> continuation);

    /**
     * Saves an authentication token
     * @param token The token to save
     */
    Object saveAuthToken(AccessToken token, Continuation<? super Unit> continuation);

    /**
     * Clears the current authentication token
     */
    Object clearAuthToken(Continuation<? super Unit> continuation);
}
