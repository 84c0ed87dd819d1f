/*
 * Hosts four fragments in a pager driven by a bottom bar, and runs the network calls that feed
 * them. On creation it binds views, builds the fragments, and fetches the town list and the user's
 * material status. It then either obtains a token or checks login, and finally checks runtime
 * permissions before preloading the media picker and running the upgrade check. Each asynchronous
 * POST response is parsed with Gson and applied on the UI thread, pushing data into the second and
 * third fragments through the fields that hold them. Tabs 1 and 2 send a logged-out user to the
 * login screen, and result code 33333 triggers a full reload.
 */
package com.app.zzqx;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.adapter.MyPagerAdapter;
import com.app.zzqx.bean.CheckLoginBean;
import com.app.zzqx.bean.UserInfoStatusBean;
import com.app.zzqx.bean.YqtbCityBean;
import com.app.zzqx.fragment.HomeFragment;
import com.app.zzqx.fragment.MyFragment;
import com.app.zzqx.fragment.YqtbFragment;
import com.app.zzqx.fragment.ZxtsFragment;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.UpgradeCheckUtil;
import com.app.zzqx.util.Utils;
import com.app.zzqx.view.NoScrollViewPager;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.google.gson.Gson;
import com.lljjcoder.bean.CustomCityData;
import com.wlf.mediapick.MediaPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.vp_content)
    NoScrollViewPager viewPager;
    @BindView(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    /**
     * Order matters: pager positions 0 to 3 map to home, yqtb, zxts and my, and initEvent and
     * onKeyDown test positions 1, 2 and 3 against this order.
     */
    private ArrayList<Fragment> fragmentList;
    private MyFragment my;
    /**
     * Set only by a successful checkLogin response; while it is false, selecting tab 1 or 2 always
     * opens the login screen.
     */
    private boolean isLogin=false;
    /**
     * While true, the next successful city response goes to both fragments; after that, only the
     * fragment at currentIndex receives it.
     */
    private boolean isFirstCity=true;
    /**
     * Cleared after the first successful material-status response.
     */
    private boolean isFirstStatus=true;
    /**
     * Last tab chosen in the bottom bar; it starts at 0 and decides which fragment receives later
     * city lists.
     */
    private int currentIndex=0;
    private YqtbFragment yqtb;
    private ZxtsFragment zxts;
    /**
     * Every successful requestCity response refills this list.
     */
    private List<CustomCityData> mXzListData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // An empty stored token means there is no session: the user id is cleared and a new token
        // is requested instead of checking login.
        if (Utils.getToken(this).isEmpty()) {
            Utils.setUserId(this,"");
            Api.getToken(this);
        }else {
            Log.e("TYL", "token : "+Utils.getToken(this));
            checkLogin();
        }
        checkPermissions();
    }
    /**
     * Posts a check_login request; on errno 0 it stores the server's login flag in isLogin, while
     * any other errno or a network failure leaves the flag unchanged.
     */
    public void checkLogin() {
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "check_login");
        Api.apiPost(this, "empower/overview", map, new MyCallBack() {
            @Override
            public void onResponse(String result) {
                CheckLoginBean checkLoginBean = new Gson().fromJson(result, CheckLoginBean.class);
                // The field update is posted with runOnUiThread, so it lands on the main thread
                // whatever thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkLoginBean.getErrno() == 0) {
                            isLogin = checkLoginBean.getData().isIs_login();
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the media picker's cache, pairing with the preload done once permissions are
        // granted.
        MediaPicker.clearCache(this);
    }

    private void initEvent() {
        viewPager.setScroll(false);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                currentIndex=currentPosition;
                // Tabs 1 and 2 need a login: if isLogin is false or no user id is stored, the
                // login screen starts with request code 33333, and the tab still switches below.
                if (currentPosition==1 || currentPosition==2){
                    if (!isLogin || Utils.getUserid(MainActivity.this).isEmpty()){
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivityForResult(intent,33333);
                    }
                    // Tapping the tab that is already selected reloads its data. For example,
                    // re-selecting tab 2 calls zxts.requestType, then requestCity and
                    // getUserInfoStatus; tab 1 instead re-requests check status, history dates and
                    // the region list.
                    if (currentPosition==previousPosition) {
                        if (currentPosition==1) {
                            yqtb.requestCheckStatus();
                            yqtb.requestHistoryDate();
                            yqtb.requestShenShiQu(1, 0);
                        }else {
                            zxts.requestType();
                        }
                        requestCity();
                        getUserInfoStatus();
                    }
                }
                // Re-tapping tab 3 refreshes the profile fragment.
                if (currentPosition==previousPosition && currentPosition==3){
                    my.refreshUI();
                }
                viewPager.setCurrentItem(currentPosition);
            }
        });
    }

    private void initView() {
        fragmentList = new ArrayList<>();
        HomeFragment home= new HomeFragment();
        fragmentList.add(home);
        yqtb = new YqtbFragment();
        fragmentList.add(yqtb);
        zxts = new ZxtsFragment();
        fragmentList.add(zxts);
        my = new MyFragment();
        fragmentList.add(my);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 4 covers all three pages besides the current one, so the pager keeps every
        // page instead of destroying and recreating it.
        viewPager.setOffscreenPageLimit(4);
        mBottomBarLayout.setViewPager(viewPager);
        // These first requests run before the token check in onCreate; the isFirst flags make
        // their responses reach both fragments.
        requestCity();
        getUserInfoStatus();
    }
    /**
     * Posts check_material. On errno 0 it passes has_material to both fragments; on errno 5 it
     * clears the stored user id and refreshes the profile fragment. Other errno values and
     * failures do nothing.
     */
    private void getUserInfoStatus() {
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "check_material");
        Api.apiPost(this, "member/overview", map, new MyCallBack() {
            @Override
            public void onResponse(String result) {
                UserInfoStatusBean userInfoStatusBean = new Gson().fromJson(result, UserInfoStatusBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfoStatusBean.getErrno() == 0) {
                            if (isFirstStatus) {
                                yqtb.setUserInfoStatus(userInfoStatusBean.getData().isHas_material());
                                zxts.setUserInfoStatus(userInfoStatusBean.getData().isHas_material());
                                isFirstStatus=false;
                            }else {
                                yqtb.setUserInfoStatus(userInfoStatusBean.getData().isHas_material());
                                zxts.setUserInfoStatus(userInfoStatusBean.getData().isHas_material());
                            }
                        }else if (userInfoStatusBean.getErrno() == 5) {
                            Utils.setUserId(MainActivity.this,"");
                            my.refreshUI();
                        }

                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Posts a fixed grade and parent id to the region list endpoint and rebuilds mXzListData from
     * the returned tabulation, turning each entry into a CustomCityData of its id as a string and
     * its name.
     */
    public void requestCity() {
        Map<Object, Object> map = new HashMap<>();
        map.put("grade", 4);
        map.put("parent_id", 2636);
        Api.apiPost(this, "region/gain_tabulation", map, new MyCallBack() {
            @Override
            public void onResponse(String result) {
                YqtbCityBean yqtbCityBean = new Gson().fromJson(result, YqtbCityBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (yqtbCityBean.getErrno() == 0) {
                            // Cleared before refilling so that repeated responses don't pile up
                            // entries; the same list instance is handed to the fragments each
                            // time.
                            mXzListData.clear();
                            for (int i = 0; i < yqtbCityBean.getData().getTabulation().size(); i++) {
                                CustomCityData data=new CustomCityData(String.valueOf(yqtbCityBean.getData().getTabulation().get(i).getId()),yqtbCityBean.getData().getTabulation().get(i).getName());
                                mXzListData.add(data);
                            }
                            // The first response feeds both fragments and later ones feed only the
                            // fragment at currentIndex. For example, with currentIndex 0 a later
                            // list is stored here but sent to neither fragment.
                            if (isFirstCity) {
                                yqtb.setXiangzhenData(mXzListData);
                                zxts.setXiangzhenData(mXzListData);
                                isFirstCity=false;
                            }else {
                                if (currentIndex==1) {
                                    yqtb.setXiangzhenData(mXzListData);
                                }else if (currentIndex==2) {
                                    zxts.setXiangzhenData(mXzListData);
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TYL", "requestCode requestCode : "+requestCode);
        Log.e("TYL", "resultCode  resultCode: "+resultCode);
        // The test is on resultCode: when a returning screen sets 33333 as its result, login
        // state, the city list, material status and both fragments' data are all reloaded.
        if (resultCode==33333){
            my.refreshUI();
            checkLogin();
            requestCity();
            getUserInfoStatus();
            yqtb.requestCheckStatus();
            yqtb.requestHistoryDate();
            yqtb.requestShenShiQu(1, 0);
            zxts.requestType();
        }
        // Every attached fragment then receives the same result, whatever its codes.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
       }

    }
    /*****************权限请求*********************/
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * Camera and both storage permissions must all be granted. If they are, the picker is
     * preloaded and the upgrade check runs at once; if not, they are requested and
     * onRequestPermissionsResult continues the flow.
     */
    private void checkPermissions() {
        String[] perArr = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (checkPermissionAllGranted(perArr)) {
            MediaPicker.preload(this);
            UpgradeCheckUtil.getInstance().check(this);
            return;
        }
        ActivityCompat.requestPermissions(this, perArr, MY_PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // One denied permission is enough to skip the preload and upgrade check and show the
            // settings dialog; an empty grantResults array counts as all granted.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                UpgradeCheckUtil.getInstance().check(this);
                MediaPicker.preload(this);
                return;
            }
            openAppDetails();
        }
    }

    /**
     * Offers a button that opens this app's system details page, where permissions can be granted
     * by hand; the negative button only closes the dialog.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("应用需要访问 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // These flags open the settings screen in its own task, drop it from the back
                // stack once the user leaves it, and keep it out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
    /**
     * Static, so it is shared by all instances; it is true during the two seconds after the first
     * back press.
     */
    private static Boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On tabs 1 and 2, a back press first closes a loading view that is showing; only when
        // none is showing does the press count toward exiting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == 1) {
                if (yqtb.isShowLoading()) {
                    yqtb.closeLoading();
                } else {
                    exitBy2Click();
                }
            } else if (viewPager.getCurrentItem() == 2) {
                if (zxts.isShowLoading()) {
                    zxts.closeLoading();
                } else {
                    exitBy2Click();
                }
            } else {
                exitBy2Click();
            }
        }
        return false;
    }
    /**
     * A second press within 2000 ms finishes the activity and ends the process. Otherwise a
     * TimerTask resets isExit on the timer's own thread and cancels the timer. For example,
     * presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms each show the toast.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    timer.cancel();
                }
            }, 2000);

        } else {
            finish();
            System.exit(0);
        }
    }
}
