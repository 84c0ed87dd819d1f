// Stand-in for the Support Library's ContextCompat (not served; the served SmartRefreshLayout kernel calls
// it): only the member the kernel calls, handed on to AndroidX.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
