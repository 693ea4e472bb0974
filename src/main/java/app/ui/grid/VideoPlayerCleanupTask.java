package app.ui.grid;

import com.ralrilor.app.ivideo.ui.custom.VideoPlayer;

import app.model.EmptyModel;
import h.a.b.d_2;

public class VideoPlayerCleanupTask implements Runnable {
        public final VideoPlayer player;
        public VideoPlayerCleanupTask(VideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // Cleans up the player first, then hands a new EmptyModel to d_2.a().b().
            VideoPlayer.cleanUp(player);
            d_2.a().b(new EmptyModel());
        }
    }
