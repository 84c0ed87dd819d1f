// Stand-in for the Support Library's NestedScrollingParent (not served; the served SmartRefreshLayout kernel
// was built against it): the kernel's layout implements it. It has none of the app's views in it.
package android.support.v4.view;

public interface NestedScrollingParent {
}
