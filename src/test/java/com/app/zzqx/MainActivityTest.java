/*
 * Robolectric tests that build MainActivity against the backend from BackendTestBase and drive it
 * through its bottom bar of four tabs. start() grants the camera and storage permissions, builds
 * the activity and settles. tab() reads a bar item, rows() reads a picker's list, and shows()
 * checks the latest dialog for a text. Together they cover the pager and tab labels, the token
 * fetch and a permission denial at startup, the upgrade and material checks when signed in, the
 * redirect to login and its result, reloading by reselecting a tab, and the two-press back exit.
 */
package com.app.zzqx;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.zzqx.util.Utils;
import com.app.zzqx.view.NoScrollViewPager;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.lljjcoder.bean.CustomCityData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTestBase {
    /**
     * The activity under test, set by start() or built directly by a test that needs the
     * permission request; every helper reads its views from it.
     */
    private MainActivity a;

    /** Starts the app with the three permissions it asks for already granted. */
    private void start() {
        // The permissions are granted before the build, so the activity finds them held; the
        // denial test skips start() so that a request is actually recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /**
     * Index 0 to 3 follows the bar's child order, which the first test pins to the labels 首页,
     * 疫情填报, 在线投诉 and 我的.
     */
    private View tab(int i) {
        return ((BottomBarLayout) a.findViewById(R.id.bbl)).getChildAt(i);
    }

    /** The rows of the picker that the view opens; the picker is closed again. */
    private ListView rows(int id) {
        click(a.findViewById(id));
        // The picker must be an AlertDialog with a list; any other dialog fails here with
        // ClassCastException.
        ListView rows = ((AlertDialog) latestDialog()).getListView();
        // The ListView is kept after dismissing, so callers can still count and read its items.
        latestDialog().dismiss();
        return rows;
    }

    private boolean shows(String text) {
        // Returns false when no dialog has been shown yet, so waitFor can poll it without a
        // NullPointerException.
        return latestDialog() != null && findText(latestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void startShowsThePagerAndTheFourTabs() {
        start();
        NoScrollViewPager pager = a.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        String[] labels = {"首页", "疫情填报", "在线投诉", "我的"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((BottomBarItem) tab(i)).getText().toString());
        }
        assertTrue(tab(0).isSelected());
    }

    @Test
    public void startWithoutTokenClearsTheUserAndFetchesOneAndADenialOffersTheSettings() {
        // A user id is stored without a token, so startup is expected to clear the id and fetch a
        // fresh token.
        Utils.setUserId(context, "13800000000");
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("", Utils.getUserid(context));
        assertFalse(Utils.getToken(context).isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Only the middle permission of the three is denied; that one denial is enough to bring up
        // the dialog whose positive button leads to the settings.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = nextStartedActivity(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app through a package URI.
        assertEquals("package:com.app.zzqx", settings.getDataString());
    }

    @Test
    public void startSignedInChecksLoginMaterialTownshipsAndUpgrade() throws Exception {
        // A high version code makes the startup check find an upgrade, so the 发现新版本 dialog has to
        // be dismissed before the tabs are used.
        server.publishVersion(99, "9.9", "http://127.0.0.1/app.apk");
        // This account, signed in by code, has no material yet, which is why each submit below
        // answers with 请完善个人资料再进行填报.
        signInByCode("13900000011");
        start();
        waitFor(() -> shows("发现新版本"));
        latestDialog().dismiss();
        // Each row is {tab index, view that opens the township picker, submit button}: tab 1 holds
        // the report form and tab 2 the complaint form.
        int[][] forms = {{1, R.id.ll_choose_xiangzhen, R.id.btn_finish}, {2, R.id.tv_area, R.id.btn_submit}};
        for (int[] form : forms) {
            click(tab(form[0]));
            // Signed in, switching to the tab must not redirect to login.
            assertNull(nextStartedActivity(a));
            ListView towns = rows(form[1]);
            assertEquals(4, towns.getCount());
            assertEquals("城关镇", ((CustomCityData) towns.getItemAtPosition(0)).getName());
            click(a.findViewById(form[2]));
            assertTrue(shows("请完善个人资料再进行填报"));
            latestDialog().dismiss();
        }
    }

    @Test
    public void signedOutTabsOpenLoginAndItsResultRefreshesEverything() throws Exception {
        start();
        click(tab(2));
        Intent login = nextStartedActivity(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn("13800000000", "123456");
        // Handing back the login result with 33333 must refresh every tab, which the checks below
        // see as the township list, no login redirect on tab 1 and the user's name on tab 3.
        shadowOf(a).receiveResult(login, 33333, null);
        settle();
        assertEquals(4, rows(R.id.tv_area).getCount());
        click(tab(1));
        assertNull(nextStartedActivity(a));
        click(tab(3));
        assertEquals("张三", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void reselectingTheReportAndProfileTabsReloadsThem() throws Exception {
        signIn("13800000000", "123456");
        start();
        click(tab(1));
        Map<Object, Object> body = new HashMap<>();
        body.put("class", "simple");
        // The record is created directly on the server while tab 1 is showing, so only a reload on
        // reselect can reveal the success layout.
        post("report/create_record", Utils.getToken(context), body);
        click(tab(1));
        waitFor(() -> a.findViewById(R.id.rl_success).isShown());
        click(tab(3));
        // The same map, which still holds class, is reused; realname is the field the profile
        // shows.
        body.put("realname", "张三丰");
        post("member/change_material", Utils.getToken(context), body);
        click(tab(3));
        waitFor(() -> "张三丰".contentEquals(((TextView) a.findViewById(R.id.tv_username)).getText()));
    }

    @Test
    public void backClosesTheLoadingPopupThenAsksTwiceBeforeExiting() throws Exception {
        // isExit is static (get() reads it with a null receiver); the first back press sets it,
        // and it clears again after the delay the comment below mentions.
        Field isExit = MainActivity.class.getDeclaredField("isExit");
        isExit.setAccessible(true);
        start();
        click(tab(1));
        // Choosing the first province starts a load that shows the loading popup, which the first
        // back press must close instead of counting toward exit.
        click(a.findViewById(R.id.ll_choose_shen));
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        View decor = a.getWindow().getDecorView();
        assertNotNull(findText(decor, "加载数据中..."));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(findText(decor, "加载数据中..."));
        // No toast yet, because closing the popup used up that press.
        assertNull(ShadowToast.getLatestToast());
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // A second press inside the 2 s would end the process, so only the one after it is made.
            waitFor(() -> !Boolean.TRUE.equals(get(isExit)));
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(a.isFinishing());
        } finally {
            // The static flag is reset so that a later test in the same JVM does not start with an
            // exit pending.
            isExit.set(null, false);
        }
    }

    /**
     * Wraps the checked exception, so the field can be read inside a waitFor lambda.
     */
    private static Object get(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
