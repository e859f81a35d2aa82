package app.ui2;

import kotlin.Unit;

public final class IgnoreStringAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final IgnoreStringAction instance = new IgnoreStringAction();

    public IgnoreStringAction() {
        super(1);
    }

    /**
     * The argument must be a String or the cast throws; otherwise it is ignored and Unit.INSTANCE
     * is always returned.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
