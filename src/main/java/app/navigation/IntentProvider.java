/*
 * Opens screens from the intent that each implementation builds in createIntent. Every instance
 * method, the static start, NavigationRouter.navigate and both Companion methods pass their
 * arguments unchanged to DefaultImpls.launch, so they all behave alike and a change there reaches
 * every caller.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens a screen. Screens open it through launch, optionally finishing
 * themselves; the helpers below are the same launch under the names its callers use.
 */
public interface IntentProvider {
    Intent createIntent(Context context);

    /**
     * This and the three defaults below differ only in name; none adds flags or checks of its own.
     */
    default void launch(Context context, boolean finish) {
        DefaultImpls.launch(this, context, finish);
    }

    default void start(Context context, boolean finish) {
        DefaultImpls.launch(this, context, finish);
    }

    default void navigate(Context context, boolean finish) {
        DefaultImpls.launch(this, context, finish);
    }

    default void show(Context context, boolean finish) {
        DefaultImpls.launch(this, context, finish);
    }

    static void start(IntentProvider provider, Context context, boolean finish) {
        DefaultImpls.launch(provider, context, finish);
    }

    /**
     * One shared Companion instance, for callers that reach the helpers through it.
     */
    Companion Companion = new Companion();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * Starts the screen first, then finishes the caller only when finish is true and the
         * context is an Activity; with any other context, finish is ignored and only the start
         * happens.
         */
        public static void launch(IntentProvider provider, Context context, boolean finish) {
            context.startActivity(provider.createIntent(context));
            if (finish && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    final class NavigationRouter {
        private NavigationRouter() {
        }

        public static void navigate(IntentProvider provider, Context context, boolean finish) {
            DefaultImpls.launch(provider, context, finish);
        }
    }

    final class Companion {
        public void launch(IntentProvider provider, Context context, boolean finish) {
            DefaultImpls.launch(provider, context, finish);
        }

        public void start(IntentProvider provider, Context context, boolean finish) {
            DefaultImpls.launch(provider, context, finish);
        }
    }
}
