/*
 * Bridges the web view's bottom-reached event to the loader. It is called with the URL that
 * reached the bottom, compares it with the loader's url field as it stands at call time, and on a
 * match runs the loader's current bottomReachedCallback.
 */
package app.language;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class UrlReachedListener extends Lambda implements Function1 {
        public final WebContentLoaderImpl loader;

        public UrlReachedListener(WebContentLoaderImpl loader) {
            super(1);
            this.loader = loader;
        }

        @Override
        public Object invoke(Object reachedUrl) {
            // only react when the bottom was reached on the page this loader opened
            if (Intrinsics.areEqual(this.loader.url, reachedUrl)) {
                this.loader.bottomReachedCallback.invoke();
            }
            return Unit.INSTANCE;
        }
}
