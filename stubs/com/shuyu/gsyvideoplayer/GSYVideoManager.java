package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/** Stand-in for GSYVideoPlayer's GSYVideoManager: the player options and the release of the player. */
public class GSYVideoManager {
    static final GSYVideoManager instance = new GSYVideoManager();

    public List<VideoOptionModel> optionModelList;
    public StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return instance;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /**
     * Releases only the player held in current; GSYVideoPlayer's own call releases its media
     * player.
     */
    public static void releaseAllVideos() {
        if (instance.current != null) instance.current.release();
        instance.current = null;
    }
}
