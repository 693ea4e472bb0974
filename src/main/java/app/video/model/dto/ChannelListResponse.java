/*
 * Reply to a channel list request: an ItemListData payload with a code and a message.
 */
package app.video.model.dto;

public class ChannelListResponse {
    public ItemListData data;
    public int code;
    public String msg;


}
