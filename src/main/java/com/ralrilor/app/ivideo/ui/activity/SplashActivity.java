package com.ralrilor.app.ivideo.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.ui.listener.SplashContinueClickListener;

import com.ifun.player.video.R;

public class SplashActivity extends BaseActivity {

	public ImageView downImage;
	public ImageView starImage;
	public ObjectAnimator downAnim;
	public ObjectAnimator starAnim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.tv_start_app).setOnClickListener(new SplashContinueClickListener(this));
		downImage = findViewById(R.id.iv_splash_down);
		starImage = findViewById(R.id.iv_splash_star);

		// translationY is in pixels. The down image drops 85 px and returns, and the star rises 30
		// px and returns. Each cycle takes 2000 ms with linear timing and repeats until the screen
		// is destroyed.
		downAnim =
				ObjectAnimator.ofFloat(downImage, "translationY", new float[] { 0, 85.0F, 0 });
		downAnim.setRepeatCount(ValueAnimator.INFINITE);
		downAnim.setDuration(2000);
		downAnim.setInterpolator(new LinearInterpolator());
		starAnim =
				ObjectAnimator.ofFloat(starImage, "translationY", new float[] { 0, -30.0F, 0 });
		starAnim.setRepeatCount(ValueAnimator.INFINITE);
		starAnim.setDuration(2000);
		starAnim.setInterpolator(new LinearInterpolator());
		// Both start together with equal durations, so the two motions stay in phase.
		downAnim.start();
		starAnim.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downAnim.cancel();
		starAnim.cancel();
	}
}
