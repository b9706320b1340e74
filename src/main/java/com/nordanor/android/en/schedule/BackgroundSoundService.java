package com.nordanor.android.en.schedule;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.nordanor.android.en.R;
import com.nordanor.android.en.util.ReviewRepository;

/**
 * Service that plays one looping background track and can be both started and bound. onCreate
 * prepares the player and sets its volume, onStartCommand starts it, and bound clients get the
 * instance through SoundBinder to pause, resume or change the volume. A pause stores the position
 * so a resume can seek back to it. On an error or on destroy the player is released and set to
 * null, and the null checks then make the playback controls do nothing.
 */
public class BackgroundSoundService
        extends Service
        implements MediaPlayer.OnErrorListener
{

    /**
     * Null when MediaPlayer.create fails, or after an error or onDestroy has released it.
     */
    MediaPlayer player;
    private final IBinder binder = new SoundBinder();

    private int pausedPosition = 0;

    /**
     * Returned from onBind. A client in the same process casts it and calls the service's methods
     * directly.
     */
    public class SoundBinder
            extends Binder
    {
        public BackgroundSoundService getService()
        {
            return BackgroundSoundService.this;
        }
    }


    public void pausePlayback()
    {
        if (player != null && player.isPlaying())
        {
            player.pause();
            // Saved so resumePlayback can restart from this point.
            pausedPosition = player.getCurrentPosition();
        }
    }


    public void resumePlayback()
    {
        if (player != null && !player.isPlaying())
        {
            // Seeking before start makes playback continue from the saved pause point.
            player.seekTo(pausedPosition);
            player.start();
        }
    }

    public void applyVolume(int volumePer100)
    {

        if (player != null)
        {
            // Logarithmic scale: volume between 0 --- 1
            float log1=(float)(Math.log(100-Math.min(volumePer100, 99))/Math.log(100));
            // Worked values: 0 gives 1 - 1 = 0 (silent), 90 gives 1 - log(10)/log(100) = 0.5, and
            // 99 and 100 give 1 - 0 = 1 (full).
            player.setVolume(1-log1, 1-log1);
        }
    }

    public void releasePlayer()
    {
        player.stop();
        player.release();
        player = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent){
        return binder;
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        // MediaPlayer.create returns null if the resource cannot be prepared, which is why the
        // blocks below check for null.
        player = MediaPlayer.create(this, R.raw.intro_background_sound);

        if (player != null)
        {
            player.setOnErrorListener(this);
            // Looping keeps the track repeating until stop is called.
            player.setLooping(true);
            applyVolume(ReviewRepository.getInstance().getMusicVolume());
        }

        if (player != null)
        {
            // Replaces the listener set just above. It delegates to onError for the toast and the
            // release, then returns true to tell MediaPlayer the error was handled.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    BackgroundSoundService.this.onError(player, what, extra);
                    return true;
                }
            });
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (player != null) {
            try {
                player.stop();
                player.release();
            } finally {
                // The finally block clears the field even if stop throws, so later calls see null.
                player = null;
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();
        if (player != null) {
            try {
                player.stop();
                player.release();
            } finally {
                player = null;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start command starts playback again. START_STICKY asks the system to recreate the
        // service if it is killed.
        if (player != null)
            player.start();

        return START_STICKY;
    }
}
