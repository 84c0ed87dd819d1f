// Stand-in for the Support Library's NestedScrollingChild (not served; the served SmartRefreshLayout kernel
// tests views against it). No AndroidX view implements it, so those checks are simply false.
package android.support.v4.view;

public interface NestedScrollingChild {
}
