package video.download.hls;

/** The listener of one HLS download that the playlist and segment code report to. */
public interface TaskHolder {
}
