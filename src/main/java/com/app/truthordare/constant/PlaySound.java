/*
 * Each screen loads just the sounds it uses through one of the three load methods, then plays them
 * by index. An index that was never loaded keeps sound id 0 and is skipped without a sound. The
 * sound and vibrate settings are read from Prefs on every play, so a change takes effect at the
 * next tap.
 */
package com.app.truthordare.constant;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.app.truthordare.R;

/**
 * The tap sounds of a screen, on a SoundPool. Indexes: 0 click, 1 success, 2 fail, 3 countdown
 * tick, 4 dialog and delete. Sounds play only while "pref_is_sound" is on; a click also vibrates
 * while "pref_is_vibrate" is on.
 */
public class PlaySound {

    /**
     * The order of this array fixes the indexes passed to playSound and cancelSound.
     */
    private static final int[] SOUNDS = {R.raw.click, R.raw.success, R.raw.fail, R.raw.tick, R.raw.dialog};

    private final Context context;
    private final SoundPool soundPool;
    private final int[] soundIds = new int[SOUNDS.length];
    /**
     * Holds the latest stream started for each index, and a new play of that index overwrites it,
     * so cancelSound stops only the most recent one.
     */
    private final int[] streamIds = new int[SOUNDS.length];
    private int splashSoundId;

    public PlaySound(Context context) {
        this.context = context;
        // At most three sounds play together.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }

    private void load(int index) {
        // SoundPool loads asynchronously and returns a non-zero id, which playSound uses to tell a
        // loaded index from an unloaded one.
        soundIds[index] = soundPool.load(context, SOUNDS[index], 1);
    }

    /**
     * Loads the click sound and the splash sound.
     */
    public void loadClickSound() {
        load(0);
        splashSoundId = soundPool.load(context, R.raw.splash, 1);
    }

    public void loadClickDeleteSound() {
        load(0);
        load(4);
    }

    public void loadAllSounds() {
        for (int i = 0; i < SOUNDS.length; i++) {
            load(i);
        }
    }

    private boolean isSoundOn() {
        return Prefs.getBoolean(ConstantMethod.PREF_IS_SOUND, true);
    }

    public void playSound(int index) {
        // Vibration is checked separately from the sound setting, so a click still vibrates when
        // sound is off.
        if (index == 0 && Prefs.getBoolean(ConstantMethod.PREF_IS_VIBRATE, false)) {
            ConstantMethod.runVibration(context);
        }
        // An id of 0 means this index was never loaded on this screen.
        if (isSoundOn() && soundIds[index] != 0) {
            streamIds[index] = soundPool.play(soundIds[index], 1f, 1f, 1, 0, 1f);
        }
    }

    public void playSoundSplash() {
        if (isSoundOn() && splashSoundId != 0) {
            soundPool.play(splashSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void cancelSound(int index) {
        soundPool.stop(streamIds[index]);
    }

    public void releaseSoundPool() {
        soundPool.release();
    }
}
