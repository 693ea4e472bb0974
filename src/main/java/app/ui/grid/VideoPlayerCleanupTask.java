package app.ui.grid;

import com.ralrilor.app.ivideo.ui.custom.VideoPlayer;

import app.model.EmptyModel;
import org.greenrobot.eventbus.EventBus;

public class VideoPlayerCleanupTask implements Runnable {
        public final VideoPlayer player;
        public VideoPlayerCleanupTask(VideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // Runs the player's delayed prepare first, then hands a new EmptyModel to EventBus.getDefault().post().
            VideoPlayer.cleanUp(player);
            EventBus.getDefault().post(new EmptyModel());
        }
    }
