// Stand-in for the Support Library's RecyclerView (not served; the served SmartRefreshLayout kernel tests
// views against it). Never instantiated, so those checks are simply false.
package android.support.v7.widget;

public final class RecyclerView {
    private RecyclerView() {
    }
}
