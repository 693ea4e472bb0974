/*
 * Holds one video download as an ObjectBox entity: file location and sizes, progress and speed,
 * source and thumbnail URLs, descriptive text and M3U8 segment counters. VideoInfoCursor writes
 * every field and uses id as the row key.
 */
package com.ralrilor.app.ivideo.data;

import io.objectbox.annotation.Entity;

/**
 * Entity annotated class for managing data persistence of objects in an Objectbox database.
 */
@Entity
public class VideoInfo{
    public long updateTime;
    public long createTime;
    public long finishTime;
    public String path;
    public long totalSize;
    public long currentSize;
    public int status;
    public int progress;
    public long speed;
    public long remainingTime;
    public String pageUrl;
    public String url;
    public String mime;
    public String localThumbnail;
    public String thumbnail;
    public String title;
    public String extension;
    public boolean isPlayed = false;
    public String duration;
    public String category;
    public String channelId;
    public String description;
    public boolean isM3u8 = false;
    public int totalTsCnt;
    public int currentTsCnt;
    public int failedTsIndex = 0;
    public String ts0Name;
    public boolean isEncrypted = false;
    /**
     * The product is 10,800,000, which is three hours when read as milliseconds.
     */
    public long expire = 60 * 3 * 60 * 1000;
    public long id;
}
