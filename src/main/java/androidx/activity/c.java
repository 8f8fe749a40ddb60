/*
 * Adapts an l_2 to a Kotlin Function0 whose invoke calls reportFullyDrawn on it and returns null.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class c implements Function0<Object> {
    public final l_2 k;

    public c(l_2 activity) {
        this.k = activity;
    }

    @Override
    public final Object invoke() {
        this.k.reportFullyDrawn();
        return null;
    }
}
