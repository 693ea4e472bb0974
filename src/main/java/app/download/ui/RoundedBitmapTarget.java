package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.graphics.RoundedDrawableFactory;
import lib.graphics.drawable.RoundedDrawable;
import lib.imageloader.target.ImageViewTarget;

/**
 * Image loader target that shows a loaded bitmap with 20px rounded corners in the holder's
 * thumbnail view.
 */
public class RoundedBitmapTarget extends ImageViewTarget {
    public final DownloadAdapter.DownloadHolder holder;

    public RoundedBitmapTarget(DownloadAdapter.DownloadHolder holder, ImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    public void onBitmapReady(@Nullable Bitmap bitmap) {
        // The plain bitmap is set first, then the rounded drawable built from it is set on the
        // holder's thumbnail view.
        view.setImageBitmap(bitmap);
        RoundedDrawable roundedBitmapDrawable =
            RoundedDrawableFactory.create(holder.adapter.context.getResources(),
                bitmap);
        roundedBitmapDrawable.setCornerRadius(20);
        DownloadAdapter.DownloadHolder.getThumbnail(holder).setImageDrawable(roundedBitmapDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Object resource) {

        // The request must be made as a bitmap, since the resource is cast to Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        view.setImageBitmap(bitmap);
        RoundedDrawable roundedBitmapDrawable =
            RoundedDrawableFactory.create(holder.adapter.context.getResources(),
                bitmap);
        roundedBitmapDrawable.setCornerRadius(20);
        DownloadAdapter.DownloadHolder.getThumbnail(holder).setImageDrawable(roundedBitmapDrawable);
    }
}
