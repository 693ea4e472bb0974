package app.video.support;

import android.text.TextUtils;

import app.database.VideoInfoDao;

import com.ralrilor.app.ivideo.data.VideoInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class VideoInfoRepository {

    public static BoxStore boxStore = null;

    public static void saveVideo(VideoInfo video) {
        d.b.a_2 box = boxStore.a(VideoInfo.class);
        if (TextUtils.isEmpty(video.title)) {
            video.title = "iFun_video_default_name_" + video.id;
        }
        Cursor cursor = box.c();
        try {
            cursor.a(video);
            box.a(cursor);
        } finally {
            box.c(cursor);
        }
    }

    public static void deleteVideo(VideoInfo video) {
        if (video.id > 0) {
            d.b.a_2 box = boxStore.a(VideoInfo.class);
            Cursor cursor = box.c();
            try {
                cursor.h(video.id);
                box.a(cursor);
            } finally {
                box.c(cursor);
            }
        }
    }

    public static void updateVideo(VideoInfo video) {
        d.b.a_2 box = boxStore.a(VideoInfo.class);
        Cursor cursor = box.c();
        try {
            cursor.a(video);
            box.a(cursor);
        } finally {
            box.c(cursor);
        }
    }

    public static boolean hasVideo(boolean fileExist, String url) {
        long counter = 0;
        d.b.a_2 box = boxStore.a(VideoInfo.class);
        QueryBuilder<VideoInfo> qb;
        if (fileExist) {
            qb = box.d();
            qb.a(VideoInfoDao.pageUrlProperty, url);
            qb.a(VideoInfoDao.statusProperty, 2L);
        } else {
            qb = box.d();
            qb.a(VideoInfoDao.pageUrlProperty, url);
            // 状态不等于 2
            d.b.f_2<VideoInfo> statusProperty = VideoInfoDao.statusProperty;
            qb.c();
            qb.a(qb.nativeNotEqual(qb.b, statusProperty.a(), 2L));
        }
        Query<VideoInfo> query = qb.a();
        counter = query.b();
        return counter > 0;
    }

    public static List<VideoInfo> findAllUnfinished() {
        d.b.a_2 box = boxStore.a(VideoInfo.class);
        QueryBuilder<VideoInfo> qb = box.d();
        // 状态不等于 2
        d.b.f_2<VideoInfo> statusProperty = VideoInfoDao.statusProperty;
        qb.c();
        qb.a(qb.nativeNotEqual(qb.b, statusProperty.a(), 2L));
        qb.a(VideoInfoDao.createTimeProperty);
        Query<VideoInfo> query = qb.a();
        return query.d();
    }

    public static long countByStatus(int status) {
        d.b.a_2 box = boxStore.a(VideoInfo.class);
        QueryBuilder<VideoInfo> qb = box.d();
        qb.a(VideoInfoDao.statusProperty, status);
        Query<VideoInfo> query = qb.a();
        return query.b();
    }

    public static VideoInfo findFinishedByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            d.b.a_2 box = boxStore.a(VideoInfo.class);
            QueryBuilder<VideoInfo> qb = box.d();
            qb.a(VideoInfoDao.pageUrlProperty, url);
            qb.a(VideoInfoDao.statusProperty, 2L);
            Query<VideoInfo> query = qb.a();
            return query.e();
        }
    }

    public static void updateStatus(VideoInfo video, int newStatus) {
        video.status = newStatus;
        VideoInfoRepository.updateVideo(video);
    }

    public static VideoInfo findByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            d.b.a_2 box = boxStore.a(VideoInfo.class);
            QueryBuilder<VideoInfo> qb = box.d();
            qb.a(VideoInfoDao.pageUrlProperty, path);
            Query<VideoInfo> query = qb.a();
            return query.e();
        }
    }
}
