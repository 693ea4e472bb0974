/*
 * Tells ObjectBox how VideoInfo is stored: the entity class, one Property per field, and the
 * factory that makes its cursors. VideoApplication passes the shared entityInfo instance to the
 * BoxStore constructor, so the store's model comes from here. The static Property fields are also
 * the handles that other code can use to name fields in ObjectBox queries.
 */
package app.database;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.data.VideoInfoCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Entity info of VideoInfo: one property per stored field, with the ids that VideoInfoCursor
 * writes under.
 */
public final class VideoInfoDao implements EntityInfo<VideoInfo> {
    /**
     * Ids run from 1 to 29 with no gaps. Renumbering one after rows exist would put stored values
     * into a different field, so a new field takes the next free id.
     */
    public static final Property<VideoInfo> updateTimeProperty = new Property<>(1, "updateTime");
    public static final Property<VideoInfo> createTimeProperty = new Property<>(2, "createTime");
    public static final Property<VideoInfo> finishTimeProperty = new Property<>(3, "finishTime");
    public static final Property<VideoInfo> pathProperty = new Property<>(4, "path");
    public static final Property<VideoInfo> totalSizeProperty = new Property<>(5, "totalSize");
    public static final Property<VideoInfo> currentSizeProperty = new Property<>(6, "currentSize");
    public static final Property<VideoInfo> statusProperty = new Property<>(7, "status");
    public static final Property<VideoInfo> progressProperty = new Property<>(8, "progress");
    public static final Property<VideoInfo> speedProperty = new Property<>(9, "speed");
    public static final Property<VideoInfo> remainingTimeProperty = new Property<>(10, "remainingTime");
    public static final Property<VideoInfo> pageUrlProperty = new Property<>(11, "pageUrl");
    public static final Property<VideoInfo> urlProperty = new Property<>(12, "url");
    public static final Property<VideoInfo> mimeProperty = new Property<>(13, "mime");
    public static final Property<VideoInfo> localThumbnailProperty = new Property<>(14, "localThumbnail");
    public static final Property<VideoInfo> thumbnailProperty = new Property<>(15, "thumbnail");
    public static final Property<VideoInfo> titleProperty = new Property<>(16, "title");
    public static final Property<VideoInfo> extensionProperty = new Property<>(17, "extension");
    public static final Property<VideoInfo> isPlayedProperty = new Property<>(18, "isPlayed");
    public static final Property<VideoInfo> durationProperty = new Property<>(19, "duration");
    public static final Property<VideoInfo> categoryProperty = new Property<>(20, "category");
    public static final Property<VideoInfo> channelIdProperty = new Property<>(21, "channelId");
    public static final Property<VideoInfo> descriptionProperty = new Property<>(22, "description");
    public static final Property<VideoInfo> isM3u8Property = new Property<>(23, "isM3u8");
    public static final Property<VideoInfo> totalTsCntProperty = new Property<>(24, "totalTsCnt");
    public static final Property<VideoInfo> currentTsCntProperty = new Property<>(25, "currentTsCnt");
    public static final Property<VideoInfo> failedTsIndexProperty = new Property<>(26, "failedTsIndex");
    public static final Property<VideoInfo> ts0NameProperty = new Property<>(27, "ts0Name");
    public static final Property<VideoInfo> isEncryptedProperty = new Property<>(28, "isEncrypted");
    public static final Property<VideoInfo> expireProperty = new Property<>(29, "expire");

    /**
     * A stateless helper that reads the id field; one shared instance serves every caller.
     */
    public static final IdGetter idGetter = new IdGetter();

    /**
     * The single instance that VideoApplication.onCreate hands to the BoxStore.
     */
    public static final VideoInfoDao entityInfo = new VideoInfoDao();

    public static final class IdGetter {
        /**
         * Reads the id field directly, so a null entity throws NullPointerException.
         */
        public long getId(VideoInfo entity) {
            return entity.id;
        }
    }

    @Override
    public Class<VideoInfo> getEntityClass() {
        return VideoInfo.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<VideoInfo>[] getAllProperties() {
        // Builds a new array on every call, with the fields in id order. A Property added above
        // must also be listed here, or callers of this method will not see it.
        return new Property[]{updateTimeProperty, createTimeProperty, finishTimeProperty, pathProperty, totalSizeProperty, currentSizeProperty, statusProperty, progressProperty, speedProperty, remainingTimeProperty, pageUrlProperty, urlProperty, mimeProperty, localThumbnailProperty, thumbnailProperty, titleProperty, extensionProperty, isPlayedProperty, durationProperty, categoryProperty, channelIdProperty, descriptionProperty, isM3u8Property, totalTsCntProperty, currentTsCntProperty, failedTsIndexProperty, ts0NameProperty, isEncryptedProperty, expireProperty};
    }

    @Override
    public CursorFactory<VideoInfo> getCursorFactory() {
        // Returns a new VideoInfoCursor.Factory on each call; ObjectBox uses it to create the
        // cursors for this entity.
        return new VideoInfoCursor.Factory();
    }
}
