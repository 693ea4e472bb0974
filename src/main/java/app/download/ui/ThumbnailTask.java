/*
 * Extracts a thumbnail from a downloaded video on a background thread, saves it as a PNG and shows
 * it with rounded corners. For m3u8 downloads, doInBackground reads the segment named by ts0Name
 * inside the path folder. It writes the frame under a thumbnail folder beside the video and
 * records the saved path in localThumbnail through VideoInfoRepository. onSuccess receives the
 * same bitmap and draws a rounded copy into the ImageView.
 */
package app.download.ui;

import com.blankj.utilcode.util.FileUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.video.support.VideoInfoRepository;

import com.ralrilor.app.ivideo.data.VideoInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

import com.blankj.utilcode.util.ThreadUtils;

public class ThumbnailTask extends ThreadUtils.Task<Object> {
    public final VideoInfo videoInfo;
    public final ImageView imageView;

    /**
     * The adapter argument is not kept; only the video and the view to fill are stored.
     */
    public ThumbnailTask(DownloadListAdapter adapter, VideoInfo info, ImageView view) {
        videoInfo = info;
        imageView = view;

    }

    @Nullable
    @Override
    public Object doInBackground() {
        VideoInfo info = videoInfo;
        String path = info.path;
        if (info.isM3u8) {
            path = info.path + File.separator + info.ts0Name;
        }
        // A null frame skips saving, and the null return makes onSuccess leave the view unchanged.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            //保存下
            File root = new File(info.path);

            // The folder sits beside the video: for /a/b/video.mp4 it is /a/b/thumbnail. Each file
            // is named by the current millis, with no extension.
            String folder = new StringBuilder(root.getParent()).append(File.separator).append("thumbnail").toString();
            FileUtils.createOrExistsDir(folder);
            path = new StringBuilder(folder).append(File.separator).append(System.currentTimeMillis()).toString();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            //路径为空或只有空白字符时不创建文件
            boolean blank = true;
            if (path != null) {
                int length = path.length();
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(path.charAt(i))) {
                        blank = false;
                        break;
                    }
                }
            }
            File file = blank ? null : new File(path);
            boolean created = false;
            if (!(bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)) {
                //删除旧文件并确保父目录存在
                if (file != null && (!file.exists() || file.delete())) {
                    File parentFile = file.getParentFile();
                    // The parent must already be a directory or be made by mkdirs; a plain file in
                    // its place blocks the write.
                    if (parentFile != null
                        && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                        try {
                            created = file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (created) {
                    FilterOutputStream stream = null;
                    try {
                        stream = new BufferedOutputStream(new FileOutputStream(file));
                        // created now reflects whether compress succeeded, and a failed close
                        // clears it too, so a partial file is never recorded. Quality 100 has no
                        // effect for lossless PNG.
                        created = bitmap.compress(format, 100, stream);
                    } catch (IOException e) {
                        e.printStackTrace();
                        created = false;
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                created = false;
                            }
                        }
                    }
                }
            }
            // Stored once the file is written, so later binds in DownloadListAdapter load this
            // path instead of starting another task; a failed write is tried again on a later bind.
            if (created) {
                info.localThumbnail = path;
                VideoInfoRepository.updateVideo(info);
            }
        }
        // The bitmap is returned even when saving failed, so the view still gets it.
        return bitmap;
    }

    @Override
    public void onSuccess(@Nullable Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            Bitmap roundedBitmapDrawable = null;
            // The copy has the same size and config. The source is painted through a clamped
            // BitmapShader into a rect covering the whole bitmap, with corner radius 20. With
            // border and margin 0, the inset changes nothing.
            if (!(bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                //创建一个跟原bitmap同样大小的bitmap
                roundedBitmapDrawable = Bitmap.createBitmap(width, height, bitmap.getConfig());
                //把原bitmap作为shader设置给paint
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                //初始化一个把bitmap绘图到roundedBitmapDrawable的canvas
                Canvas canvas = new Canvas(roundedBitmapDrawable);
                int borderWidth = 0;
                int margin = 0;
                RectF rectF = new RectF(margin, margin, width, height);
                rectF.inset(borderWidth / 2.0f, borderWidth / 2.0f);
                canvas.drawRoundRect(rectF, 20, 20, paint);
            }
            // For a zero-width or zero-height bitmap this sets null and clears the view.
            imageView.setImageBitmap(roundedBitmapDrawable);
        }
    }

    @Override
    public void onFail(Throwable t) {
        // Failures are dropped; the view keeps what it showed.
        t.getMessage();
    }

    @Override
    public void onCancel() {

    }

}
