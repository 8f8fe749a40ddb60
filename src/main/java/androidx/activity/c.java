package androidx.activity;

import functions.Action;

public final class c implements Action {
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
