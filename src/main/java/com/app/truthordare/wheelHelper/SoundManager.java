/*
 * A lazily created, app-wide manager wraps one SoundPool of up to four streams. init must run
 * before load, play or unload, since those methods use the pool it builds. init returns the
 * manager, so calls can be chained as getInstance().init().load(...).
 */
package com.app.truthordare.wheelHelper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * App-wide SoundPool for the short wheel sounds.
 */
public class SoundManager {

    private static SoundManager instance;

    private SoundPool soundPool;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Creates the pool on first use.
     */
    public SoundManager init() {
        // Repeated init calls keep the existing pool, so sounds that were already loaded keep
        // their ids.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(4)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
        }
        return this;
    }

    public int load(Context context, int resId, int priority) {
        return soundPool.load(context, resId, priority);
    }

    /**
     * Returns the stream id, which is 0 if playback failed; a loop of 0 plays the sound once and a
     * rate of 1 plays it at normal speed.
     */
    public int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }

    public void unload(int soundId) {
        soundPool.unload(soundId);
    }
}
