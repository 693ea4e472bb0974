/*
 * Static helpers: a process check and the shared main-thread Handler, text formatting for
 * durations, byte sizes, speeds and dates, and two MediaStore calls that register or remove a
 * file. The methods are independent, except that runOnMainThread goes through the lazily created
 * Handler.
 */
package app.video.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    public static final Object handlerLock = new Object();
    public static Handler mainHandler = null;

    /**
     * Reads the process name by reflection on ActivityThread; a name without a colon counts as the
     * main process, since Android names secondary processes package:suffix. Any reflection failure
     * is rethrown unchecked.
     */
    public static boolean isMainProcess() {
        String processName;
        try {
            Class activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClazz.getMethod("currentActivityThread");
            Object activityThreadObj = method.invoke(null);
            Method getProcessName = activityThreadClazz.getMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThreadObj);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return !processName.contains(":");
    }

    public static Handler getMainHandler() {
        // The lock ensures the Handler is created only once when several threads call this.
        synchronized (handlerLock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * Only 0 to 9 get a leading zero, so 7 gives "07", while -3 and 12 are printed unchanged.
     */
    public static String formatTwoDigits(int num) {
        if (num < 10 && num >= 0) {
            return new StringBuilder().append("0").append(Integer.toString(num)).toString();
        } else {
            return new StringBuilder().append("").append(num).toString();
        }
    }

    /**
     * Example: 3725 seconds gives minute 62, hour 1, minute 2, second 5, so "01:02:05". 125
     * seconds gives "02:05" with no hour part. Over 99 hours the result is capped at "99:59:59".
     */
    public static String formatDuration(long seconds) {
        int minute = (int) (seconds / 60);
        if (minute >= 60) {
            int hour = minute / 60;
            if (hour > 99) {
                return "99:59:59";
            } else {
                minute %= 60;
                int second = (int) (seconds - hour * 3600 - minute * 60);
                return new StringBuilder()
                        .append(formatTwoDigits(hour))
                        .append(":")
                        .append(formatTwoDigits(minute))
                        .append(":")
                        .append(formatTwoDigits(second))
                        .toString();
            }
        } else {
            int second = (int) (seconds % 60);
            return new StringBuilder()
                    .append(formatTwoDigits(minute))
                    .append(":")
                    .append(formatTwoDigits(second))
                    .toString();
        }
    }

    public static String formatSize(long size) {
        String text;
        // The thresholds are powers of 1024: 1536 gives "1.5KB", and values below 1024 print as
        // whole bytes. String.format uses the default locale, so the decimal mark can be a comma.
        if (size >= 1024 * 1024 * 1024) {
            text = String.format("%.1f", size / (1024 * 1024 * 1024f)) + "GB";
        } else if (size >= 1024 * 1024) {
            text = String.format("%.1f", size / (1024 * 1024f)) + "MB";
        } else if (size >= 1024) {
            text = String.format("%.1f", size / (1024f)) + "KB";
        } else {
            text = size + "B";
        }
        return text;
    }

    /**
     * Uses the same split as formatDuration but always shows three fields, so 125 gives
     * "00:02:05". A position of zero or less shows zeros when a duration is known and dashes
     * otherwise.
     */
    public static String formatDurationOrPlaceholder(long position, long duration) {
        if (position <= 0) {
            if (duration > 0) {
                return "00:00:00";
            } else {
                return "--:--:--";
            }
        } else {
            int minute = (int) (position / 60);
            if (minute >= 60) {
                int hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                } else {
                    minute %= 60;
                    int second = (int) (position - hour * 3600 - minute * 60);
                    return new StringBuilder()
                            .append(formatTwoDigits(hour))
                            .append(":")
                            .append(formatTwoDigits(minute))
                            .append(":")
                            .append(formatTwoDigits(second))
                            .toString();
                }
            } else {
                int second = (int) (position % 60);
                return new StringBuilder()
                        .append("00:")
                        .append(formatTwoDigits(minute))
                        .append(":")
                        .append(formatTwoDigits(second))
                        .toString();
            }
        }
    }

    public static void scanMediaFile(Context context, String filePath) {
        // Broadcasts a scan request so the media scanner indexes the file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static String formatDate(long timestamp, String pattern) {
        // A null or empty pattern falls back to full date and time. The timestamp is in epoch
        // milliseconds, formatted in the default time zone with a new formatter on each call.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static void runOnMainThread(Runnable task) {
        getMainHandler().post(task);
    }

    /**
     * Uses the same scaling as formatSize but has no GB step, so 3 GB/s shows as "3072.0MB/s".
     */
    public static String formatSpeed(long speed) {
        String text;
        if (speed >= 1024 * 1024) {
            text = String.format("%.1f", speed / (1024 * 1024f)) + "MB/s";
        } else if (speed >= 1024) {
            text = String.format("%.1f", speed / (1024f)) + "KB/s";
        } else {
            text = speed + "B/s";
        }
        return text;
    }

    public static void deleteVideoByPath(Context context, String path) {
        // Targets MediaStore video rows whose DATA column equals path exactly.
        String where = MediaStore.Video.Media.DATA + " = ?";
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where,
                new String[]{path});
    }
}
