/*
 * Feed item as used in group lists. It has the same content as FeedItem plus a state flag that
 * defaults to true.
 */
package app.video.model.dto;

public class FeedItemInfo {

    public boolean state = true;
    public String uid;
    public String type;
    public String kind;
    public String pubDate;
    public String title;
    public String description;
    public String thumbnail;
    public ChannelBrief channel;
    public ChannelBanner channelInfo;
    public VideoItem video;
}
