// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;

/** Plays short sounds from the app's raw resources through a SoundPool; none plays while muted. */
public class SoundEngine {
    private static SoundEngine shared;
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
    private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
    private final HashSet<Integer> loaded = new HashSet<Integer>();
    private final HashSet<Integer> waiting = new HashSet<Integer>();
    private boolean muted;

    public static synchronized SoundEngine sharedEngine() {
        if (shared == null) {
            shared = new SoundEngine();
        }
        return shared;
    }

    private SoundEngine() {
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                if (status == 0) {
                    loaded.add(soundId);
                    if (waiting.remove(soundId) && !muted) {
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                    }
                }
            }
        });
    }

    public void preloadSound(Context context, int resId) {
        if (!sounds.containsKey(resId)) {
            sounds.put(resId, pool.load(context, resId, 1));
        }
    }

    public void playEffect(Context context, int resId) {
        playEffect(context, resId, 1, 1, 1);
    }

    /** The pitch is the pool's playback rate. */
    public void playEffect(Context context, int resId, float leftGain, float rightGain, float pitch) {
        if (!muted) {
            preloadSound(context, resId);
            pool.play(sounds.get(resId), leftGain, rightGain, 0, 0, pitch);
        }
    }

    /** Plays the sound as soon as it has loaded. */
    public void playFirstEffect(Context context, int resId) {
        preloadSound(context, resId);
        int soundId = sounds.get(resId);
        if (!loaded.contains(soundId)) {
            waiting.add(soundId);
        } else if (!muted) {
            pool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    public void mute() {
        muted = true;
        pool.autoPause();
    }

    public void unmute() {
        muted = false;
    }
}
