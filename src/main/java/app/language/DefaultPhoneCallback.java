/*
 * Two-argument callback that ignores both arguments and returns Unit. PhoneInputController holds
 * this shared instance until a real phone-change handler is assigned.
 */
package app.language;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DefaultPhoneCallback extends Lambda implements Function2 {
    public static final DefaultPhoneCallback instance = new DefaultPhoneCallback();
    
    public DefaultPhoneCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object phone, Object isValid) {
        return Unit.INSTANCE;
    }
}
