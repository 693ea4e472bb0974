/*
 * Runs the app's side menu. onActivityCreated registers the fragment as click listener on six menu
 * entries, and onClick branches on the clicked view's id. The entries open the settings, feedback
 * and about screens, share the configured website address as plain text, open the app's store
 * listing, or start an update check through a shared UpdateChecker. Feedback and update clicks are
 * also logged as events.
 */
package com.ralrilor.app.ivideo.ui.fragment;


import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.video.support.UpdateChecker;
import app.common.AppUtils;
import app.settings.AppConfig;

import com.ifun.player.video.R;
import com.ralrilor.app.ivideo.ui.activity.AboutActivity;
import com.ralrilor.app.ivideo.ui.activity.FeedbackActivity;
import com.ralrilor.app.ivideo.ui.activity.SettingActivity;

/**
 * Side menu. Each view wired in onActivityCreated maps to one branch of onClick.
 */
public class SlideFragment extends Fragment implements View.OnClickListener {
    public View rootView;

    // creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_slide,container,false);
        return rootView;
    }

    // called once the hosting activity has been created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // flags the lifecycle callback as handled
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.tv_setting).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);
        // Kept in a local because its label may be replaced below, while the other entries only
        // need a listener.
        TextView official = rootView.findViewById(R.id.tv_official_website);
        official.setOnClickListener(this);
        // The label is replaced only while getActivity() is non-null and neither finishing nor destroyed;
        // otherwise the layout's text stays.
        if(getActivity() != null && !getActivity().isFinishing()
                && !getActivity().isDestroyed()) {
            official.setText(getActivity().getResources().getString(R.string.offcial_store_str));
        }
        rootView.findViewById(R.id.tv_feedback).setOnClickListener(this);
        TextView upgrdeTV=rootView.findViewById(R.id.tv_application_update);
        upgrdeTV.setOnClickListener(this);
        rootView.findViewById(R.id.tv_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                Intent intent = new Intent(getContext(),SettingActivity.class);
                // Request code 1 marks results coming back from the settings screen; the feedback
                // screen uses 2.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.websiteUrl);
                // The chooser lets the user pick any app that accepts ACTION_SEND with text/plain,
                // and its title is empty.
                Intent chooser = Intent.createChooser(sendIntent, "");
                startActivity(chooser);
                break;
            case R.id.tv_official_website:
                // Checks only whether a package with that name is installed, which decides between
                // the two store links below.
                boolean isInMarket = com.blankj.utilcode.util.AppUtils.isAppInstalled("com.android.vending");
                try{
                    if (isInMarket) {
                        // The market scheme combined with setPackage restricts the intent to the
                        // installed store app, and FLAG_ACTIVITY_NEW_TASK opens it as a separate
                        // task.
                        Uri uri = Uri.parse("market://details?id=" + com.blankj.utilcode.util.AppUtils.getAppPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.setPackage("com.android.vending");
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    }else {
                        // Without the store app, the https link opens in whatever app handles web
                        // pages.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + com.blankj.utilcode.util.AppUtils.getAppPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }catch (Exception ignore){

                }
                break;
            case R.id.tv_feedback:
                Intent intentFeedback = new Intent(getContext(),FeedbackActivity.class);
                startActivityForResult(intentFeedback, 2);
                AppUtils.logEvent(getContext(),"button_feedback_clicked");
                break;
            case R.id.tv_application_update:
                // The checker is created on first use and kept in its static field, so later
                // clicks reuse the same instance.
                if (UpdateChecker.instance == null){
                    UpdateChecker.instance = new UpdateChecker();
                }
                UpdateChecker.instance.checkUpdate(getContext(),false);
                AppUtils.logEvent(getContext(),"check_update_apk");
                break;
            case R.id.tv_about:
                Intent intentAbout = new Intent(getContext(),AboutActivity.class);
                startActivity(intentAbout);
                break;
        }
    }
}
