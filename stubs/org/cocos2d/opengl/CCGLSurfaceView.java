// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * The view the director is attached to. It draws nothing; a touch that ends on it goes first to
 * the running scene's menus, and, when no menu item takes it, to its touch-enabled layers.
 */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    /** Runs the event on the thread the director ticks on, the main looper here. */
    public void queueEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCScene scene = CCDirector.sharedDirector().getRunningScene();
        if (event.getAction() == MotionEvent.ACTION_UP && scene != null) {
            ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
            collectLayers(scene, layers);
            for (CCLayer layer : layers) {
                if (layer instanceof CCMenu && layer.ccTouchesEnded(event)) {
                    return true;
                }
            }
            for (CCLayer layer : layers) {
                if (!(layer instanceof CCMenu)) {
                    layer.ccTouchesEnded(event);
                }
            }
        }
        return true;
    }

    private static void collectLayers(CCNode node, ArrayList<CCLayer> layers) {
        if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
            layers.add((CCLayer) node);
        }
        for (CCNode child : node.getChildren()) {
            collectLayers(child, layers);
        }
    }
}
