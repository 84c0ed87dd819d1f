package com.app.zzqx;

import com.app.zzqx.view.NoScrollViewPager;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void startShowsThePagerAndTheFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = activity.findViewById(R.id.vp_content);
        BottomBarLayout bar = activity.findViewById(R.id.bbl);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        String[] labels = {"首页", "疫情填报", "在线投诉", "我的"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((BottomBarItem) bar.getChildAt(i)).getText().toString());
        }
        assertTrue(bar.getChildAt(0).isSelected());
    }
}
