/*
 * Reply to a category or feed request: an ItemListData payload with a code and a message.
 */
package app.video.model.dto;

public class FeedResponse {
    public ItemListData data;
    public int code;
    public String msg;


}
