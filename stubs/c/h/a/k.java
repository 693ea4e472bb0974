package c.h.a;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/** Stand-in for GSYVideoManager under the name the app calls: player options and release. */
public class k {
    static final k instance = new k();

    /** The player options. */
    public List<c.h.a.d.c_2> f;
    public StandardGSYVideoPlayer current;

    /** instance */
    public static k d() {
        return instance;
    }

    /** releaseAllVideos */
    public static void e() {
        if (instance.current != null) instance.current.release();
        instance.current = null;
    }
}
