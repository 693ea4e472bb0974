/*
 * A Glide target that shows a loaded bitmap with rounded corners, using a radius set for each
 * instance.
 */
package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class SearchThumbnailTarget extends BitmapImageViewTarget {
    public final ImageView imageView;
    public final int cornerRadius;
    public final SearchAboutAdapter adapter;

    @Override
    protected void setResource(Bitmap bitmap) {
        // The plain bitmap goes on the bound view first. The rounded drawable built next replaces
        // it on imageView, which SearchAboutAdapter passes as the same view.
        view.setImageBitmap(bitmap);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.context.getResources(), bitmap);
        // The int radius is used as a float number of pixels.
        drawable.setCornerRadius(cornerRadius);
        imageView.setImageDrawable(drawable);
    }

    public SearchThumbnailTarget(SearchAboutAdapter adapter, ImageView target, int cornerRadius, ImageView imageView) {
        super(target);
        this.adapter = adapter;
        this.cornerRadius = cornerRadius;
        this.imageView = imageView;
    }
}
