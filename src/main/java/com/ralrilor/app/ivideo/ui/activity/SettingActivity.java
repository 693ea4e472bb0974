/*
 * Shows the download settings (folder, quality mode, maximum download count) and an
 * overlay-permission entry, and reloads their labels from AppConfig each time the screen resumes.
 * Taps go through onClick: the count and quality rows open DialogBuilder dialogs, whose radio
 * groups are pre-marked by highlightSelected and whose listeners are handed this activity. The
 * path row either requests storage permission or opens DownloadPathActivity. The static accessors
 * at the end expose downloadCount, the count label and the quality label to code outside the
 * activity. Leaving by the back key or the back icon sets result code 1 with the extra page =
 * "SettingActivity".
 */
package com.ralrilor.app.ivideo.ui.activity;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.common.AppUtils;
import app.settings.AppConfig;
import app.ui.dialog.DialogBuilder;
import app.ui.listener.SettingModeRadioListener;
import app.ui.listener.SettingSaveClickListener;
import app.ui.listener.SettingsConfirmClickListener;
import app.ui.listener.SettingsRadioListener;
import app.ui.listener.StoragePermissionCallback;

import com.blankj.utilcode.util.PermissionUtils;
import com.ifun.player.video.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	public TextView tvQuality;
	public TextView tvPath;
	public TextView tvDownloadNum;
	/**
	 * Shared by the path and overlay rows, so a tap on either row within 1000 ms of the last
	 * accepted tap on either one is ignored. It starts at 0, so the first tap always passes.
	 */
	public long lastClickTime;
	/**
	 * Working value for the count dialog. It is reset to AppConfig.maxNum each time that dialog
	 * opens and holds 5 until then.
	 */
	public int downloadCount = 5;

	public RelativeLayout floatingPermissionLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BarUtils.setStatusBarLightMode(this, true);
		setContentView(R.layout.activity_setting);
		tvPath = findViewById(R.id.tv_path);
		tvQuality = findViewById(R.id.tv_quality);
		tvDownloadNum = findViewById(R.id.tv_download_num);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.max_download_count).setOnClickListener(this);
		findViewById(R.id.rl_download_quality).setOnClickListener(this);
		findViewById(R.id.rl_download_path).setOnClickListener(this);

		floatingPermissionLayout = findViewById(R.id.rl_floating_permission);

		// The overlay row is made visible and clickable only on API 23 and later, where
		// ACTION_MANAGE_OVERLAY_PERMISSION exists. On older versions it keeps the visibility set
		// by the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			floatingPermissionLayout.setVisibility(View.VISIBLE);
			floatingPermissionLayout.setOnClickListener(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled the same way as the back icon, so the caller always gets result code 1.
		// Returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.putExtra("page", "SettingActivity");
			setResult(1, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (tvPath != null) {
			tvPath.setText(AppConfig.downloadDir);
		}
		// Refreshing here means the labels show the current AppConfig values after returning from
		// another screen or from the dialogs.
		updateQualityLabel(AppConfig.qualityType);
		// A maxNum of exactly 10 shows the download_count_price string instead of a number. Any
		// other value, such as 3, is shown as "3".
		tvDownloadNum.setText(AppConfig.maxNum == 10 ? getResources().getString(R.string.download_count_price) : "" + AppConfig.maxNum);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		DialogBuilder dialog;
		switch (id) {
			case R.id.iv_back:
				Intent intent = new Intent();
				intent.putExtra("page", "SettingActivity");
				setResult(1, intent);
				finish();
				break;
			case R.id.max_download_count:
				downloadCount = AppConfig.maxNum;
				dialog = new DialogBuilder(this);
				dialog.setContentLayout(R.layout.download_max_count_dialog);
				RadioGroup radioGroup = (RadioGroup) dialog.findView(R.id.rg_maxnum_type);
				highlightSelected(radioGroup, AppConfig.maxNum);
				radioGroup.setOnCheckedChangeListener(new SettingsRadioListener(this));
				dialog.applyWindowLayout();
				dialog.setClickListener(R.id.tv_maxnum_ok, new SettingSaveClickListener(this, dialog));
				dialog.show();
				break;
			case R.id.rl_download_quality:
				dialog = new DialogBuilder(this);
				dialog.setContentLayout(R.layout.download_quality_dialog);
				RadioGroup group = (RadioGroup) dialog.findView(R.id.rg_type);
				highlightSelected(group, AppConfig.qualityType);
				group.setOnCheckedChangeListener(new SettingModeRadioListener(this));
				dialog.applyWindowLayout();
				dialog.setClickListener(R.id.tv_ok, new SettingsConfirmClickListener(this,group, dialog));
				dialog.show();
				break;
			case R.id.rl_download_path:
				// Debounce example: a tap at 0 ms is accepted, one at 600 ms is dropped, and one
				// at 1200 ms is accepted.
				if (System.currentTimeMillis() - lastClickTime > 1000) {
					lastClickTime = System.currentTimeMillis();
					AppUtils.logEvent(this, "setting_path");
					// The path screen opens directly only when both storage permissions are held.
					// Otherwise the STORAGE group is requested and StoragePermissionCallback
					// receives the outcome.
					if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE",
							"android.permission.READ_EXTERNAL_STORAGE")) {
						PermissionUtils permissionUtils = PermissionUtils.permission(PermissionConstants.STORAGE);
						permissionUtils.callback(new StoragePermissionCallback(this));
						permissionUtils.request();
					} else {
						Intent downloadIntent = new Intent(SettingActivity.this, DownloadPathActivity.class);
						startActivity(downloadIntent);
					}
				}
				break;
			case R.id.rl_floating_permission:
				if (System.currentTimeMillis() - lastClickTime > 1000) {
					lastClickTime = System.currentTimeMillis();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						Intent floatingIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
						// The "package:" URI opens the overlay setting for this app rather than
						// the list of all apps.
						floatingIntent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(floatingIntent);
						AppUtils.logEvent(this, "settings_click_floating_permission");
					}
				}
				break;
		}
	}

	/**
	 * 将设置的最大下载数，下载清晰度在单选时选中
	 */
	public final void highlightSelected(RadioGroup radioGroup, int selected) {
		// Negative values and a null group leave the buttons unchanged.
		if (radioGroup == null || selected < 0) {
			return;
		}

		// Max-count values 1, 3, 5 and 10 map to children 1, 2, 3 and 0. Any other value, such as
		// the quality types 0, 1 and 2, is used directly as the child index. An index past the
		// last child marks nothing and clears every button.
		int child = selected;
		switch (selected) {
			case 1:
				child = 1;
				break;
			case 3:
				child = 2;
				break;
			case 5:
				child = 3;
				break;
			case 10:
				child = 0;
				break;
		}
		// Every child is cast to RadioButton and reset on each call. Only the chosen one gets the
		// right-side icon_selector, fake bold text and item_quality_bg; the others get a null
		// background.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton radioButton;
			Drawable bg = null;
			if (i == child) {
				radioButton = (RadioButton) radioGroup.getChildAt(i);
				Drawable drawable = getResources().getDrawable(R.drawable.icon_selector);
				radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				radioButton.getPaint().setFakeBoldText(true);
				bg = getResources().getDrawable(R.drawable.item_quality_bg);
			} else {
				radioButton = (RadioButton) radioGroup.getChildAt(i);
				radioButton.setCompoundDrawables(null, null, null, null);
				radioButton.getPaint().setFakeBoldText(false);
			}
			radioButton.setBackground(bg);
		}
	}

	public final void updateQualityLabel(int status) {
		// Quality types 0, 1 and 2 each set their own string. Any other value leaves the label
		// text as it was.
		switch (status) {
			case 2:
				tvQuality.setText(getResources().getString(R.string.speed_precedence));
				break;
			case 1:
				tvQuality.setText(getResources().getString(R.string.capacity_recommend));
				break;
			case 0:
				tvQuality.setText(getResources().getString(R.string.quality_precedence));
				break;
		}
	}

    public static void setDownloadCount(SettingActivity activity, int value) {
        activity.downloadCount = value;
    }

    public static int getDownloadCount(SettingActivity activity) {
        return activity.downloadCount;
    }

    public static TextView getTvDownloadNum(SettingActivity activity) {
        return activity.tvDownloadNum;
    }

    public static void highlightSelected(SettingActivity activity, RadioGroup radioGroup, int selected) {
        activity.highlightSelected(radioGroup, selected);
    }

    public static void setQualityLabel(SettingActivity activity, int status) {
        activity.updateQualityLabel(status);
    }
}
