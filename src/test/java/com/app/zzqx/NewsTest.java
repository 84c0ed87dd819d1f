/*
 * Tests the news list on the home tab and NewsInfoActivity, the detail screen, against the
 * backend's articles 1 and 2, whose titles are T1 and T2. open() starts the detail, with a newsid
 * extra unless the id is 0. row() reads a row's text, or null while the row is not laid out, so
 * waitFor can poll it. loginFor() checks a redirect to LoginActivity with request code 33333,
 * send() drives the bottom comment popup, and collect() and mine() talk to the server directly.
 * The cases cover list fields, the request code a fragment's launch keeps, detail fields, comment
 * paging, collect toggling with failures, reply targets, and finishing with 33333 after a login.
 */
package com.app.zzqx;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.util.Utils;
import com.app.zzqx.view.CustomEditTextBottomPopup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends BackendTestBase {
    /**
     * The titles of articles 1 and 2 as the backend returns them; waiting for one of them shows
     * that a detail has loaded.
     */
    private static final String T1 = "关于做好冬季疫情防控工作的通知", T2 = "县政务服务中心春节期间办公安排";

    @Test
    public void homeListsArticlesAndOpensTheTappedOneForResult() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView r = m.findViewById(R.id.recycler_news);
        // The test waits on the last row's title so that all three items are bound before rows 0
        // and 1 are read.
        waitFor(() -> "城区部分道路施工交通管制公告".equals(row(r, 2, R.id.tv_news_title)));
        assertEquals(3, r.getAdapter().getItemCount());
        String[][] want = {{T1, "县卫健委", "2021-01-05 09:00:00", "浏览 120", "评论 12"},
                {T2, "县政务服务中心", "2021-01-20 15:30:00", "浏览 45", "评论 2"}};
        int[] ids = {R.id.tv_news_title, R.id.tv_author_name, R.id.tv_create_time, R.id.tv_count_see, R.id.tv_count_discuss};
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < ids.length; j++) {
                assertEquals(want[i][j], row(r, i, ids[j]));
            }
        }
        // A fragment's request code reaches the activity remapped; the fragment manager keeps it.
        Field launched = FragmentManager.class.getDeclaredField("mLaunchedFragments");
        launched.setAccessible(true);
        // Row 1 is clicked first, then row 0, so each newsid (position + 1) is proven to come from
        // the tapped row and not from the first one.
        for (int i : new int[]{1, 0}) {
            click(r.findViewHolderForAdapterPosition(i).itemView);
            Intent intent = nextStartedActivity(m);
            assertEquals(NewsInfoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("newsid", -1));
            // peekLast is the launch just recorded; its request code is the fragment's own 33333,
            // while the activity saw a remapped one.
            Object info = ((Deque<?>) launched.get(m.getSupportFragmentManager())).peekLast();
            Field code = info.getClass().getDeclaredField("mRequestCode");
            code.setAccessible(true);
            assertEquals(33333, code.getInt(info));
        }
    }

    @Test
    public void detailFillsEachArticleAndFailsWithoutIdOrOnAStaleToken() throws Exception {
        // Without a newsid nothing can be loaded, so the screen toasts and finishes.
        NewsInfoActivity none = open(0);
        assertTrue(ShadowToast.showedToast("获取数据失败"));
        assertTrue(none.isFinishing());

        signIn("13800000000", "123456");
        // Article 2 is collected beforehand, so its detail reads 已收藏 while article 1 reads 未收藏.
        collect(2);
        // The view counts, 121 and 46, are each one above the 浏览 120 and 45 the list shows for the
        // same article.
        String[][] want = {{T1, "121", "12", "县卫健委", "2021-01-05 09:00:00", "未收藏", "各乡镇、各单位：", "请居民每日完成健康上报"},
                {T2, "46", "2", "县政务服务中心", "2021-01-20 15:30:00", "已收藏", "春节期间政务服务中心", "窗口服务于正月初八恢复"}};
        for (int i = 0; i < 2; i++) {
            String[] w = want[i];
            NewsInfoActivity a = open(i + 1);
            waitFor(() -> w[0].equals(a.tv_infotitle.getText().toString()));
            TextView[] views = {a.tv_infolook, a.tv_infocomments, a.tv_infoname, a.tv_infotime, a.tv_infocollect};
            for (int j = 0; j < views.length; j++) {
                assertEquals(w[j + 1], views[j].getText().toString());
            }
            String body = a.tv_content.getText().toString();
            // The body comes from HTML: it must start with the first paragraph and contain no <p>,
            // so the markup is rendered, not shown as text; the body is the failure message for
            // debugging.
            assertTrue(body, body.startsWith(w[6]) && body.contains(w[7]) && !body.contains("<p>"));
            assertNotNull(a.img_infohead.getDrawable());
        }

        // A well-formed token that the server does not know; loading must clear the user id and
        // redirect to login.
        Utils.setToken(context, "0123456789abcdef0123456789abcdef");
        NewsInfoActivity stale = open(1);
        waitFor(stale::isFinishing);
        assertEquals("", Utils.getUserid(context));
        // stale is already finishing, so loginFor skips the toast and popup checks and only
        // verifies the redirect.
        loginFor(stale);
    }

    @Test
    public void commentsLoadPageByPageUntilAnEmptyPage() {
        NewsInfoActivity a = open(1);
        RecyclerView r = a.recycler_info;
        waitFor(() -> "大家注意防护".equals(row(r, 0, R.id.tv_content)));
        // The first page holds ten comments, rows 0 to 9.
        assertEquals(10, r.getAdapter().getItemCount());
        assertEquals("张三", row(r, 0, R.id.tv_name));
        assertEquals("2021-01-08 20:00:00", row(r, 0, R.id.tv_time));
        assertEquals("李四", row(r, 1, R.id.tv_name));
        assertEquals("请问在哪里查看上报记录", row(r, 1, R.id.tv_content));
        assertEquals("请问外地返乡需要隔离吗", row(r, 9, R.id.tv_content));

        // The second page appends two, at rows 10 and 11, and leaves the first page in place.
        a.refresh_info.autoLoadMore();
        waitFor(() -> "通知很及时".equals(row(r, 11, R.id.tv_content)));
        assertEquals("已经完成上报", row(r, 10, R.id.tv_content));
        assertEquals("大家注意防护", row(r, 0, R.id.tv_content));

        // A third load returns an empty page, which shows 没有更多数据了; after it autoLoadMore refuses
        // and the count stays at 12.
        assertTrue(a.refresh_info.autoLoadMore());
        waitFor(() -> findText(a.refresh_info, "没有更多数据了") != null);
        assertFalse(a.refresh_info.autoLoadMore());
        assertEquals(12, r.getAdapter().getItemCount());
    }

    @Test
    public void collectTogglesThroughTheServer() throws Exception {
        signIn("13800000000", "123456");
        NewsInfoActivity a = open(2);
        waitFor(() -> T2.equals(a.tv_infotitle.getText().toString()));
        click(a.tv_infocollect);
        // The loading popup is up while the request is in flight.
        assertNotNull(findText(a.getWindow().getDecorView(), "加载中..."));
        waitFor(() -> "已收藏".equals(a.tv_infocollect.getText().toString()));
        // mine() reads the user's list from the server, so the toggle is checked on the backend
        // and not only on the label.
        assertEquals(Arrays.asList(T2), mine("article/gain_collect", "title"));
        click(a.tv_infocollect);
        waitFor(() -> "未收藏".equals(a.tv_infocollect.getText().toString()));
        assertTrue(mine("article/gain_collect", "title").isEmpty());
        // A refusal, then a network failure: each closes the popup and says so.
        post("empower/logout", Utils.getToken(context), new HashMap<>());
        // First pass: the server refuses the logged-out token. server.stop() at the end of that
        // pass makes the second pass a network failure.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            click(a.tv_infocollect);
            waitForToast("操作失败");
            assertNull(findText(a.getWindow().getDecorView(), "加载中..."));
            server.stop();
        }
        // Neither failure changed the label.
        assertEquals("未收藏", a.tv_infocollect.getText().toString());
    }

    @Test
    public void commentsAndRepliesAreSentWithTheirTargets() throws Exception {
        signIn("13800000000", "123456");
        NewsInfoActivity a = open(2);
        RecyclerView r = a.recycler_info;
        waitFor(() -> "感谢通知".equals(row(r, 0, R.id.tv_content)));
        // Two spaces count as empty, so the comment is refused with a toast, although send() still
        // sees the popup close.
        send(a, a.tv_comments_content, "写评论...", "  ");
        waitForToast("请输入评论内容");

        send(a, a.tv_comments_content, "写评论...", "窗口几点开始办公");
        // A new comment is inserted at row 0.
        waitFor(() -> "窗口几点开始办公".equals(row(r, 0, R.id.tv_content)));
        assertEquals("张三", row(r, 0, R.id.tv_name));
        // Rows: 0 the new comment, 1 李四's, 2 张三's.
        send(a, r.findViewHolderForAdapterPosition(1).itemView, "回复 李四：", "不客气");
        waitFor(() -> "不客气".equals(row(r, 0, R.id.tv_content)));
        // After the reply is inserted at row 0 the rows shift by one, which puts 张三's comment at
        // row 3; this time the row's own reply button opens the popup.
        send(a, r.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_reply), "回复 张三：", "九点开门");
        waitFor(() -> "九点开门".equals(row(r, 0, R.id.tv_content)));
        // The two original comments plus one new comment and two replies make five rows.
        assertEquals(5, r.getAdapter().getItemCount());

        // Replies to each user's comments, over all articles; the top-level comment is in neither.
        assertEquals(Arrays.asList("九点开门", "不需要，按规定做好健康上报即可"), mine("article/gain_reply", "content"));
        signIn("13800000002", "123456");
        // The second account's list holds only 不客气, the reply sent to 李四's comment.
        assertEquals(Arrays.asList("不客气"), mine("article/gain_reply", "content"));
    }

    @Test
    public void signedOutActionsAskForLoginAndLeavingAfterItReports33333() throws Exception {
        NewsInfoActivity plain = open(1);
        click(plain.findViewById(R.id.back));
        assertTrue(plain.isFinishing());
        // Leaving without any login gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());

        NewsInfoActivity a = open(1), b = open(2);
        RecyclerView r = a.recycler_info;
        // The test waits until a's first comment row and b's title have both loaded.
        waitFor(() -> row(r, 0, R.id.tv_reply) != null && T2.equals(b.tv_infotitle.getText().toString()));
        click(r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply));
        // a's reply button and b's comment box and collect button each send a signed-out user to
        // login without opening the popup.
        Intent loginA = loginFor(a);
        click(b.tv_comments_content);
        loginFor(b);
        click(b.tv_infocollect);
        Intent loginB = loginFor(b);

        signIn("13800000000", "123456");
        // Article 1 is collected on the server, so a's reload after the login result can be seen
        // as 已收藏.
        collect(1);
        shadowOf(a).receiveResult(loginA, 33333, null);
        waitFor(() -> "已收藏".equals(a.tv_infocollect.getText().toString()));
        // After a login result, leaving by the back key or by the back view finishes with 33333
        // rather than RESULT_CANCELED.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(33333, shadowOf(a).getResultCode());

        shadowOf(b).receiveResult(loginB, 33333, null);
        click(b.findViewById(R.id.back));
        assertTrue(b.isFinishing());
        assertEquals(33333, shadowOf(b).getResultCode());
    }

    private NewsInfoActivity open(int id) {
        Intent intent = new Intent(context, NewsInfoActivity.class);
        // An id of 0 leaves the extra out, which is how the case without an id is tested.
        if (id > 0) {
            intent.putExtra("newsid", id);
        }
        return Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
    }

    private static String row(RecyclerView r, int position, int id) {
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(position);
        // Null while the row is not laid out, so waitFor can poll; a row without the view id would
        // throw instead.
        return h == null ? null : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** Asserts that a sign-in prompt went with the last start, and returns it. */
    private Intent loginFor(Activity a) {
        // A finishing activity redirected on its own, so only a prompt raised by a user action is
        // checked for the toast and the closed popup.
        if (!a.isFinishing()) {
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertNull(popup(a));
        }
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(33333, started.requestCode);
        return started.intent;
    }

    private static CustomEditTextBottomPopup popup(Activity a) {
        // The popup is added as a child of the content view; scanning the children finds it, and
        // the scan returns null once it is dismissed.
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CustomEditTextBottomPopup) {
                return (CustomEditTextBottomPopup) content.getChildAt(i);
            }
        }
        return null;
    }

    private void send(Activity a, View opener, String hint, String text) {
        click(opener);
        CustomEditTextBottomPopup p = popup(a);
        EditText field = p.findViewById(R.id.et_comment);
        // The hint tells whether the popup is for a new comment or for a reply, and to whom.
        assertEquals(hint, field.getHint().toString());
        field.setText(text);
        click(p.findViewById(R.id.tv_send));
        // The popup closes on send whether or not the text was accepted.
        assertNull(popup(a));
    }

    private void collect(int id) throws Exception {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("action", "bind");
        post("article/change_collect", Utils.getToken(context), map);
    }

    /** One field of each row in the signed-in user's list at path. */
    private List<String> mine(String path, String field) throws Exception {
        JsonObject data = post(path, Utils.getToken(context), new HashMap<>()).getAsJsonObject("data");
        List<String> out = new ArrayList<>();
        // The data object's first key holds the list; reading it by position lets the same code
        // serve both gain_collect and gain_reply.
        for (JsonElement e : data.getAsJsonArray(data.keySet().iterator().next())) {
            out.add(e.getAsJsonObject().get(field).getAsString());
        }
        return out;
    }
}
