/*
 * Channel header data: the channel id, a mobile banner image URL and the subscriber count as text.
 */
package app.video.model.dto;

public class ChannelBanner {
    public String channelId;
    public String bannerMobileImageUrl;
    public String subscriberCount;
}
