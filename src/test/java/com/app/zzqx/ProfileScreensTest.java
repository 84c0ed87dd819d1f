/*
 * Tests the screens reached from the profile and from login: editing material, changing and
 * resetting the password, registering, the collect, comment-reply and complaint-reply lists, and
 * the upgrade offer. Screens opened by another screen are built with the intent that screen
 * started, so they receive its real extras. Helpers type into fields, build request maps from
 * key-value pairs, read row text, and check that a screen finished with 33333 or that an intent
 * opens a given article. SMS codes are read back through server.lastSmsCode, so the sign-up and
 * reset flows complete inside the test.
 */
package com.app.zzqx;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.util.Utils;
import com.chaychan.library.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileScreensTest extends BackendTestBase {
    /**
     * The account that signs in with 123456 throughout these tests.
     */
    private static final String PHONE = "13800000000";

    @Test
    public void modifyInfoFromTheProfileNeedsARealnameAndCompletesTheMaterial() throws Exception {
        // A code sign-in leaves this account without material, so the first save, with an empty
        // real name, must be refused.
        signInByCode("13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((BottomBarLayout) main.findViewById(R.id.bbl)).getChildAt(3));
        settle();
        clickText(main, "修改资料");
        Intent started = nextStartedActivity(main);
        // Built with the intent main started, so whatever extras it carries reach the screen.
        ModifyInfoActivity a = open(ModifyInfoActivity.class, started);
        settle();
        click(a.findViewById(R.id.btn_save));
        waitForToast("请输入真实姓名");
        assertFalse(a.isFinishing());
        type(a, R.id.et_realname, "王五");
        click(a.findViewById(R.id.btn_save));
        finishedWith33333(a);
        // has_material is read from the server, proving that the save reached the backend.
        assertTrue(post("member/overview", Utils.getToken(context), map("type", "check_material"))
                .getAsJsonObject("data").get("has_material").getAsBoolean());
        // Handing 33333 back to main must make the profile reload and show the new name.
        shadowOf(main).receiveResult(started, 33333, null);
        waitFor(() -> findText(main.getWindow().getDecorView(), "王五") != null);
    }

    @Test
    public void modifyPsdRefusesAWrongOldPasswordThenChangesIt() throws Exception {
        signIn(PHONE, "123456");
        ModifyPsdActivity a = open(ModifyPsdActivity.class, null);
        type(a, R.id.et_old_psd, "111111");
        type(a, R.id.et_new_psd, "abc789");
        type(a, R.id.et_confirm_psd, "abc789");
        click(a.findViewById(R.id.btn_submit));
        // A wrong old password gives a toast and the screen stays open; only the old field is then
        // corrected, while the new and confirm fields keep abc789.
        waitForToast("原密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.et_old_psd, "123456");
        click(a.findViewById(R.id.btn_submit));
        finishedWith33333(a);
        // Signing in with the new password confirms that the change took effect on the server.
        signIn(PHONE, "abc789");
    }

    @Test
    public void forgetPsdFromLoginSetsANewPasswordWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "忘记密码");
        ForgetPsdActivity a = open(ForgetPsdActivity.class, nextStartedActivity(login));
        assertEquals("忘记密码", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        type(a, R.id.et_phone, PHONE);
        click(a.findViewById(R.id.tv_getcode));
        waitForToast("短信发送成功");
        // Appending a digit makes a code that cannot match, so 验证码错误 comes first and the real code
        // is typed after it.
        type(a, R.id.et_code, server.lastSmsCode(PHONE) + "9");
        type(a, R.id.et_psd, "new888");
        click(a.findViewById(R.id.btn_submit));
        waitForToast("验证码错误");
        type(a, R.id.et_code, server.lastSmsCode(PHONE));
        click(a.findViewById(R.id.btn_submit));
        finishedWith33333(a);
        signIn(PHONE, "new888");
    }

    @Test
    public void registerFromLoginCreatesAnAccountThatCanSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "注册账号");
        RegisterActivity a = open(RegisterActivity.class, nextStartedActivity(login));
        String phone = "13900000002";
        // A seven-digit number is refused as not a phone number.
        type(a, R.id.et_phone, "1390000");
        click(a.findViewById(R.id.tv_getcode));
        waitForToast("请输入正确的手机号码");
        type(a, R.id.et_phone, phone);
        click(a.findViewById(R.id.tv_getcode));
        waitForToast("短信发送成功");
        type(a, R.id.et_code, server.lastSmsCode(phone));
        type(a, R.id.et_psd, "reg123");
        click(a.findViewById(R.id.btn_register));
        // Registration is only checked to close the screen and make the account usable; its result
        // code is not checked.
        waitFor(a::isFinishing);
        signIn(phone, "reg123");
    }

    @Test
    public void myCollectListsTheCollectedArticleAndADoubleTapOpensItOnce() throws Exception {
        signIn(PHONE, "123456");
        post("article/change_collect", Utils.getToken(context), map("id", 2, "action", "bind"));
        MyCollectActivity a = open(MyCollectActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals(1, rv.getChildCount());
        assertNotNull(findText(rv, "县政务服务中心春节期间办公安排"));
        // Two clicks on the same row in a row must open the article only once, so the second
        // nextStartedActivity is null.
        click(rv.getChildAt(0));
        rv.getChildAt(0).performClick();
        // Article 2 is the one collected above.
        assertArticle(nextStartedActivity(a), 2);
        assertNull(nextStartedActivity(a));
    }

    @Test
    public void pingLunHuiFuClosesOnAStaleSignInAndListsTheRepliesToTheUser() throws Exception {
        // A token the server does not know makes the screen toast 请先登录 and close.
        Utils.setToken(context, "stale");
        PingLunHuiFuActivity stale = open(PingLunHuiFuActivity.class, null);
        waitForToast("请先登录");
        assertTrue(stale.isFinishing());
        signIn(PHONE, "123456");
        PingLunHuiFuActivity a = open(PingLunHuiFuActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals(1, rv.getChildCount());
        // The only reply to this user's comments, and it belongs to article 1.
        assertNotNull(findText(rv, "不需要，按规定做好健康上报即可"));
        click(rv.getChildAt(0));
        assertArticle(nextStartedActivity(a), 1);
    }

    @Test
    public void touSuHuiFuShowsEachComplaintsReplyOrNoReplyYet() throws Exception {
        signIn(PHONE, "123456");
        TouSuHuiFuActivity a = open(TouSuHuiFuActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals(2, rv.getChildCount());
        assertEquals("河口镇路段路灯不亮", text(rv.getChildAt(0), R.id.tv_subject));
        // A complaint without a reply shows 暂无回复, while the second row shows the reply text.
        assertEquals("暂无回复", text(rv.getChildAt(0), R.id.tv_reply));
        assertEquals("已转交城关镇环卫所处理，感谢反映。", text(rv.getChildAt(1), R.id.tv_reply));
    }

    @Test
    public void upgradeCheckOffersOnlyANewerVersionAndOpensItsDownload() {
        // Permissions are granted as in MainActivityTest, so startup does not ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first start, with no version published, must show no dialog; version 2 is then
        // published and a second activity is built to see the offer.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(latestDialog());
        server.publishVersion(2, "2.0", "http://example.com/app-2.0.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> latestDialog() != null);
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent view = nextStartedActivity(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The positive button hands the download URL to an ACTION_VIEW intent instead of
        // downloading inside the app.
        assertEquals("http://example.com/app-2.0.apk", view.getDataString());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static Map<Object, Object> map(Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private void finishedWith33333(Activity activity) {
        // The test waits first because the finish follows a server reply.
        waitFor(activity::isFinishing);
        assertEquals(33333, shadowOf(activity).getResultCode());
    }

    /**
     * getIntExtra returns -1 when newsid is missing, so an intent without it fails the check.
     */
    private static void assertArticle(Intent intent, int newsId) {
        assertEquals(NewsInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(newsId, intent.getIntExtra("newsid", -1));
    }
}
