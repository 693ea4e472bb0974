/*
 * A plain event object posted when a download ends; SearchActivity reacts only to records whose
 * status is 2.
 */
package app.database;

/**
 * Event of a finished (count 1) or failed (count 2) download: status names the screen it is for
 * (1 main, 2 search, 3 the download screen closing), timestamp the video id, token the title or
 * error, label the page URL.
 */
public class DownloadRecord {
    public int status;
    public int count;
    public long timestamp;
    public String token;
    public String label;
}
