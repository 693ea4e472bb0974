/*
 * Finishes the storage request made by ApkDownloadClickListener. When granted, it downloads
 * through that listener's updater and data; when denied, it shows a long toast.
 */
package app.video.support;

import com.blankj.utilcode.util.ToastUtils;


import com.blankj.utilcode.util.PermissionUtils;
import com.ifun.player.video.R;

public class StoragePermissionCallback implements PermissionUtils.SimpleCallback {

    public final ApkDownloadClickListener holder;

    @Override public void onGranted() {
        holder.updater.downloadApk(holder.data.data.apk_url);
    }

    @Override public void onDenied() {
        ToastUtils.showLong(R.string.need_storage_permission_tip);
    }

    public StoragePermissionCallback(ApkDownloadClickListener holder) {
        this.holder = holder;
    }
}
