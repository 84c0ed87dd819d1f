/*
 * Tests the profile tab, bar index 3 of MainActivity, when signed out, signed in, and after the
 * backend ends the session. openProfile() builds the activity, settles and clicks the tab, and
 * profileTab() can be clicked again to make the fragment reload. The tv_xgmm entry is checked to
 * route by state: to login when signed out, to ModifyPsdActivity for a user with a password, and
 * to ForgetPsdActivity for one signed in by code.
 */
package com.app.zzqx;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zzqx.util.Utils;
import com.chaychan.library.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class MyFragmentTest extends BackendTestBase {
    private MainActivity a;

    /** Starts the app and goes to the profile tab. */
    private void openProfile() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        profileTab();
    }

    private void profileTab() {
        // Clicking the tab that is already selected is how a test makes the profile reload, as the
        // session test relies on.
        click(((BottomBarLayout) a.findViewById(R.id.bbl)).getChildAt(3));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void assertStarted(Class<?> screen) {
        // nextStartedActivity consumes the intent, so each call checks a new start; if nothing was
        // started, it fails with a NullPointerException rather than an assertion message.
        assertEquals(screen.getName(), nextStartedActivity(a).getComponent().getClassName());
    }

    @Test
    public void signedOutShowsTheLoginEntryAndSendsActionsToLogin() {
        openProfile();
        assertTrue(a.findViewById(R.id.tv_login).isShown());
        assertFalse(a.findViewById(R.id.ll_username).isShown());
        assertFalse(a.findViewById(R.id.tv_exit).isShown());
        assertEquals("还没有登录哦~登录后使用更多功能！", text(R.id.tv_personalSignature));
        // The version label is checked while signed out, so it does not depend on a user.
        assertEquals("v1.0", text(R.id.tv_banbenhao));
        click(a.findViewById(R.id.tv_xgmm));
        assertStarted(LoginActivity.class);
    }

    @Test
    public void signedInShowsTheProfileAndChangesThePassword() throws Exception {
        signIn("13800000000", "123456");
        openProfile();
        assertEquals("张三", text(R.id.tv_username));
        assertEquals("还没有编辑个性签名，快去编辑！", text(R.id.tv_personalSignature));
        assertFalse(a.findViewById(R.id.tv_login).isShown());
        assertNotNull(((ImageView) a.findViewById(R.id.img_head)).getDrawable());
        click(a.findViewById(R.id.tv_xgmm));
        assertStarted(ModifyPsdActivity.class);
    }

    @Test
    public void aUserWithoutPasswordSeesTheAutographAndSetsThePasswordThroughForget() throws Exception {
        // A code sign-in leaves the account without a password, which is what sends tv_xgmm to
        // ForgetPsdActivity.
        signInByCode("13900000031");
        Map<Object, Object> material = new HashMap<>();
        material.put("realname", "王五");
        material.put("autograph", "为人民服务");
        // The material is set on the server before the activity starts, so the first load already
        // shows the autograph.
        post("member/change_material", Utils.getToken(context), material);
        openProfile();
        assertEquals("为人民服务", text(R.id.tv_personalSignature));
        click(a.findViewById(R.id.tv_xgmm));
        assertStarted(ForgetPsdActivity.class);
    }

    @Test
    public void exitAsksThenSignsOut() throws Exception {
        signIn("13800000000", "123456");
        openProfile();
        click(a.findViewById(R.id.tv_exit));
        Dialog ask = latestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "是否退出当前登录"));
        click(ask.findViewById(R.id.confirm_button));
        waitFor(() -> a.findViewById(R.id.tv_login).isShown());
        assertFalse(ask.isShowing());
        assertEquals("", Utils.getUserid(context));
        Map<Object, Object> check = new HashMap<>();
        check.put("type", "check_login");
        // The server itself is asked whether the token still counts as signed in, so the sign-out
        // must have reached the backend and not only cleared the local id.
        assertFalse(post("empower/overview", Utils.getToken(context), check).getAsJsonObject("data").get("is_login").getAsBoolean());
    }

    @Test
    public void aSessionTheBackendEndedSignsOutAndOpensLogin() throws Exception {
        signIn("13800000000", "123456");
        openProfile();
        // The session is ended on the server while the screen still shows the user; reselecting
        // the tab must notice this, clear the id and open login.
        post("empower/logout", Utils.getToken(context), new HashMap<>());
        profileTab();
        settle();
        assertStarted(LoginActivity.class);
        assertEquals("", Utils.getUserid(context));
        assertTrue(a.findViewById(R.id.tv_login).isShown());
    }
}
