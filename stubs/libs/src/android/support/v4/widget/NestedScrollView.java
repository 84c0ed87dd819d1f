// Stand-in for the Support Library's NestedScrollView (not served; the served SmartRefreshLayout kernel tests
// views against it). Never instantiated, so those checks are simply false.
package android.support.v4.widget;

public final class NestedScrollView {
    private NestedScrollView() {
    }
}
