// Stand-in for the Support Library's ViewCompat (not served; the served SmartRefreshLayout kernel calls it):
// only the member the kernel calls, handed on to AndroidX.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
