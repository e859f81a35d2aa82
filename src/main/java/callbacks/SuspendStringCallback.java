/*
 * Suspend-style callback that takes a base URL and a continuation resuming with an HTTP response.
 */
package callbacks;

import kotlin.coroutines.Continuation;
import app.network.HttpResponse;

public interface SuspendStringCallback {
  Object process(final String baseUrl, final Continuation<? super HttpResponse> cont);
}
