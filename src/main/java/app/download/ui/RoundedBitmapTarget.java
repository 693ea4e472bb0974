/*
 * A Glide target that shows a loaded bitmap with rounded corners. It first sets the raw bitmap on
 * its target view. It then wraps the bitmap in a RoundedBitmapDrawable with a corner radius of 20
 * and sets that on the holder's thumbnail view. When the thumbnail is the target view, the rounded
 * drawable replaces the raw image.
 */
package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class RoundedBitmapTarget extends ImageViewTarget<Bitmap> {
    public final DownloadAdapter.DownloadHolder holder;

    public RoundedBitmapTarget(DownloadAdapter.DownloadHolder holder, ImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    protected void setResource(@Nullable Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        RoundedBitmapDrawable roundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(holder.adapter.context.getResources(),
                bitmap);
        roundedBitmapDrawable.setCornerRadius(20);
        DownloadAdapter.DownloadHolder.getThumbnail(holder).setImageDrawable(roundedBitmapDrawable);
    }

    /**
     * Overridden with the same body as setResource, so a ready bitmap is shown directly and no
     * Glide transition is run.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        view.setImageBitmap(resource);
        RoundedBitmapDrawable roundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(holder.adapter.context.getResources(),
                resource);
        roundedBitmapDrawable.setCornerRadius(20);
        DownloadAdapter.DownloadHolder.getThumbnail(holder).setImageDrawable(roundedBitmapDrawable);
    }
}
