/*
 * Payload of the list replies, holding a version string and the list of FeedGroup entries.
 */
package app.video.model.dto;

import java.util.List;

public class ItemListData {
    public String version;
    public List<FeedGroup> list;

}
