// Stand-in for the Support Library's ViewPager (not served; the served SmartRefreshLayout kernel tests views
// against it). Never instantiated, so those checks are simply false.
package android.support.v4.view;

public final class ViewPager {
    private ViewPager() {
    }
}
