/*
 * Holds a single regioncode string.
 */
package app.video.model.dto;

public class RegionInfo {
    public String regioncode;
}
