/*
 * Receives a loaded bitmap from Glide and shows it twice: unchanged in the target view passed to
 * the superclass, and as a rounded-corner drawable in the second ImageView.
 */
package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ThumbnailTarget extends BitmapImageViewTarget {

    public final VideoAdapter adapter;
    public final int radius;
    public final ImageView imageView;


    public ThumbnailTarget(VideoAdapter adapter, ImageView videoThumbnail, int radius, ImageView videoThumbnailBlur) {
        super(videoThumbnail);
        this.adapter = adapter;
        this.radius = radius;
        this.imageView = videoThumbnailBlur;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        super.view.setImageBitmap(bitmap);
        // Both views share the same bitmap. radius is the corner radius in pixels, and the adapter
        // is needed only for its resources.
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(this.adapter.context.getResources(), bitmap);
        roundedDrawable.setCornerRadius(this.radius);
        this.imageView.setImageDrawable(roundedDrawable);
    }
}
