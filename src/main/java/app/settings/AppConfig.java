/*
 * Process-wide mutable statics that screens and network code read directly. Nothing here is
 * synchronized, and nothing here writes values to storage, so each process start begins from these
 * defaults.
 */
package app.settings;

import app.video.download.DownloadManager2;
import app.video.model.dto.FeedItemInfo;
import app.video.model.dto.VideoData;

/**
 * Settings shared by every screen. Server addresses default to the stand-in server on this
 * machine; the launch config and the settings screens replace them.
 */
public class AppConfig {
    // Preference keys
    public static final String isStartMainActivityKey = "isStartMainActivityKey";
    /**
     * Keys under which SPUtils stores the user's choices. A missing qualityTypeKey is read as -1,
     * which means no quality has been picked yet.
     */
    public static final String downloadPathKey = "downloadPathKey";
    public static final String qualityTypeKey = "qualityTypeKey";
    public static final String maxNumKey = "maxNumKey";

    // Servers: the resolver, the feed and the suggestions
    public static String serverUrl = "http://localhost:8765";
    public static String feedUrl = "http://localhost:8765";
    public static String suggestUrl = "http://localhost:8765/suggest?q=";
    public static String suggestPattern = "";
    public static String websiteUrl = "http://localhost:8765/";
    public static String downloadPageUrl = "http://localhost:8765/video?url=";

    // Request values: region code, app id, flux label and the signing salt
    public static String regionCode = "US";
    public static String appId = "ifun";
    public static String fluxLabel = "";
    public static String signSalt = "iFun_player";

    // Downloads
    public static String downloadDir = DownloadManager2.downloadDir;
    public static int maxNum = 3;
    /** The download quality: 0 quality first, 1 recommended, 2 speed first. */
    public static int qualityType = 1;

    // Detail page modes
    public static final int detailModeFeedItem = 1;
    /**
     * Mode values passed to DetailFragment.setSource; SearchActivity.showVideoDetailDirect uses
     * detailModeFeedItem.
     */
    public static final int detailModeRecord = 2;

    public static String lastUrl = "";
    /**
     * While ybOpen is false, SearchActivity.startDownload shows a notice dialog for YouTube pages
     * instead of going on.
     */
    public static boolean ybOpen = false;
    /**
     * Hand-off slots that are set before SearchActivity is started with type 3 or 4, and read in
     * its onCreate. Nothing here clears them after use.
     */
    public static VideoData cachedVideo;
    public static FeedItemInfo cachedItem;

    // Delays in ms
    public static int autoPlayDelay = 500;
    public static int prepareDelay = 300;
    public static int maxListSize = 500;
}
