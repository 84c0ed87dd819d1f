/*
 * Robolectric tests drive the report tab of MainActivity, shown by a YqtbFragment, against the
 * backend that BackendTestBase provides. Each test signs in (or stays signed out), opens the
 * activity with camera and storage permissions granted, taps the second bottom-bar item and then
 * acts on views under that fragment's root. Region choices are walked one AlertDialog per level
 * through pick, which can wait for the next level's dialog. Image picks are answered by returning
 * files as the result of the ACTION_OPEN_DOCUMENT intent. Reports are posted straight to the
 * backend or back-dated through server.reports().
 */
package com.app.zzqx;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.fragment.YqtbFragment;
import com.app.zzqx.util.Utils;
import com.google.gson.JsonObject;
import com.lljjcoder.bean.CustomCityData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YqtbFragmentTest extends BackendTestBase {
    private MainActivity activity;
    /**
     * Both fields are set by open(); every view helper reads root, so they throw before open has
     * run.
     */
    private View root;

    @Test
    public void statusShowsTheFullFormThenTheDonePanel() throws Exception {
        seed();
        open();
        // With no report today, the need-to-report block and the first-report block are both shown
        // and the success panel is hidden.
        assertTrue(v(R.id.ll_isneed).isShown() && v(R.id.ll_isFirst).isShown());
        assertFalse(v(R.id.rl_success).isShown());
        // The report goes to the backend behind the fragment's back, so the test taps the tab
        // again and expects the done panel to appear after that.
        report();
        tab();
        waitFor(() -> v(R.id.rl_success).isShown() && !v(R.id.ll_isneed).isShown());
    }

    @Test
    public void regionCascadeLoadsEachLevelFromThePickedOne() throws Exception {
        seed();
        open();
        tab();
        settle();
        click(v(R.id.ll_choose_shen));
        assertEquals("[青山省, 绿水省]", rows());
        // pick(row, true) waits for the next level's dialog; the rows asserted after each pick are
        // the children of the row just chosen.
        pick(0, true);
        assertEquals("[青山市, 云台市]", rows());
        pick(1, true);
        assertEquals("[云台区, 北山县]", rows());
        // With next false no new dialog is awaited, so the town level is opened by its own row
        // below.
        pick(1, false);
        click(v(R.id.ll_choose_xiangzhen));
        assertEquals("[城关镇, 河口镇, 柳林乡, 白石乡]", rows());
        pick(2, false);
        // Province row 0, city row 1, district row 1 and town row 2 join into this one string.
        assertEquals("青山省云台市北山县柳林乡", labels());
        // A refused region request closes the loading popup all the same.
        Utils.setToken(context, "0123456789abcdef0123456789abcdef");
        click(v(R.id.ll_choose_shen));
        pick(1, false);
        // Waits until no view in the window's decor still shows the loading text.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "加载数据中...") == null);
    }

    @Test
    public void imagesAreCompressedShownAndCanBePickedAgain() throws Exception {
        seed();
        open();
        click(v(R.id.tv_pic));
        // A 3000x1500 and a 200x100 PNG are picked together; deliver returns once the image list
        // holds both.
        deliver(image(3000, 1500), image(200, 100));
        List<Integer> widths = new ArrayList<>();
        // listFiles gives no fixed order, so the widths are sorted before they are compared.
        for (File f : new File(context.getCacheDir(), "compress").listFiles()) {
            widths.add(BitmapFactory.decodeFile(f.getPath()).getWidth());
        }
        widths.sort(null);
        // The 3000-wide image comes out 1280 wide, while the 200-wide one keeps its width: large
        // images are scaled down and small ones are left at their size.
        assertEquals(Arrays.asList(200, 1280), widths);
        // Tapping the second thumbnail brings up a dialog whose 确认 button opens the document
        // picker again.
        click(((RecyclerView) v(R.id.recyclerview_img)).getChildAt(1));
        clickText(latestDialog(), "确认");
        // deliver waits for exactly one item, so the new pick replaces the two earlier images
        // rather than adding to them.
        deliver(image(300, 300));
    }

    @Test
    public void submitUploadsEveryImageThenRecordsTheReport() throws Exception {
        seed();
        open();
        region();
        click(v(R.id.ll_choose_xiangzhen));
        pick(1, false);
        ((TextView) v(R.id.et_addressinfo)).setText("幸福路 8 号");
        ((RadioButton) v(R.id.rb_xinguan_is)).setChecked(true);
        click(v(R.id.tv_pic));
        deliver(image(40, 40), image(50, 50));
        click(v(R.id.btn_finish));
        waitForToast("提交成功");
        waitFor(() -> v(R.id.rl_success).isShown());
        // After success, the four region labels and the detail field are all empty, so their
        // concatenation is "".
        assertEquals("", labels() + text(R.id.et_addressinfo));
        assertTrue(v(R.id.tv_pic).getVisibility() == View.VISIBLE && !v(R.id.recyclerview_img).isShown());
        // There is one certificate path per picked image, two here; date and create_time follow
        // the clock and are removed so that the rest can be compared as text.
        JsonObject r = server.reports().get(0);
        assertEquals(2, r.remove("certificate").getAsJsonArray().size());
        r.remove("date");
        r.remove("create_time");
        // from_area and now_town hold the ids of the picked district and town as strings, and
        // checking rb_xinguan_is gives true for both have_symptom and have_fever.
        assertEquals("{\"user_id\":1,\"class\":\"full\",\"have_symptom\":true,\"have_fever\":true,\"from_area\":\"2636\","
                + "\"now_town\":\"263602\",\"now_address\":\"幸福路 8 号\",\"have_travel\":false}", r.toString());
    }

    @Test
    public void historyMarksTheReportedDatesMonthByMonth() throws Exception {
        seed();
        report();
        report();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // %<tm reuses the same Calendar, so the first report moves to the 15th of last month,
        // while the second stays today.
        server.reports().get(0).addProperty("date", String.format("%tY-%<tm-15", c));
        open();
        click(v(R.id.tv_history));
        Dialog d = latestDialog();
        // This month marks only today, from the report left undated-back.
        assertEquals("[" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "]", marked(d));
        click(d.findViewById(R.id.tv_prev));
        assertEquals("[15]", marked(d));
        // Two steps forward from last month reach next month, which has no reports and so no
        // marks.
        click(d.findViewById(R.id.tv_next));
        click(d.findViewById(R.id.tv_next));
        assertEquals("[]", marked(d));
    }

    @Test
    public void lowerRegionRowsNeedTheUpperOnesAndAReplacedProvinceClearsThem() throws Exception {
        seed();
        open();
        click(v(R.id.ll_choose_shi));
        // Choosing a city before any province only toasts.
        assertEquals("请先选择省", toast());
        region();
        click(v(R.id.ll_choose_shen));
        // Picking the second province over a full region replaces it, and the city dialog now
        // lists that province's cities.
        pick(1, true);
        assertEquals("[绿水市, 石桥市]", rows());
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the city dialog leaves city, district and town empty, so only the new
        // province remains in the labels.
        assertEquals("绿水省", labels());
        click(v(R.id.ll_choose_quxian));
        assertEquals("请先选择市", toast());
    }

    @Test
    public void fullReportChecksTheAddressInOrderAndARefusalFails() throws Exception {
        seed();
        open();
        // The address checks run in the order province, town, detail; each toast names the first
        // gap.
        click(v(R.id.btn_finish));
        assertEquals("请选择地址", toast());
        region();
        click(v(R.id.btn_finish));
        assertEquals("请选择街道/乡/镇", toast());
        click(v(R.id.ll_choose_xiangzhen));
        pick(0, false);
        click(v(R.id.btn_finish));
        assertEquals("请填写详细地址", toast());
        ((TextView) v(R.id.et_addressinfo)).setText("幸福路 8 号");
        // Logging the session out on the backend makes the submit be refused; no report is stored
        // and the chosen region survives the failure.
        post("empower/logout", Utils.getToken(context), new HashMap<>());
        click(v(R.id.btn_finish));
        waitForToast("提交失败");
        assertTrue(server.reports().isEmpty());
        assertEquals("青山省青山市青川县城关镇", labels());
    }

    @Test
    public void aLaterReportIsSimpleWithoutTheAddress() throws Exception {
        seed();
        report();
        // Back-dating the only report leaves a past report but none today, so the first-report
        // block hides and the submit goes through as simple without asking for an address.
        server.reports().get(0).addProperty("date", "2000-01-01");
        open();
        assertTrue(v(R.id.ll_isneed).isShown());
        assertFalse(v(R.id.ll_isFirst).isShown());
        click(v(R.id.btn_finish));
        waitForToast("提交成功");
        assertEquals("simple", server.reports().get(1).get("class").getAsString());
    }

    @Test
    public void signedOutPicturesAndSubmitOpenLogin() {
        // Signed out, open() itself already leads to LoginActivity; each of the two buttons then
        // toasts and leads there again.
        open();
        assertEquals(LoginActivity.class.getName(), started());
        for (int id : new int[]{R.id.tv_pic, R.id.btn_finish}) {
            click(v(id));
            assertEquals("请先登录", toast());
            assertEquals(LoginActivity.class.getName(), started());
        }
    }

    @Test
    public void anIncompleteProfileLeadsToModifyInfo() throws Exception {
        // This account has no profile filled in, so submit shows the dialog asking for one, and 前往
        // opens ModifyInfoActivity.
        signInByCode("13900000001");
        open();
        click(v(R.id.btn_finish));
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "请完善个人资料再进行填报"));
        clickText(latestDialog(), "前往");
        assertEquals(ModifyInfoActivity.class.getName(), started());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String started() {
        // Gives the class name of the next activity that activity started.
        return nextStartedActivity(activity).getComponent().getClassName();
    }

    private void seed() throws Exception {
        // Submits from this password account pass the profile check that
        // anIncompleteProfileLeadsToModifyInfo fails.
        signIn("13800000000", "123456");
    }

    /** Starts MainActivity, permissions granted, and goes to the report tab. */
    private void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling after setup and after the tab tap lets pending work run before root is looked
        // up.
        settle();
        tab();
        settle();
        // If the manager holds several YqtbFragment instances, root ends up as the last one's
        // view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof YqtbFragment) {
                root = f.getView();
            }
        }
    }

    private void tab() {
        // Child 1 of the bottom bar is the report tab.
        click(((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(1));
    }

    private View v(int id) {
        return root.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private String labels() {
        // Each level not yet chosen adds "", so the result shows how far the chosen chain reaches.
        return text(R.id.tv_choose_shen) + text(R.id.tv_choose_shi) + text(R.id.tv_choose_quxian) + text(R.id.tv_choose_xiangzhen);
    }

    private void clickText(Dialog d, String text) {
        click(findText(d.getWindow().getDecorView(), text));
    }

    /** Province, city and district: the first row of each. */
    private void region() {
        click(v(R.id.ll_choose_shen));
        pick(0, true);
        pick(0, true);
        pick(0, false);
    }

    /** The names of the open picker's rows. */
    private String rows() {
        // The adapter's items are CustomCityData, so the names are read from the data rather than
        // from row views.
        ListAdapter a = ((AlertDialog) latestDialog()).getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            names.add(((CustomCityData) a.getItem(i)).getName());
        }
        return names.toString();
    }

    /** Picks a row of the open picker, and waits for the next one if asked. */
    private void pick(int row, boolean next) {
        AlertDialog d = (AlertDialog) latestDialog();
        // Position and id are both the row; idling the main looper runs the click handler before
        // returning.
        d.getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        if (next) {
            // Only a newly shown dialog ends the wait, not the one just clicked, which covers the
            // time the next level takes to load.
            waitFor(() -> latestDialog() != d && latestDialog().isShowing());
        }
    }

    /** The days drawn as marked in the calendar's month. */
    private static String marked(Dialog d) {
        GridView grid = d.findViewById(R.id.gv_calendar);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built fresh from the adapter; the activated state is what marks a
            // reported day.
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
            if (cell.isActivated()) {
                days.add(cell.getText().toString());
            }
        }
        return days.toString();
    }

    /** Answers the document picker with the files; waits for the thumbnails. */
    private void deliver(File... files) {
        // The fragment must have started an ACTION_OPEN_DOCUMENT intent; that intent is the one
        // answered.
        Intent picker = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Even a single file goes back as ClipData rather than as the intent's data URI; the first
        // file creates the clip.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        RecyclerView images = (RecyclerView) v(R.id.recyclerview_img);
        waitFor(() -> images.isShown() && images.getAdapter().getItemCount() == files.length);
    }

    private File image(int width, int height) throws Exception {
        // Source images go to filesDir, so the compress folder under the cache holds only the
        // fragment's outputs.
        File f = File.createTempFile("pick", ".png", context.getFilesDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect on the written file.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A report of today, sent straight to the backend. */
    private void report() throws Exception {
        // Uses the app's own token, so the record belongs to the signed-in user; the fragment only
        // learns of it on its next status load.
        post("report/create_record", Utils.getToken(context), Collections.singletonMap("class", "simple"));
    }
}
