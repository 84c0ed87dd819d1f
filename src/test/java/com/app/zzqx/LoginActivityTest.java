/*
 * Drives LoginActivity under Robolectric against the local backend from BackendTestBase, checking
 * each login path by the toast it ends with and by what Utils has stored afterwards. Each test
 * must call open first, because every helper reads the activity that open puts in the field a.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zzqx.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends BackendTestBase {
    private LoginActivity a;

    /** Opens the screen as MainActivity does, on a token the backend has issued. */
    private void open() throws Exception {
        Utils.setToken(context, post("empower/gain_token", "", new HashMap<>()).getAsJsonObject("data").get("token").getAsString());
        a = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * click waits one second before tapping, so the click gate always lets this tap through, and
     * waitForToast fails the test if the toast does not appear within 10 s.
     */
    private void loginAnd(String toast) {
        click(a.findViewById(R.id.btn_login));
        waitForToast(toast);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A successful sign-in stores the phone as the user id, sets result code 33333 and finishes
     * the screen.
     */
    private void signedIn(String phone) {
        assertEquals(phone, Utils.getUserid(context));
        assertEquals(33333, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordLoginChecksTheFieldsThenSignsIn() throws Exception {
        open();
        loginAnd("请输入手机号");
        type(R.id.et_phone, "1380000000");
        loginAnd("请输入正确的手机号码");
        type(R.id.et_phone, "13800000000");
        loginAnd("请输入密码");
        type(R.id.et_psd, "654321");
        // A refused password must leave the user id empty.
        loginAnd("账号或密码错误");
        assertEquals("", Utils.getUserid(context));
        type(R.id.et_psd, "123456");
        loginAnd("登录成功");
        signedIn("13800000000");
    }

    @Test
    public void codeLoginWantsACodeRequestedAndTypedAndChecksIt() throws Exception {
        open();
        TextView change = a.findViewById(R.id.tv_change);
        click(change);
        // A second tap inside the click gate's 500 ms is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        change.performClick();
        // The labels still read as code mode, so only the first of the two taps toggled the
        // screen.
        assertEquals("密码登录", text(R.id.tv_change));
        assertEquals("验证码", text(R.id.tv_psdorcode));
        assertTrue(a.findViewById(R.id.ll_code).isShown());
        assertFalse(a.findViewById(R.id.et_psd).isShown());
        type(R.id.et_phone, "19900000021");
        loginAnd("请先获取验证码");
        click(a.findViewById(R.id.tv_getcode));
        waitForToast("短信发送成功");
        // The first tick reports a little under 60000 ms, and onTick rounds it up, for example
        // (59990 + 999) / 1000 = 60.
        assertEquals("60秒后可重新发送", text(R.id.tv_getcode));
        loginAnd("请输入验证码");
        type(R.id.et_code, "1");
        loginAnd("账号或验证码错误");
        // Types the code the backend last sent to this phone.
        type(R.id.et_code, server.lastSmsCode("19900000021"));
        loginAnd("登录成功");
        signedIn("19900000021");
        // Running the main looper's clock 60 s lets the CountDownTimer end, and its onFinish makes
        // the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", text(R.id.tv_getcode));
    }

    @Test
    public void weChatLoginWithoutTheWeChatAppSaysSo() throws Exception {
        open();
        click(a.findViewById(R.id.img_weixin));
        waitForToast("您还没有下载微信");
    }
}
