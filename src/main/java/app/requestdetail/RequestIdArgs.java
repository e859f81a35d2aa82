/*
 * Navigation arguments that open RequestDetailActivity for one request id. The id goes into a
 * Bundle under the REQUEST_ID key. That Bundle is built lazily on the first createIntent and then
 * reused, and each createIntent puts its entries into a new explicit Intent.
 */
package app.requestdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.navigation.IntentProvider;

import com.belnera.certme.ui.requestdetail.RequestDetailActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestIdArgs implements IntentProvider {
    /**
     * Kotlin's default lazy is synchronized, so the bundle is built at most once, even when
     * threads race on first use.
     */
    public final Lazy extras;
    public final String requestId;

    public RequestIdArgs(String requestId) {
        this.requestId = requestId;
        final class BundleProvider extends Lambda implements Function0 {
            BundleProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Bundle bundle = new Bundle();
                // A null id is stored as a null string extra rather than skipped.
                bundle.putString("REQUEST_ID", RequestIdArgs.this.requestId);
                return bundle;
            }
        }
        this.extras = LazyKt.lazy(new BundleProvider());
    }

    @Override
    public final Intent createIntent(Context activity) {
        Intent intent = new Intent(activity, RequestDetailActivity.class);
        intent.putExtras((Bundle) extras.getValue());
        return intent;
    }

    /** The extra under which the request detail screen reads the id, and answers it. */
    public static final String KEY_ID = "REQUEST_ID";

    /**
     * Alias that returns the same intent createIntent builds.
     */
    public final Intent toIntent(Context activity) {
        return createIntent(activity);
    }
}
