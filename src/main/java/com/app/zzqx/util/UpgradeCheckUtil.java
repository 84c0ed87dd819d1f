package com.app.zzqx.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.app.zzqx.bean.VersionBean;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Asks system/gain_version for the newest version and, when it is newer than the installed one,
 * offers to open its download address in a browser. Failures are ignored.
 */
public class UpgradeCheckUtil {
    private static volatile UpgradeCheckUtil instance;

    private UpgradeCheckUtil() {
    }

    public static UpgradeCheckUtil getInstance() {
        if (instance == null) {
            synchronized (UpgradeCheckUtil.class) {
                if (instance == null) {
                    instance = new UpgradeCheckUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the request; the dialog is shown on activity only if it is still alive when the reply
     * arrives.
     */
    public void check(final Activity activity) {
        Map<Object, Object> map = new HashMap<>();
        Api.apiPost(activity, "system/gain_version", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(String result) {
                final VersionBean bean = new Gson().fromJson(result, VersionBean.class);
                if (bean.getErrno() != 0) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // Read here rather than on the callback's thread: AppUtils sets itself up
                        // with a Handler on first use, which needs a Looper.
                        if (bean.getData().getVersion_code() > AppUtils.getAppVersionCode()) {
                            showDialog(activity, bean.getData());
                        }
                    }
                });
            }
        });
    }

    private void showDialog(final Activity activity, final VersionBean.DataBean data) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + data.getVersion_name() + "，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownload_url())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
