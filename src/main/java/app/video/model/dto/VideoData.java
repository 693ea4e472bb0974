/*
 * Flat record of a video: its source type, ids and URLs, channel info, description, duration,
 * download count text and local path. The isM3u8 flag defaults to false.
 */
package app.video.model.dto;

public class VideoData {


    public int sourceType;
    public String id;
    public String url;
    public String thumbnail;
    public String pubDate;
    public String title;
    public String channel;
    public String channelIcon;
    public String channelId;
    public String description;
    public long duration;
    public String downloadCnt;
    public String pageUrl;

    public String path;
    public boolean isM3u8 = false;
}
