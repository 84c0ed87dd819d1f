// Stand-in for the Design Support Library's CoordinatorLayout (not served; the served SmartRefreshLayout
// kernel tests views against it). Never instantiated, so those checks are simply false.
package android.support.design.widget;

public final class CoordinatorLayout {
    private CoordinatorLayout() {
    }
}
