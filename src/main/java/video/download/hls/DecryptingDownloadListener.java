/*
 * Listens to the segment downloads of a set started by HlsUtils.startDownload. It turns byte
 * progress into segment-based progress, speed and remaining time on the shared VideoInfo, and
 * decrypts each finished encrypted segment. Task tags carry state between callbacks: key 1 holds
 * the segment's index and key 2 the last byte offset seen. Decryption reads the ".enc" file the
 * download wrote and writes the plain name used in the local index.m3u8, using the key file in the
 * video folder and the playlist IV.
 */
package video.download.hls;

import app.common.AppUtils;
import app.video.download.DownloadCallback;
import app.video.support.FormatUtils;
import app.video.support.VideoInfoRepository;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.ralrilor.app.ivideo.data.VideoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public final class DecryptingDownloadListener extends DownloadListener1 {
    /**
     * Shared by every task in the set, so the byte counts of parallel segments add into one speed.
     */
    public SpeedCalculator speedMeter = new SpeedCalculator();

    /**
     * Must be a DownloadCallback when not null, since progress and failure cast it; when it is
     * null, no record is updated.
     */
    public final TaskHolder task;
    /**
     * Set from the playlist's first segment key and true only for AES-128; the downloaded files
     * then carry the ".enc" suffix.
     */
    public final boolean encrypted;
    /**
     * Video folder holding both the segment files and the key file; iv is passed unchanged to the
     * cipher for every segment.
     */
    public final String directory;
    public final String iv;

    public DecryptingDownloadListener(TaskHolder task, boolean encrypted, String directory, String iv) {
        this.task = task;
        this.encrypted = encrypted;
        this.directory = directory;
        this.iv = iv;
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        HlsUtils.onCancelled(task, "start");
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        HlsUtils.onCancelled(task, "connected");
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // Key 2 holds this task's offset from its previous callback, so diff is the bytes received
        // since then: previous 300000 and current 450000 give 150000. A task's first callback
        // counts from 0.
        Long previousProgress = (Long) task.getTag(2);
        if (previousProgress == null) {
            previousProgress = 0L;
        }

        long diff = currentOffset - previousProgress;
        speedMeter.downloading(diff);
        HlsUtils.onCancelled(task, "progress");
        task.addTag(2, Long.valueOf(currentOffset));
        if (this.task != null) {
            long bytesPerSecond = speedMeter.getBytesPerSecondAndFlush();
            DownloadCallback callback = (DownloadCallback) this.task;
            VideoInfo info = callback.info;
            int currentTsCnt = info.currentTsCnt;
            int totalTsCnt = info.totalTsCnt;
            // Progress counts finished segments, not bytes: 7 of 20 gives 35. Until the segment
            // count is stored it stays 0.
            info.progress = totalTsCnt > 0 ? currentTsCnt * 100 / totalTsCnt : 0;
            info.speed = bytesPerSecond;
            long speed = info.speed;
            if (speed > 0L) {
                // Each remaining segment is counted as 1,024,000 bytes, as in startDownload's size
                // estimate, so the time is in seconds: 13 segments left at 512000 B/s gives 26. At
                // zero speed the last estimate is kept.
                info.remainingTime = (totalTsCnt - currentTsCnt) * 1024000L / speed;
            }
            VideoInfoRepository.updateVideo(callback.info);
            // Drops an update still queued before posting a new one, so callbacks do not pile up
            // on the main thread.
            FormatUtils.getMainHandler().removeCallbacks(callback.updateRunnable);
            FormatUtils.runOnMainThread(callback.updateRunnable);
        }
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
        HlsUtils.onCancelled(task, "retry");
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause,
                        Listener1Assist.Listener1Model model) {
        HlsUtils.onCancelled(task, "end " + cause);

        // Only a completed segment is decrypted. A missing ".enc" file just returns.
        if (encrypted && cause == EndCause.COMPLETED) {
            // Same path that ensureKey saves the key to before the set starts.
            String keyPath = HlsUtils.buildKeyPath(directory);
            String iv = this.iv;

            // The source name matches what startDownload gave the task, and the destination is the
            // name PlaylistDownloadTask wrote into the local index.m3u8.
            String srcFile = HlsUtils.joinPath(directory, HlsUtils.encryptedName(task.getUrl()));
            String destFile = HlsUtils.joinPath(directory, HlsUtils.fileNameFromTs(task.getUrl(), false));

            try {
                File encryptedFile = new File(srcFile);
                File decryptedFile = new File(destFile);
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                // File not exist
                if (!encryptedFile.exists() || !encryptedFile.isFile()) {
                    return;
                }
                if (!decryptedFile.getParentFile().exists()) {
                    decryptedFile.getParentFile().mkdirs();
                }
                decryptedFile.createNewFile();

                try {
                    inputStream = new FileInputStream(encryptedFile);
                    outputStream = new FileOutputStream(decryptedFile);
                    Cipher cipher = AppUtils.createAesCipher(keyPath, Cipher.DECRYPT_MODE, iv);
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) >= 0) {
                        cipherOutputStream.write(buffer, 0, read);
                    }
                    // Closing runs the cipher's final step and writes the last block; without it
                    // the decrypted segment would be cut short.
                    cipherOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A segment not decrypted whole is removed and the download fails at it.
                    decryptedFile.delete();
                    if (this.task != null) {
                        ((DownloadCallback) this.task).info.failedTsIndex = (Integer) task.getTag(1);
                        ((DownloadCallback) this.task).markFailed();
                    }
                } finally {
                    // Both streams are also closed here, so an exception in the middle of the copy
                    // still releases the files.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
