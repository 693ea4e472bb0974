package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Thumbnail target for the download list, with a fixed value of 20 where the search list passes
 * its own.
 */
public class VideoThumbnailTarget extends c.c.a.g.a.b_2 {
    public final ImageView imageView;
    public final DownloadListAdapter owner;

    @Override
    public void b(Bitmap bitmap) {
        c_4.setImageBitmap(bitmap);
        b.g.c.a.b_2 drawable = a.a.a.b.a.q.a(owner.context.getResources(), bitmap);
        // 20 matches the radius SearchAboutAdapter passes to SearchThumbnailTarget.
        drawable.a(20.0F);
        imageView.setImageDrawable(drawable);
    }

    public VideoThumbnailTarget(DownloadListAdapter adapter, ImageView target, ImageView imageView) {
        super(target);
        this.owner = adapter;
        this.imageView = imageView;
    }
}
