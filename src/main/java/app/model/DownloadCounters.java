/*
 * A plain event object with two public fields and no behaviour of its own.
 */
package app.model;

/**
 * Event of a download's change: count 1 started or size known, 2 progress, 3 failed, 4 done;
 * totalBytes carries the video id.
 */
public class DownloadCounters {
    public int count;
    public long totalBytes;
}
