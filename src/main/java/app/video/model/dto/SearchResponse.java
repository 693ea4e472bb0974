/*
 * Reply to search and trending requests: a code, a message and an ItemListData payload.
 */
package app.video.model.dto;

public class SearchResponse {
    public int code;
    public String msg;
    public ItemListData data;
}
