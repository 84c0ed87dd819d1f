// Stand-in for the Support Library's NestedScrollingChildHelper (not served; the served SmartRefreshLayout
// kernel uses it): the AndroidX helper under the old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
