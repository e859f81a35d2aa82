/*
 * No-op zero-argument callback that returns Unit. Its shared instance is the bottom-reached
 * default until a real callback is set.
 */
package app.language;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DefaultBottomCallback extends Lambda implements Function0 {
    public static final DefaultBottomCallback instance = new DefaultBottomCallback();
    public DefaultBottomCallback() {
        super(0);
    }

    @Override
    public Object invoke() {

        return Unit.INSTANCE;
    }
}
