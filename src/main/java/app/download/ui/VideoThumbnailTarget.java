/*
 * A Glide target that shows a downloaded video's thumbnail with corners rounded to a fixed 20
 * pixels, using the adapter's context for resources.
 */
package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class VideoThumbnailTarget extends BitmapImageViewTarget {
    public final ImageView imageView;
    public final DownloadListAdapter owner;

    @Override
    protected void setResource(Bitmap bitmap) {
        // The plain bitmap is set on the bound view first; the rounded drawable then replaces it
        // on imageView when both are the same view.
        view.setImageBitmap(bitmap);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(owner.context.getResources(), bitmap);
        drawable.setCornerRadius(20.0F);
        imageView.setImageDrawable(drawable);
    }

    public VideoThumbnailTarget(DownloadListAdapter adapter, ImageView target, ImageView imageView) {
        super(target);
        this.owner = adapter;
        this.imageView = imageView;
    }
}
