// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Holds menu items; a touch that ends on a visible item activates it. */
public class CCMenu extends CCLayer {
    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) {
            menu.addChild(item);
        }
        return menu;
    }

    protected CCMenu() {
        setIsTouchEnabled(true);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CGPoint touch = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        for (CCNode child : new ArrayList<CCNode>(getChildren())) {
            if (child instanceof CCMenuItem && child.getVisible() && isUnder(child, touch)) {
                ((CCMenuItem) child).activate();
                return true;
            }
        }
        return false;
    }

    /** Items are centred on their position, which counts from their parents' positions. */
    private static boolean isUnder(CCNode item, CGPoint touch) {
        float x = 0, y = 0;
        for (CCNode node = item; node != null; node = node.getParent()) {
            x += node.getPosition().x;
            y += node.getPosition().y;
        }
        float halfWidth = Math.abs(item.getContentSize().width * item.getScaleX()) / 2;
        float halfHeight = Math.abs(item.getContentSize().height * item.getScaleY()) / 2;
        return Math.abs(touch.x - x) <= halfWidth && Math.abs(touch.y - y) <= halfHeight;
    }
}
