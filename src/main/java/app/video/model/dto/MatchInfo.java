/*
 * Pairs a match string with a ybUrl value.
 */
package app.video.model.dto;

public class MatchInfo {
    public String match;
    public String ybUrl;
}
