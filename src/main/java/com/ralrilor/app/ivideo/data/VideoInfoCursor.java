/*
 * Writes VideoInfo entities into ObjectBox through the native collect calls of the base Cursor.
 * Property ids come from VideoInfoDao and are kept in the static index fields. put groups the
 * entity's fields by type into six calls: the first is flagged as the start of a put, and the last
 * completes it and returns the stored id. Factory builds a cursor bound to a given transaction and
 * native cursor handle.
 */
package com.ralrilor.app.ivideo.data;

import app.database.VideoInfoDao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation managing communication with the native ObjectBox C API.
 */
public final class VideoInfoCursor extends Cursor<VideoInfo> {
    static {
        VideoInfoDao.IdGetter idGetter = VideoInfoDao.idGetter;
    }

    /**
     * Native property ids are resolved once at class load; put passes them so the store knows
     * which column each value fills.
     */
    public static final int updateTimeIndex = VideoInfoDao.updateTimeProperty.id;
    public static final int createTimeIndex = VideoInfoDao.createTimeProperty.id;
    public static final int finishTimeIndex = VideoInfoDao.finishTimeProperty.id;
    public static final int pathIndex = VideoInfoDao.pathProperty.id;
    public static final int totalSizeIndex = VideoInfoDao.totalSizeProperty.id;
    public static final int currentSizeIndex = VideoInfoDao.currentSizeProperty.id;
    public static final int statusIndex = VideoInfoDao.statusProperty.id;
    public static final int progressIndex = VideoInfoDao.progressProperty.id;
    public static final int speedIndex = VideoInfoDao.speedProperty.id;
    public static final int remainingTimeIndex = VideoInfoDao.remainingTimeProperty.id;
    public static final int pageUrlIndex = VideoInfoDao.pageUrlProperty.id;
    public static final int urlIndex = VideoInfoDao.urlProperty.id;
    public static final int mimeIndex = VideoInfoDao.mimeProperty.id;
    public static final int localThumbnailIndex = VideoInfoDao.localThumbnailProperty.id;
    public static final int thumbnailIndex = VideoInfoDao.thumbnailProperty.id;
    public static final int titleIndex = VideoInfoDao.titleProperty.id;
    public static final int extensionIndex = VideoInfoDao.extensionProperty.id;
    public static final int isPlayedIndex = VideoInfoDao.isPlayedProperty.id;
    public static final int durationIndex = VideoInfoDao.durationProperty.id;
    public static final int categoryIndex = VideoInfoDao.categoryProperty.id;
    public static final int channelIdIndex = VideoInfoDao.channelIdProperty.id;
    public static final int descriptionIndex = VideoInfoDao.descriptionProperty.id;
    public static final int isM3u8Index = VideoInfoDao.isM3u8Property.id;
    public static final int totalTsCntIndex = VideoInfoDao.totalTsCntProperty.id;
    public static final int currentTsCntIndex = VideoInfoDao.currentTsCntProperty.id;
    public static final int failedTsIndexIndex = VideoInfoDao.failedTsIndexProperty.id;
    public static final int ts0NameIndex = VideoInfoDao.ts0NameProperty.id;
    public static final int isEncryptedIndex = VideoInfoDao.isEncryptedProperty.id;
    public static final int expireIndex = VideoInfoDao.expireProperty.id;
    /**
     * Handed to ObjectBox so it can create a VideoInfoCursor for a transaction and native cursor
     * handle.
     */
    public static final class Factory implements CursorFactory<VideoInfo> {
        @Override
        public Cursor<VideoInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new VideoInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public VideoInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // VideoInfoDao.entityInfo ties this cursor to the metadata of the VideoInfo entity.
        super(tx, cursor, VideoInfoDao.entityInfo, boxStore);
    }

    @Override
    public final long put(VideoInfo entity) {
        // A null string is sent with property id 0, which makes the native side skip that slot
        // instead of storing a value; for example, a null path sends id 0 together with null.
        int pathIndex = entity.path != null ? VideoInfoCursor.pathIndex : 0;
        int pageUrlIndex = entity.pageUrl != null ? VideoInfoCursor.pageUrlIndex : 0;
        int localThumbnailIndex = entity.localThumbnail != null ? VideoInfoCursor.localThumbnailIndex : 0;
        int extensionIndex = entity.extension != null ? VideoInfoCursor.extensionIndex : 0;

        // Flag 1 marks this as the first collect call of the put; it carries four of the string
        // fields.
        collect400000(cursor, 0L, 1,
                pathIndex, entity.path, pageUrlIndex, entity.pageUrl, localThumbnailIndex, entity.localThumbnail, extensionIndex, entity.extension);
        int urlIndex = entity.url != null ? VideoInfoCursor.urlIndex : 0;
        int titleIndex = entity.title != null ? VideoInfoCursor.titleIndex : 0;
        int mimeIndex = entity.mime != null ? VideoInfoCursor.mimeIndex : 0;
        int ts0NameIndex = entity.ts0Name != null ? VideoInfoCursor.ts0NameIndex : 0;

        // The middle calls pass flag 0 and key 0L, which adds more values to the same pending put.
        collect400000(cursor, 0L, 0,
                ts0NameIndex, entity.ts0Name, urlIndex, entity.url, titleIndex, entity.title, mimeIndex, entity.mime);
        int thumbnailIndex = entity.thumbnail != null ? VideoInfoCursor.thumbnailIndex : 0;
        int durationIndex = entity.duration != null ? VideoInfoCursor.durationIndex : 0;
        int categoryIndex = entity.category != null ? VideoInfoCursor.categoryIndex : 0;
        int channelIdIndex = entity.channelId != null ? VideoInfoCursor.channelIdIndex : 0;

        collect400000(cursor, 0L, 0,
                thumbnailIndex, entity.thumbnail, durationIndex, entity.duration, categoryIndex, entity.category, channelIdIndex, entity.channelId);
        int descriptionIndex = entity.description != null ? VideoInfoCursor.descriptionIndex : 0;

        // collect313311 takes three strings, one byte array, three longs, three ints, one float
        // and one double. Only description fills a string slot, and the entity has no byte array,
        // float or double, so those slots carry id 0.
        collect313311(cursor, 0L, 0,
                descriptionIndex, entity.description, 0, null, 0, null, 0, null,
                createTimeIndex, entity.createTime, updateTimeIndex, entity.updateTime, finishTimeIndex, entity.finishTime,
                statusIndex, entity.status, progressIndex, entity.progress, totalTsCntIndex, entity.totalTsCnt,
                 0, 0.0F, 0, 0.0);
        // Booleans have no slot of their own, so isPlayed travels as an int: 1 for true, 0 for
        // false.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                totalSizeIndex, entity.totalSize, currentSizeIndex, entity.currentSize, speedIndex, entity.speed,
                currentTsCntIndex, entity.currentTsCnt, failedTsIndexIndex, entity.failedTsIndex, isPlayedIndex, entity.isPlayed ? 1 : 0,
                 0, 0.0F, 0, 0.0);
        // Flag 2 completes the put with entity.id as the key. The returned id is written back, so
        // a new entity with id 0 receives its assigned id and a later put of the same object
        // updates that row.
        return entity.id = collect004000(cursor, entity.id, 2,
                remainingTimeIndex, entity.remainingTime, expireIndex, entity.expire, isM3u8Index, entity.isM3u8 ? 1 : 0, isEncryptedIndex, entity.isEncrypted ? 1 : 0);
    }
}
