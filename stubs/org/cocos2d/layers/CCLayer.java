// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/** A screen-sized node; once touch is enabled it hears the touches that end on the game view. */
public class CCLayer extends CCNode {
    private boolean touchEnabled;

    protected CCLayer() {
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    @Override
    public CGSize getContentSize() {
        return CCDirector.sharedDirector().displaySize();
    }
}
