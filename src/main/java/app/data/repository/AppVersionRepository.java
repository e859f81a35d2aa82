/*
 * Single suspend-style lookup whose result, or the suspension marker, is returned as Object.
 */
package app.data.repository;

import com.belnera.certme.data.remote.data.AppVersion;

import kotlin.coroutines.Continuation;

public interface AppVersionRepository {
    /**
     * Gets the app version information.
     */
    Object getAppVersion(boolean forceRefresh, Continuation<? super AppVersion> continuation);
}
