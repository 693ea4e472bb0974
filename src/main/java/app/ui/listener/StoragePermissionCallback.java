/*
 * Handles the result of the storage permission request made from the settings screen. If
 * permission is granted, the download path picker opens; if it is denied, a long toast shows the
 * storage permission tip string.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;

import android.content.Intent;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.DownloadPathActivity;
import com.ralrilor.app.ivideo.ui.activity.SettingActivity;

public class StoragePermissionCallback implements PermissionUtils.SimpleCallback {

    public final SettingActivity activity;

    public StoragePermissionCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, DownloadPathActivity.class));
    }

    @Override
    public void onDenied() {
        ToastUtils.showLong(R.string.need_storage_permission_tip);
    }

}
