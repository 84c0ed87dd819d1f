/*
 * Robolectric tests drive the complaint tab of MainActivity, shown by a ZxtsFragment, against the
 * backend of BackendTestBase. openTab signs in, grants camera and storage permissions, taps the
 * third bottom-bar item and keeps the fragment; every view helper reads from zxts, so that setup
 * has to run first. Form fields are filled in form order by fill(i). The list pickers are
 * AlertDialogs of CustomCityData rows, and the date comes from a DatePickerDialog. Media picks are
 * answered with ClipData results, with audio routed through a MediaPickerActivity built on the
 * fly. Stored complaints are read back through server.complaints() or complaint/gain_tabulation.
 */
package com.app.zzqx;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.fragment.ZxtsFragment;
import com.app.zzqx.util.Utils;
import com.chaychan.library.BottomBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lljjcoder.bean.CustomCityData;
import com.mingyuechunqiu.mediapicker.feature.picker.MediaPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ZxtsFragmentTest extends BackendTestBase {
    private MainActivity activity;
    private ZxtsFragment zxts;

    /** A signed-in user opens the app and taps the 在线投诉 tab. */
    @Before
    public void openTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000000", "123456");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(((BottomBarLayout) activity.findViewById(R.id.bbl)).getChildAt(2));
        // For a signed-in user, tapping the tab must start no other activity.
        assertNull(nextStartedActivity(activity));
        // If there are several ZxtsFragment instances, the last one found is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZxtsFragment) {
                zxts = (ZxtsFragment) f;
            }
        }
    }

    @Test
    public void submitWantsASignedInUserWithAProfile() throws Exception {
        // Clearing only the stored user id is enough for submit to toast 请先登录 and open
        // LoginActivity.
        Utils.setUserId(context, "");
        click(activity.findViewById(R.id.btn_submit));
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
        // This account has no profile, so after the tab is tapped again, submit shows the dialog
        // whose 前往 leads to ModifyInfoActivity.
        signInByCode("13900000002");
        click(((BottomBarLayout) activity.findViewById(R.id.bbl)).getChildAt(2));
        settle();
        click(activity.findViewById(R.id.btn_submit));
        click(findText(latestDialog().getWindow().getDecorView(), "前往"));
        assertEquals(ModifyInfoActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
    }

    @Test
    public void pickersOfferGenresTownsAndDaysUpToToday() {
        click(((BottomBarLayout) activity.findViewById(R.id.bbl)).getChildAt(2));
        settle();
        // Choosing genre row 1 checks it, which the dialog reopened on the next line reports as
        // its checked position.
        assertEquals("[环境卫生, 道路交通, 市场秩序, 其他]", choose(R.id.tv_type, 1));
        assertEquals(1, open(R.id.tv_type).getCheckedItemPosition());
        // Town row 3 gives 白石乡, which shows next to the genre in the assertion below.
        assertEquals("[城关镇, 河口镇, 柳林乡, 白石乡]", choose(R.id.tv_area, 3));
        assertEquals("道路交通 白石乡", text(R.id.tv_type) + " " + text(R.id.tv_area));
        // The picker opens on today and its max date is also today; date() then confirms
        // 2021-02-03, which tv_time shows as yyyy-MM-dd.
        assertEquals(today() + "/" + today(), date());
        assertEquals("2021-02-03", text(R.id.tv_time));
    }

    @Test
    public void mediaPicksAreListedAndATapOffersToPickAgain() throws Exception {
        pickImages();
        assertEquals(View.GONE, v(R.id.tv_pic).getVisibility());
        // The videos are 2000 bytes, exactly 10 << 20 (10485760) bytes, 1 byte and 1 byte; the
        // audio files follow the same pattern. Each list ends up with three entries.
        pick(R.id.tv_video, file("v1.mp4", 2000), file("v2.mp4", 10 << 20), file("v3.mp4", 1), file("v4.mp4", 1));
        pick(R.id.tv_voice, file("a1.mp3", 3000), file("a2.mp3", 1), file("a3.mp3", 1), file("a4.mp3", 1));
        assertEquals("3 3", count(R.id.recyclerview_video) + " " + count(R.id.recyclerview_audio));
        // The exactly-10-MiB video is row 1, so a size equal to the limit is accepted and only
        // larger files are refused.
        assertEquals("v2.mp4", row(R.id.recyclerview_video, 1).getText().toString());
        assertEquals("a1.mp3", row(R.id.recyclerview_audio, 0).getText().toString());
        // Tapping a video row offers to pick again; 确认 starts a new pick for result with request
        // code 8000.
        click(row(R.id.recyclerview_video, 0));
        click(findText(latestDialog().getWindow().getDecorView(), "确认"));
        assertEquals(8000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void submitUploadsEveryFileRecordsAndEmptiesTheForm() throws Exception {
        pickImages();
        pick(R.id.tv_video, file("v.mp4", 2000));
        pick(R.id.tv_voice, file("a.mp3", 3000));
        fill();
        click(v(R.id.btn_submit));
        waitForToast("提交成功");
        // Three complaints for this user means two existed before; the new one comes back first in
        // the list.
        JsonArray mine = post("complaint/gain_tabulation", Utils.getToken(context), new HashMap<>())
                .getAsJsonObject("data").getAsJsonArray("complaint_tabulation");
        assertEquals(3, mine.size());
        assertEquals("夜间施工噪音", mine.get(0).getAsJsonObject().get("subject").getAsString());
        // The town id comes from town row 0, and genre 2 comes from genre row 1; the last three
        // numbers count the image, video and voice paths.
        assertEquals("2021-02-03 263601 2 城关镇新华路1号 凌晨两点仍在施工 2 1 1", stored());
        // After success every text field and picker label is empty.
        assertEquals("", text(R.id.edit_title) + text(R.id.tv_time) + text(R.id.tv_area) + text(R.id.tv_type)
                + text(R.id.edit_address) + text(R.id.edit_content));
        assertEquals(0, count(R.id.recyclerview_img) + count(R.id.recyclerview_video) + count(R.id.recyclerview_audio));
        // The voice button is visible again once the lists are cleared.
        assertEquals(View.VISIBLE, v(R.id.tv_voice).getVisibility());
        // Reopening the genre picker shows no checked row, and the date picker again opens on
        // today.
        assertEquals(ListView.INVALID_POSITION, open(R.id.tv_type).getCheckedItemPosition());
        assertEquals(today() + "/" + today(), date());
        // Resetting the toasts lets waitForToast see the second success rather than the first.
        ShadowToast.reset();
        fill();
        click(v(R.id.btn_submit));
        waitForToast("提交成功");
        // The greedy .*施工 strips everything up to the end of the content, leaving the three media
        // counts, all 0 because nothing was picked this time.
        assertEquals(" 0 0 0", stored().replaceAll(".*施工", ""));
    }

    @Test
    public void submitNamesTheFirstMissingFieldInFormOrder() {
        String[] toasts = {"请填写主题", "请选择事发时间", "请选择事发区域", "请选择投诉类型", "请填写详细地址", "请填写投诉具体内容"};
        ((TextView) v(R.id.edit_title)).setText("  ");
        // A title of only spaces counts as missing, so the first submit names the title.
        for (int i = 0; i < toasts.length; i++) {
            click(v(R.id.btn_submit));
            assertEquals(toasts[i], toast());
            // After each toast the named field is filled, so the next submit names the one after
            // it.
            fill(i);
        }
        // No refused submit leaves the fragment in its loading state.
        assertFalse(zxts.isShowLoading());
    }

    @Test
    public void videoPickWithAFileOver10MOrEmptyIsDropped() throws Exception {
        // One file over 10 MiB ((10 << 20) + 1 bytes) makes the whole pick be dropped, including
        // the valid file.
        pick(R.id.tv_video, file("ok.mp4", 2000), file("big.mp4", (10 << 20) + 1));
        assertEquals("选择的视频不能大于10M", toast());
        assertEquals(0, count(R.id.recyclerview_video));
        // A zero-byte file drops the pick in the same way, with its own toast.
        pick(R.id.tv_video, file("ok.mp4", 2000), file("empty.mp4", 0));
        assertEquals("选择的视频有误", toast());
        assertEquals(0, count(R.id.recyclerview_video));
    }

    @Test
    public void refusedAudioPickEmptiesTheAudioList() throws Exception {
        pick(R.id.tv_video, file("ok.mp4", 2000));
        // The refused audio pick leaves the video list untouched; only the audio list ends up
        // empty.
        pick(R.id.tv_voice, file("ok.mp3", 3000), file("big.mp3", (10 << 20) + 1));
        assertEquals("选择的音频不能大于10M", toast());
        assertEquals(0, count(R.id.recyclerview_audio));
        assertEquals(1, count(R.id.recyclerview_video));
        pick(R.id.tv_voice, file("empty.mp3", 0));
        assertEquals("选择的音频有误", toast());
        assertEquals(0, count(R.id.recyclerview_audio));
    }

    @Test
    public void refusedUploadStopsWithTheServersMessage() throws Exception {
        pickImages();
        fill();
        // The backend session is ended while the app keeps its token, so the first upload is
        // refused.
        post("empower/logout", Utils.getToken(context), new HashMap<>());
        click(v(R.id.btn_submit));
        // The toast is the server's errmsg for the refused upload.
        waitForToast("请先登录");
        // The two settles give any later request time to run; still only one toast shows, loading
        // is off, and the stored list keeps its two entries, so no record was created.
        settle();
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(zxts.isShowLoading());
        assertEquals(2, server.complaints().size());
    }

    private View v(int id) {
        return zxts.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private int count(int list) {
        return ((RecyclerView) v(list)).getAdapter().getItemCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void idle() {
        // Advances the main looper's clock by 100 ms, running the tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ListView open(int id) {
        click(v(id));
        // Clicking the field opens its list dialog; the dialog's ListView is returned without
        // picking a row.
        return ((AlertDialog) latestDialog()).getListView();
    }

    /** Opens a list picker, picks a row, and gives the names it offered. */
    private String choose(int id, int row) {
        ListView list = open(id);
        StringBuilder names = new StringBuilder();
        // The names are collected before the click, in adapter order, as "[a, b, …]".
        for (int i = 0; i < list.getCount(); i++) {
            names.append(i == 0 ? "[" : ", ").append(((CustomCityData) list.getItemAtPosition(i)).getName());
        }
        list.performItemClick(null, row, row);
        idle();
        return names.append("]").toString();
    }

    /** Confirms 2021-02-03 in the date picker; gives the day it opened on and its last day. */
    private String date() {
        click(v(R.id.tv_time));
        DatePickerDialog d = (DatePickerDialog) latestDialog();
        DatePicker p = d.getDatePicker();
        // DatePicker months are zero-based, hence the +1; the max date is formatted as a plain day
        // so that it compares with today().
        String days = String.format("%d-%02d-%02d/", p.getYear(), p.getMonth() + 1, p.getDayOfMonth())
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date(p.getMaxDate()));
        // Month 1 is February because months count from 0, so this is 2021-02-03.
        d.updateDate(2021, 1, 3);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return days;
    }

    private void fill() {
        for (int i = 0; i < 6; i++) {
            fill(i);
        }
    }

    /** Fills the form's field i, in form order. */
    private void fill(int i) {
        // i is 0 title, 1 date, 2 town row 0, 3 genre row 1, 4 address, 5 content: the same order
        // in which submit checks the fields.
        if (i == 1) {
            date();
        } else if (i == 2 || i == 3) {
            choose(i == 2 ? R.id.tv_area : R.id.tv_type, i - 2);
        } else {
            ((TextView) v(i == 0 ? R.id.edit_title : i == 4 ? R.id.edit_address : R.id.edit_content))
                    .setText(i == 0 ? "夜间施工噪音" : i == 4 ? "城关镇新华路1号" : "凌晨两点仍在施工");
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private File file(String name, long size) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // setLength gives a file of exactly size bytes; only the size matters to the checks on
            // video and audio.
            r.setLength(size);
        }
        return f;
    }

    private void pickImages() throws Exception {
        // Both files start empty and are then overwritten with a 40x30 PNG each.
        File[] images = {file("p0.png", 0), file("p1.png", 0)};
        for (File f : images) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        pick(R.id.tv_pic, images);
        // Waits until the image list holds both images.
        waitFor(() -> count(R.id.recyclerview_img) == 2);
    }

    /** Taps a media button and picks the files in the document picker it leads to. */
    private void pick(int button, File... files) {
        click(v(button));
        // However many files there are, they go back as ClipData items; the first one creates the
        // clip.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // This is the request the button's click started; its intent is the one answered below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The audio button leads to a MediaPickerActivity. It is built from the started intent,
        // its own picker request is answered with the files, and its result intent is passed on to
        // the fragment.
        if (button == R.id.tv_voice) {
            Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, started.intent).setup().get();
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, picked);
            picked = shadowOf(picker).getResultIntent();
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked);
        idle();
    }

    private TextView row(int list, int position) {
        // Idling first lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        idle();
        return ((RecyclerView) v(list)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name);
    }

    /** The newest complaint as the backend stored it, its file lists as counts. */
    private String stored() {
        // The last entry in the list is the newest complaint stored.
        JsonObject c = server.complaints().get(server.complaints().size() - 1);
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"happen_time", "happen_town", "genre", "address", "content", "image", "video", "voice"}) {
            // Array fields become their sizes and all other fields their string values, joined by
            // single spaces.
            s.append(s.length() == 0 ? "" : " ").append(c.get(k).isJsonArray() ? c.getAsJsonArray(k).size() + "" : c.get(k).getAsString());
        }
        return s.toString();
    }
}
