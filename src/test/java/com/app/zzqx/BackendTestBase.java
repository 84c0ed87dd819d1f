package com.app.zzqx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.app.zzqx.util.Api;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in on this machine, at the address that the app's
 * api_base_url setting names, and offers the waits that the app's asynchronous calls need.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected Context context;
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        int port = Uri.parse(context.getString(R.string.api_base_url)).getPort();
        server = new BackendServer(port, new File("stubs/backend/seed")).start();
    }

    /**
     * Forgets what the last test left in static state: the click gate's last click (Robolectric's
     * clock starts over in every test), and Api's calls and pooled connections to the last backend.
     */
    @Before
    public void forgetLastTest() throws Exception {
        java.lang.reflect.Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        java.lang.reflect.Field api = Api.class.getDeclaredField("client");
        api.setAccessible(true);
        OkHttpClient client = (OkHttpClient) api.get(null);
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Lets the main looper run, and its clock move on, until the condition holds or 10 s pass.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Gives the pending calls time to come back and their results to be shown.
     */
    protected void settle() {
        long end = System.nanoTime() + 1_500_000_000L;
        waitFor(() -> System.nanoTime() > end);
    }

    /**
     * Taps a view as a user would, after the click gate's interval.
     */
    protected void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void clickText(Activity activity, String text) {
        click(findText(activity.getWindow().getDecorView(), text));
    }

    /**
     * The first shown view under root whose text is the given one.
     */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Signs the phone in on a new token as the app would, and stores both, so a test can start
     * from a signed-in user.
     */
    protected void signIn(String phone, String password) throws Exception {
        String token = post("empower/gain_token", "", new HashMap<>()).getAsJsonObject("data").get("token").getAsString();
        Map<Object, Object> login = new HashMap<>();
        login.put("phone", phone);
        login.put("type", "password");
        login.put("password", password);
        if (post("empower/login", token, login).get("errno").getAsInt() != 0) {
            fail("sign-in refused for " + phone);
        }
        Utils.setToken(context, token);
        Utils.setUserId(context, phone);
    }

    /**
     * One call to the backend outside the app, to set up or check what the app cannot see.
     */
    protected JsonObject post(String path, String token, Map<Object, Object> body) throws Exception {
        Request.Builder request = new Request.Builder()
                .url(context.getString(R.string.api_base_url) + path)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)));
        if (!token.isEmpty()) {
            request.header("token", token);
        }
        String reply = new OkHttpClient().newCall(request.build()).execute().body().string();
        return new Gson().fromJson(reply, JsonObject.class);
    }

    /**
     * Signs the phone in by SMS code as the app's code login would, and stores token and user id.
     * A phone the backend does not know becomes a new user with no password and no realname.
     */
    protected void signInByCode(String phone) throws Exception {
        String token = post("empower/gain_token", "", new HashMap<>()).getAsJsonObject("data").get("token").getAsString();
        Map<Object, Object> login = new HashMap<>();
        login.put("type", "message");
        login.put("action", "login");
        login.put("phone", phone);
        login.put("primary", post("empower/verify", token, login).getAsJsonObject("data").get("primary").getAsString());
        login.put("code", server.lastSmsCode(phone));
        if (post("empower/login", token, login).get("errno").getAsInt() != 0) {
            fail("code sign-in refused for " + phone);
        }
        Utils.setToken(context, token);
        Utils.setUserId(context, phone);
    }
}
