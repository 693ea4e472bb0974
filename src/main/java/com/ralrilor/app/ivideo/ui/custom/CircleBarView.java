/*
 * Draws a circular progress ring: a full background circle in one color and, over it, an arc in
 * another color that starts at twelve o'clock and sweeps clockwise in proportion to progress out
 * of 100.
 */
package com.ralrilor.app.ivideo.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ifun.player.video.R;

public class CircleBarView extends View {

    public Paint backgroundPaint = new Paint();
    public Paint progressPaint;

    public int progress;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(getResources().getColor(R.color.under_color));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.base3dp));
        backgroundPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.cancel_border_color));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.base3dp));
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width sets the size, so the ring fits a square view; both shapes are inset 10
        // px from the edge.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - 10, backgroundPaint);
        RectF rectF = new RectF(10, 10, getWidth() - 10, getWidth() - 10);
        double percent = progress / 100.0;
        // Small values are raised to 4 percent, so some arc always shows: progress 2 gives 0.02,
        // which becomes 0.04 and a 14.4 degree sweep, while 50 gives 180 degrees.
        percent = percent < 0.04 ? 0.04 : percent;
        canvas.drawArc(rectF, -90, (float) (360 * percent), false, progressPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from any thread.
        postInvalidate();
    }
}
