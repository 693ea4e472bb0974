package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The loaded bitmap goes to the view passed to the base class. A drawable built from the same
 * bitmap with radius goes to videoThumbnailBlur.
 */
public class ThumbnailTarget extends c.c.a.g.a.b_2 {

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
    public void b(Bitmap bitmap) {
        super.c_4.setImageBitmap(bitmap);
        b.g.c.a.b_2 roundedDrawable = a.a.a.b.a.q.a(this.adapter.context.getResources(), bitmap);
        roundedDrawable.a(this.radius);
        this.imageView.setImageDrawable(roundedDrawable);
    }
}
