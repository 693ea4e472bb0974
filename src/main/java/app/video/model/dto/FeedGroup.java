/*
 * One group of feed items with its type name and code, a total, a featured item, min and max
 * cursors, and the item list.
 */
package app.video.model.dto;

import java.util.List;

public class FeedGroup {
    public String typeName;
    public String typeCode;
    public int total;
    public FeedItem item;
    public String minCursor;
    public String maxCursor;
    public List<FeedItemInfo> itemInfos;
}
