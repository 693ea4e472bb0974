/*
 * Video fields inside a feed item: id, url, category, duration (default 0), download count text
 * and a loosely typed download URL list.
 */
package app.video.model.dto;

import java.util.List;

public class VideoItem {
    public String id;
    public String url;
    public String category;
    public int duration = 0;
    public String downloadCnt;
    public List<Object> downloadUrls;
}
