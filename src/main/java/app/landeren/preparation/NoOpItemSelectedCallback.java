/*
 * Default selection callback that does nothing; one shared INSTANCE serves every use.
 */
package app.landeren.preparation;

import com.belnera.certme.data.models.IdType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NoOpItemSelectedCallback extends Lambda implements Function1 {
    public static final NoOpItemSelectedCallback INSTANCE = new NoOpItemSelectedCallback();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        // Only a non-null IdType passes: null fails the check and any other type fails the cast.
        Intrinsics.checkNotNullParameter((IdType) object, "it");
        return Unit.INSTANCE;
    }

    public NoOpItemSelectedCallback() {
        super(1);
    }
}
