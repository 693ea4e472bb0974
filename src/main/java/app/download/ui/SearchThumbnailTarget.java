package app.download.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Thumbnail target for the search list. It passes the adapter-chosen cornerRadius to the drawable
 * built from the loaded bitmap.
 */
public class SearchThumbnailTarget extends c.c.a.g.a.b_2 {
    public final ImageView imageView;
    public final int cornerRadius;
    public final SearchAboutAdapter adapter;

    @Override
    public void b(Bitmap bitmap) {
        c_4.setImageBitmap(bitmap);
        b.g.c.a.b_2 drawable = a.a.a.b.a.q.a(adapter.context.getResources(), bitmap);
        drawable.a(cornerRadius);
        // The adapter passes the same thumbnail view as both target and imageView, so this
        // drawable is set last and replaces the bitmap.
        imageView.setImageDrawable(drawable);
    }

    public SearchThumbnailTarget(SearchAboutAdapter adapter, ImageView target, int cornerRadius, ImageView imageView) {
        super(target);
        this.adapter = adapter;
        this.cornerRadius = cornerRadius;
        this.imageView = imageView;
    }
}
