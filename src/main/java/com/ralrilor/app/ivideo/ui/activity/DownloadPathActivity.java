/*
 * Lets the user choose a download folder by walking the directory tree, starting from
 * AppConfig.downloadDir, which is created if missing. loadFolders fills FolderAdapter with the
 * subfolders of a path, and updateBreadcrumb fills BreadCrumbAdapter with the segments of that
 * path; both must be called with the same path whenever currentPath changes. The back key climbs
 * to the parent folder until rootPath is reached, and the OK button stores currentPath as the new
 * download directory.
 */
package com.ralrilor.app.ivideo.ui.activity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.download.ui.BreadCrumbAdapter;
import app.download.ui.FolderAdapter;
import app.settings.AppConfig;
import app.ui.listener.DownloadPathCallback;
import app.ui.listener.DownloadPathDialogCallback;
import app.ui.listener.FileNameComparator;
import app.video.model.dto.FileInfo;



import com.ifun.player.video.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadPathActivity extends BaseActivity implements View.OnClickListener {
    public FolderAdapter folderAdapter;
    public BreadCrumbAdapter breadcrumbAdapter;
    public ImageView emptyPlaceImage;
    public String currentPath;
    /**
     * External storage root, read when the activity is constructed; the back key stops climbing
     * here, and the breadcrumb shows it as the internal storage label.
     */
    public String rootPath = Environment.getExternalStorageDirectory().getPath();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_folder);
        RecyclerView folderList = findViewById(R.id.folder_rcy);
        RecyclerView breadcrumbList = findViewById(R.id.breadcrumb_rcy);
        folderAdapter = new FolderAdapter(this);
        breadcrumbAdapter = new BreadCrumbAdapter(this);
        folderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        folderList.setAdapter(folderAdapter);
        LinearLayoutManager linear = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The breadcrumb manager is built vertical and then switched to horizontal, so the
        // segments run across one row.
        linear.setOrientation(RecyclerView.HORIZONTAL);
        breadcrumbList.setLayoutManager(linear);
        breadcrumbList.setAdapter(breadcrumbAdapter);
        findViewById(R.id.ll_title).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        emptyPlaceImage = findViewById(R.id.iv_blank_place);
        currentPath = AppConfig.downloadDir;
        File file = new File(currentPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        folderAdapter.listener = new DownloadPathCallback(this);
        breadcrumbAdapter.listener = new DownloadPathDialogCallback(this);
        updateBreadcrumb(currentPath);
        loadFolders(currentPath);
    }

    public final void updateBreadcrumb(String path) {
        // An empty or null path leaves the breadcrumb unchanged.
        if (!TextUtils.isEmpty(path)) {
            // Example: with root R, the path R + "/Download/Video" becomes the label followed by
            // "/Download/Video", and splitting on "/" gives the label, Download and Video; the
            // empty piece from a leading slash is dropped.
            String replacePath = path.replace(rootPath, getResources().getString(R.string.internal_storage));
            String[] pathSegments = replacePath.trim().split("/");
            List<String> list = new ArrayList<>();
            for (String segment : pathSegments) {
                if (!TextUtils.isEmpty(segment)) {
                    list.add(segment);
                }
            }
            if (breadcrumbAdapter != null) {
                breadcrumbAdapter.setPathSegments(list);
            }
        }
    }

    public final void loadFolders(String path) {
        if (!TextUtils.isEmpty(path)) {
            File directory = new File(path);
            // listFiles returns null when the path is not a readable directory; in that case
            // folders stays null, the placeholder image shows, and the adapter receives null.
            File[] dirs = directory.listFiles();
            List<FileInfo> folders = null;
            if (dirs != null) {
                folders = new ArrayList<>();
                for (int i = 0; i < dirs.length; i++) {
                    if (dirs[i].isDirectory()) {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.fName = dirs[i].getName();
                        fileInfo.fPath = dirs[i].getPath();
                        String newPath = dirs[i].getPath();
                        File newDirectory = new File(newPath);
                        File[] files = newDirectory.listFiles();
                        // fTotal counts only the direct subdirectories of the child: a folder
                        // holding two folders and five files gets 2.
                        int total = 0;
                        if (files != null) {
                            for (int j = 0; j < files.length; j++) {
                                if (files[j].isDirectory()) {
                                    total = total + 1;
                                }
                            }
                        }
                        fileInfo.fTotal = total;
                        folders.add(fileInfo);
                    }
                }
                // Sorting happens only when a listing was obtained, and the order comes from
                // FileNameComparator.
                Collections.sort(folders, new FileNameComparator(this));
            }
            if (folders == null || folders.size() <= 0) {
                emptyPlaceImage.setVisibility(View.VISIBLE);
            } else {
                emptyPlaceImage.setVisibility(View.GONE);
            }
            if (folderAdapter != null) {
                folderAdapter.setFolders(folders);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the title row finishes the activity without saving the path.
            case R.id.ll_title:
                break;
            // OK logs the chosen path, saves it under AppConfig.downloadPathKey and updates
            // AppConfig.downloadDir, then falls through to finish().
            case R.id.bt_ok:
                Bundle bundle = new Bundle();
                bundle.putString("downloadPath", currentPath);
                AppUtils.logEventWithBundle(this, "setting_path_data", bundle);
                SPUtils.getInstance().put(AppConfig.downloadPathKey, currentPath);
                AppConfig.downloadDir = currentPath;
                break;
            // Any other view returns before finish, so the screen stays open.
            default:
                return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // At rootPath the back key leaves the screen; anywhere else it moves one level up and
            // reloads both lists. At the filesystem root getParent returns null, so the path stays
            // the same, yet the key is still consumed.
            if (currentPath.equals(rootPath)) {
                finish();
            } else {
                File file = new File(currentPath);
                String parent = file.getParent();
                if (!TextUtils.isEmpty(parent)) {
                    currentPath = parent;
                    loadFolders(currentPath);
                    updateBreadcrumb(currentPath);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only assigns the field; callers must follow it with loadFolders and updateBreadcrumb for the
     * screen to show the new path.
     */
    public static void setCurrentPath(DownloadPathActivity activity, String value) {
        activity.currentPath = value;
    }

    public static String getRootPath(DownloadPathActivity activity) {
        return activity.rootPath;
    }

    public static void updateBreadcrumb(DownloadPathActivity activity, String path) {
        activity.updateBreadcrumb(path);
    }

    public static void loadFolders(DownloadPathActivity activity, String path) {
        activity.loadFolders(path);
    }
}
