package de.galravex.sirenes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Keeps one looping MediaPlayer per started sound, keyed by tab index and then by position within
 * the tab.
 */
public class SoundPlayerService extends Service {

    /**
     * <page index (tab), <position, player instance>
     */
    private HashMap<Integer, HashMap<Integer, MediaPlayer>> soundsCurrentlyPlaying = new HashMap<>();
    /**
     * unique binder for service to identifier service on bind (and unbind)
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Holds only the most recently created player.
     */
    MediaPlayer mediaPlayer;
    Context context;


    /**
     * overridden onBind method to return service object to bound activities
     *
     * @param intent Intent
     * @return mBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /*
    public Service Instance to bind to Service
     */
    public class LocalBinder extends Binder {
        /**
         * Hands the bound activity a direct reference, which works within the same process.
         */
        SoundPlayerService getService() {
            return SoundPlayerService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * Plays the asset in a loop until stop or stopAll. On an IOException, such as a missing asset,
     * nothing is recorded in the map.
     */
    public void play(int positionTab, int position, String filename) {

        try {
            mediaPlayer = new MediaPlayer();

            AssetFileDescriptor descriptor = getAssets().openFd(filename);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The player needs the descriptor only during setDataSource, so it can be closed
            // before prepare.
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

            // add started song to currently playing sounds
            // if page not yet in currently playing sounds -> put page in map
            if (!soundsCurrentlyPlaying.containsKey(positionTab)) {
                soundsCurrentlyPlaying.put(positionTab, new HashMap<>());
            }
            // put position and mediaplayer instance in map
            soundsCurrentlyPlaying.get(positionTab).put(position, mediaPlayer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A tab with no entries makes the lookup throw, and that counts as not playing.
     */
    public boolean isPlaying(int positionTab, int position) {
        try {
            if (soundsCurrentlyPlaying.get(positionTab).get(position) != null && soundsCurrentlyPlaying.get(positionTab).get(position).isPlaying()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks every player on every tab, whatever its tab and position keys.
     */
    public boolean isASoundPlaying() {
        // iterate through pages
        for (HashMap<Integer, MediaPlayer> soundsOnPage : soundsCurrentlyPlaying.values()) {
            for (MediaPlayer mp : soundsOnPage.values()) {
                if (mp != null && mp.getAudioSessionId() != 0) {
                    if (mp.isPlaying()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Any failure here, such as an unknown tab or position, falls back to stopping every sound.
     */
    public void stop(int positionTab, int position) {
        try {
            soundsCurrentlyPlaying.get(positionTab).get(position).stop();
            soundsCurrentlyPlaying.get(positionTab).get(position).reset();
            soundsCurrentlyPlaying.get(positionTab).get(position).release();
            soundsCurrentlyPlaying.get(positionTab).remove(position);
        } catch (Exception e) {
            stopAll();
        }
    }

    public void stopAll() {
        // Covers tab 0 and tab 1, the indexes that SirensFragment and HornsFragment use.
        for (int currentTab = 0; currentTab < 2; currentTab++) {
            HashMap<Integer, MediaPlayer> soundsOnPage = soundsCurrentlyPlaying.get(currentTab);
            if (soundsOnPage != null) {
                for (MediaPlayer mp : soundsOnPage.values()) {
                    mp.release();
                }
                soundsOnPage.clear();
            }
        }
    }

}
