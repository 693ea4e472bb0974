/*
 * Stores VideoInfo records in ObjectBox through static methods. boxStore must be assigned before
 * any call, since each method opens its box from it. Writes take the box's writer cursor, commit,
 * and release it in finally, so a failed put still frees the writer. Lookups filter on page URL
 * and status, and status value 2 divides the records returned by the finished and unfinished
 * queries.
 */
package app.video.support;

import android.text.TextUtils;

import app.database.VideoInfoDao;

import com.ralrilor.app.ivideo.data.VideoInfo;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class VideoInfoRepository {

    public static BoxStore boxStore = null;

    public static void saveVideo(VideoInfo video) {
        Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
        // An empty title becomes a fixed prefix plus the id, which may still be 0 for an entity
        // not yet stored.
        if (TextUtils.isEmpty(video.title)) {
            video.title = "iFun_video_default_name_" + video.id;
        }
        Cursor<VideoInfo> cursor = box.getWriter();
        try {
            cursor.put(video);
            box.commitWriter(cursor);
        } finally {
            box.releaseWriter(cursor);
        }
    }

    public static void deleteVideo(VideoInfo video) {
        // Ids of 0 or less are skipped, so an entity that was never stored is not deleted.
        if (video.id > 0) {
            Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
            Cursor<VideoInfo> cursor = box.getWriter();
            try {
                cursor.deleteEntity(video.id);
                box.commitWriter(cursor);
            } finally {
                box.releaseWriter(cursor);
            }
        }
    }

    /**
     * Uses the same write path as saveVideo, without the default title.
     */
    public static void updateVideo(VideoInfo video) {
        Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
        Cursor<VideoInfo> cursor = box.getWriter();
        try {
            cursor.put(video);
            box.commitWriter(cursor);
        } finally {
            box.releaseWriter(cursor);
        }
    }

    /**
     * With fileExist true, it counts records for url with status 2; otherwise it counts records
     * for url with any other status.
     */
    public static boolean hasVideo(boolean fileExist, String url) {
        Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
        QueryBuilder<VideoInfo> qb;
        if (fileExist) {
            qb = box.query();
            qb.equal(VideoInfoDao.pageUrlProperty, url);
            qb.equal(VideoInfoDao.statusProperty, 2L);
        } else {
            qb = box.query();
            qb.equal(VideoInfoDao.pageUrlProperty, url);
            // 状态不等于 2
            Property<VideoInfo> statusProperty = VideoInfoDao.statusProperty;
            // Builds the status != 2 condition on the native builder handle, and
            // checkCombineCondition joins it to the URL condition.
            qb.verifyHandle();
            qb.checkCombineCondition(qb.nativeNotEqual(qb.handle, statusProperty.getId(), 2L));
        }
        return qb.build().count() > 0;
    }

    public static List<VideoInfo> findAllUnfinished() {
        Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
        QueryBuilder<VideoInfo> qb = box.query();
        // 状态不等于 2
        Property<VideoInfo> statusProperty = VideoInfoDao.statusProperty;
        qb.verifyHandle();
        qb.checkCombineCondition(qb.nativeNotEqual(qb.handle, statusProperty.getId(), 2L));
        // Results are ordered by creation time, ascending.
        qb.order(VideoInfoDao.createTimeProperty);
        Query<VideoInfo> query = qb.build();
        return query.find();
    }

    public static long countByStatus(int status) {
        Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
        QueryBuilder<VideoInfo> qb = box.query();
        qb.equal(VideoInfoDao.statusProperty, status);
        Query<VideoInfo> query = qb.build();
        return query.count();
    }

    public static VideoInfo findFinishedByUrl(String url) {
        // A null or empty url returns null without querying, and findFirst also returns null when
        // nothing matches.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
            QueryBuilder<VideoInfo> qb = box.query();
            qb.equal(VideoInfoDao.pageUrlProperty, url);
            qb.equal(VideoInfoDao.statusProperty, 2L);
            Query<VideoInfo> query = qb.build();
            return query.findFirst();
        }
    }

    public static void updateStatus(VideoInfo video, int newStatus) {
        // The passed object is changed before the write, so the caller's instance shows the new
        // status even if the write throws.
        video.status = newStatus;
        VideoInfoRepository.updateVideo(video);
    }

    public static VideoInfo findByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            Box<VideoInfo> box = boxStore.boxFor(VideoInfo.class);
            QueryBuilder<VideoInfo> qb = box.query();
            // path is compared against the page URL property, with no status filter.
            qb.equal(VideoInfoDao.pageUrlProperty, path);
            Query<VideoInfo> query = qb.build();
            return query.findFirst();
        }
    }
}
