/*
 * Compares version info cached in SharedPreferences with the installed version code and, if the
 * cached one is newer, shows a dialog whose button leads to downloadApk. downloadApk prefers the
 * system DownloadManager and uses a stored download id to avoid a second download while one is
 * running; otherwise it opens the URL in a browser. checkUpdate must run first, because it stores
 * the context that downloadApk uses.
 */
package app.video.support;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import app.common.AppUtils;
import app.ui.dialog.DialogBuilder;
import app.video.model.dto.VersionResponse;

import com.google.gson.Gson;

import com.ifun.player.video.R;

import java.io.File;

public class UpdateChecker {

    public static UpdateChecker instance;
    /**
     * Assigned only by checkUpdate once cached data exists, and downloadApk relies on it.
     */
    public Context context;

    /**
     * Toasts appear only when showMessage is false: for an empty cache, a parse failure or an
     * already-current version. The update dialog is shown regardless of showMessage.
     */
    public void checkUpdate(Context context, boolean showMessage) {
        String result = SPUtils.getInstance("iFun_player", Context.MODE_PRIVATE)
                .getString("application_info");
        if (TextUtils.isEmpty(result)) {
            if (!showMessage) {
                ToastUtils.showShort("check update failed");
            }
            return;
        }

        this.context = context;
        try {
            Gson parser = new Gson();
            final VersionResponse data = parser.fromJson(result, VersionResponse.class);
            // Any exception here, including a missing data object in the parsed JSON, falls to the
            // catch and the failure toast.
            if (com.blankj.utilcode.util.AppUtils.getAppVersionCode() < data.data.version_code) {
                final DialogBuilder dialog = new DialogBuilder(context);
                dialog.setContentLayout(R.layout.copyright_youtube);
                TextView describe = (TextView) dialog.findView(R.id.tv_describe_dialog);
                TextView upgrade = (TextView) dialog.findView(R.id.tv_know);
                describe.setText(context.getResources().getString(R.string.dialog_new_version) + data.data.version_name);
                upgrade.setText(context.getResources().getString(R.string.update_now));
                dialog.applyWindowLayout();
                // The listener receives the dialog so it can dismiss it after handling the click.
                dialog.setClickListener(R.id.tv_know, new ApkDownloadClickListener(UpdateChecker.this, data, dialog));
                dialog.show();
            } else {
                if (!showMessage) {
                    ToastUtils.showLong(R.string.is_latest);
                }

            }
        } catch (Exception ignored) {
            if (!showMessage) {
                ToastUtils.showShort("check update failed");
            }
        }
    }

    public final void downloadApk(String apkUrl) {
        boolean isDownloadManagerAvailable = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            // If the Downloads provider is in any disabled state, or the lookup throws, the URL
            // opens in a browser instead.
            int enabled = packageManager.getApplicationEnabledSetting("com.android.providers.downloads");
            if (enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                isDownloadManagerAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDownloadManagerAvailable = false;
        }
        if (isDownloadManagerAvailable) {
            try {
                //使用系统下载器下载
                AppUtils.logEvent(context, "button_upgrade_app");
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Id -1 means no download was stored; status stays 0 unless the cursor returns a
                // row for the id.
                long id = SPUtils.getInstance().getLong("downloadId", -1);
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                Cursor c = null;
                int status = 0;
                try {
                    c = downloadManager.query(query);
                    if (c != null && c.moveToFirst()) {
                        status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                // Only a running download blocks this; pending, paused, failed or finished ones
                // lead to a fresh enqueue.
                if (status == DownloadManager.STATUS_RUNNING) {
                    ToastUtils.showShort(context.getResources().getString(R.string.loading));
                    return;
                }
                String path = Environment.DIRECTORY_DOWNLOADS + File.separator + "iFun download.apk";
                FileUtils.delete(path);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                File fileDir = new File(Environment.DIRECTORY_DOWNLOADS);
                if (!fileDir.exists() || !fileDir.isDirectory()) {
                    fileDir.mkdirs();
                }
                // The file goes to the public Downloads directory under a fixed name, and its
                // notification stays after completion.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "iFun download.apk");
                request.setTitle("iFun download.apk");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setMimeType("application/vnd.android.package-archive");
                long downloadId = downloadManager.enqueue(request);
                // Stored so the next call can check this download's status.
                SPUtils.getInstance().put("downloadId", downloadId);
            } catch (Exception e) {
                // Any failure on the DownloadManager path shows an error toast and does not fall
                // back to the browser.
                ToastUtils.showShort(context.getResources().getString(R.string.update_apk_error));
                e.printStackTrace();
            }
        } else {
            //打开系统浏览器下载新版本
            AppUtils.logEvent(context, "button_upgrade_web");
            Uri uri = Uri.parse(apkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
}
