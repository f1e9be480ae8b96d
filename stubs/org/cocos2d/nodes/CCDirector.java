// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Runs one scene in the activity of the view it is attached to. Its ticks come from the main
 * looper every animation interval while a scene runs and it is not paused; each tick steps the
 * actions and schedules of the running scene's nodes by the time that has passed.
 */
public class CCDirector {
    /** The engine's portrait orientation, Configuration.ORIENTATION_PORTRAIT. */
    public static final int kCCDeviceOrientationPortrait = Configuration.ORIENTATION_PORTRAIT;

    private static CCDirector shared;
    private View view;
    private Activity activity;
    private CCScene runningScene;
    private Handler handler;
    private float interval = 1.0f / 60.0f;
    private boolean paused;
    private long lastTick;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastTick) / 1000f;
            lastTick = now;
            ((CCNode) runningScene).visit(dt);
            schedule();
        }
    };

    public static synchronized CCDirector sharedDirector() {
        if (shared == null) {
            shared = new CCDirector();
        }
        return shared;
    }

    /** The view's context is the activity the game runs in. */
    public void attachInView(View view) {
        stopTicks();
        this.view = view;
        activity = (Activity) view.getContext();
        handler = new Handler(Looper.getMainLooper());
        runningScene = null;
        paused = false;
    }

    public Activity getActivity() {
        return activity;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void setDeviceOrientation(int orientation) {
    }

    public void setDisplayFPS(boolean display) {
    }

    public void setAnimationInterval(double seconds) {
        interval = (float) seconds;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    /** The scene that ran before is cleaned up: its actions and schedules stop. */
    public void replaceScene(CCScene scene) {
        if (runningScene != null && runningScene != scene) {
            runningScene.cleanup();
        }
        runningScene = scene;
        lastTick = SystemClock.uptimeMillis();
        schedule();
    }

    public void pause() {
        paused = true;
        stopTicks();
    }

    public void resume() {
        paused = false;
        lastTick = SystemClock.uptimeMillis();
        schedule();
    }

    /** The view's size once it is laid out, the display's before. */
    public CGSize displaySize() {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return CGSize.make(view.getWidth(), view.getHeight());
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    /** From the view's coordinates (y down) to the scene's (y up). */
    public CGPoint convertToGL(CGPoint point) {
        return CGPoint.ccp(point.x, displaySize().height - point.y);
    }

    private void schedule() {
        if (handler != null && runningScene != null && !paused) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, Math.max(1, (long) (interval * 1000)));
        }
    }

    private void stopTicks() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }
}
