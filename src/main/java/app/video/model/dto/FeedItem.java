/*
 * One feed entry with its channel banner and brief, its text fields, its type and kind, and an
 * optional VideoItem.
 */
package app.video.model.dto;

public class FeedItem {
    public ChannelBanner channelInfo;
    public ChannelBrief channel;
    public String thumbnail;
    public String title;
    public String uid;
    public String type;
    public String kind;
    public String pudDate;
    public String description;
    public VideoItem video;
}
