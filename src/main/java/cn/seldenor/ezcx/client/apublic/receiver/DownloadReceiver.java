/*
 * Listens for download-complete broadcasts and installs the downloaded master.apk when the
 * finished download is the one whose id was saved under "downloadId".
 */
package cn.seldenor.ezcx.client.apublic.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.seldenor.ezcx.client.apublic.utils.AppUtils;
import cn.seldenor.ezcx.client.apublic.utils.StorageUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        // The stored default of -1 differs from the extra's default of 0, so a missing stored id
        // never matches a broadcast without an id.
        long id = (long) SPUtils.get(context, "downloadId", (long) -1);
        if (id == downloadApkId) {
            // Removing the id first means a repeat broadcast for the same download reads -1 and is
            // ignored.
            SPUtils.remove(context, "downloadId");
            // 安装apk
            File masterFile = new File(StorageUtils.getDownloadDir(), "master.apk");
            AppUtils.installApk(context, masterFile);
            // The receiver detaches itself after the install starts, so later downloads no longer
            // reach it.
            context.unregisterReceiver(this);
        }
    }
}
