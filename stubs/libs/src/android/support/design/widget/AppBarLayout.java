// Stand-in for the Design Support Library's AppBarLayout (not served; the served SmartRefreshLayout kernel
// names it and its listener). Never instantiated, so the kernel's checks against it are simply false.
package android.support.design.widget;

public final class AppBarLayout {
    private AppBarLayout() {
    }

    public interface OnOffsetChangedListener {
    }
}
