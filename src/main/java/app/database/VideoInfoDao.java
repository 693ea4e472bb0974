package app.database;

import com.ralrilor.app.ivideo.data.VideoInfo;
import com.ralrilor.app.ivideo.data.VideoInfoCursor;

import io.objectbox.EntityInfo;

/**
 * Entity info of VideoInfo: one property per stored field, with the ids that VideoInfoCursor
 * writes under.
 */
public final class VideoInfoDao implements EntityInfo<VideoInfo> {
    public static final d.b.f_2<VideoInfo> updateTimeProperty = new d.b.f_2<>(1, "updateTime");
    public static final d.b.f_2<VideoInfo> createTimeProperty = new d.b.f_2<>(2, "createTime");
    public static final d.b.f_2<VideoInfo> finishTimeProperty = new d.b.f_2<>(3, "finishTime");
    public static final d.b.f_2<VideoInfo> pathProperty = new d.b.f_2<>(4, "path");
    public static final d.b.f_2<VideoInfo> totalSizeProperty = new d.b.f_2<>(5, "totalSize");
    public static final d.b.f_2<VideoInfo> currentSizeProperty = new d.b.f_2<>(6, "currentSize");
    public static final d.b.f_2<VideoInfo> statusProperty = new d.b.f_2<>(7, "status");
    public static final d.b.f_2<VideoInfo> progressProperty = new d.b.f_2<>(8, "progress");
    public static final d.b.f_2<VideoInfo> speedProperty = new d.b.f_2<>(9, "speed");
    public static final d.b.f_2<VideoInfo> remainingTimeProperty = new d.b.f_2<>(10, "remainingTime");
    public static final d.b.f_2<VideoInfo> pageUrlProperty = new d.b.f_2<>(11, "pageUrl");
    public static final d.b.f_2<VideoInfo> urlProperty = new d.b.f_2<>(12, "url");
    public static final d.b.f_2<VideoInfo> mimeProperty = new d.b.f_2<>(13, "mime");
    public static final d.b.f_2<VideoInfo> localThumbnailProperty = new d.b.f_2<>(14, "localThumbnail");
    public static final d.b.f_2<VideoInfo> thumbnailProperty = new d.b.f_2<>(15, "thumbnail");
    public static final d.b.f_2<VideoInfo> titleProperty = new d.b.f_2<>(16, "title");
    public static final d.b.f_2<VideoInfo> extensionProperty = new d.b.f_2<>(17, "extension");
    public static final d.b.f_2<VideoInfo> isPlayedProperty = new d.b.f_2<>(18, "isPlayed");
    public static final d.b.f_2<VideoInfo> durationProperty = new d.b.f_2<>(19, "duration");
    public static final d.b.f_2<VideoInfo> categoryProperty = new d.b.f_2<>(20, "category");
    public static final d.b.f_2<VideoInfo> channelIdProperty = new d.b.f_2<>(21, "channelId");
    public static final d.b.f_2<VideoInfo> descriptionProperty = new d.b.f_2<>(22, "description");
    public static final d.b.f_2<VideoInfo> isM3u8Property = new d.b.f_2<>(23, "isM3u8");
    public static final d.b.f_2<VideoInfo> totalTsCntProperty = new d.b.f_2<>(24, "totalTsCnt");
    public static final d.b.f_2<VideoInfo> currentTsCntProperty = new d.b.f_2<>(25, "currentTsCnt");
    public static final d.b.f_2<VideoInfo> failedTsIndexProperty = new d.b.f_2<>(26, "failedTsIndex");
    public static final d.b.f_2<VideoInfo> ts0NameProperty = new d.b.f_2<>(27, "ts0Name");
    public static final d.b.f_2<VideoInfo> isEncryptedProperty = new d.b.f_2<>(28, "isEncrypted");
    public static final d.b.f_2<VideoInfo> expireProperty = new d.b.f_2<>(29, "expire");

    public static final IdGetter idGetter = new IdGetter();

    public static final VideoInfoDao entityInfo = new VideoInfoDao();

    public static final class IdGetter {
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
    public d.b.f_2<VideoInfo>[] getAllProperties() {
        return new d.b.f_2[]{updateTimeProperty, createTimeProperty, finishTimeProperty, pathProperty, totalSizeProperty, currentSizeProperty, statusProperty, progressProperty, speedProperty, remainingTimeProperty, pageUrlProperty, urlProperty, mimeProperty, localThumbnailProperty, thumbnailProperty, titleProperty, extensionProperty, isPlayedProperty, durationProperty, categoryProperty, channelIdProperty, descriptionProperty, isM3u8Property, totalTsCntProperty, currentTsCntProperty, failedTsIndexProperty, ts0NameProperty, isEncryptedProperty, expireProperty};
    }

    @Override
    public d.b.b.a_2<VideoInfo> getCursorFactory() {
        return new VideoInfoCursor.Factory();
    }
}
