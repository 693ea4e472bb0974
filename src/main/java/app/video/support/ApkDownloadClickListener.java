/*
 * Handles the update button of the new-version dialog. If storage read and write permissions are
 * already granted, it starts the APK download at once. Otherwise it requests the storage group and
 * leaves the download to StoragePermissionCallback once permission is granted. In both cases the
 * dialog is dismissed right after the request or download starts.
 */
package app.video.support;

import com.blankj.utilcode.constant.PermissionConstants;
import android.Manifest;
import android.view.View;

import app.ui.dialog.DialogBuilder;
import app.video.model.dto.VersionResponse;

import com.blankj.utilcode.util.PermissionUtils;

public class ApkDownloadClickListener implements View.OnClickListener {

    public final UpdateChecker updater;
    public final VersionResponse data;
    public final DialogBuilder dialog;

    public ApkDownloadClickListener(
            UpdateChecker updater,
            VersionResponse data,
            DialogBuilder dialog
    ) {
        this.updater = updater;
        this.data = data;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (!PermissionUtils.isGranted(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )) {
            String[] permissionGroups = {PermissionConstants.STORAGE};
            PermissionUtils permissionUtils = PermissionUtils.permission(permissionGroups);
            // The callback reaches updater and data through this listener instance when permission
            // is granted.
            permissionUtils.callback(new StoragePermissionCallback(ApkDownloadClickListener.this));
            permissionUtils.request();
        } else {
            updater.downloadApk(data.data.apk_url);
        }
        dialog.dismiss();
    }
}
