/*
 * Short channel reference made of a channel name and its icon.
 */
package app.video.model.dto;

public class ChannelBrief {
    public String channelIcon;
    public String channel;
}
