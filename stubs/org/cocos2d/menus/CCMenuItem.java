// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.menus;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.nodes.CCNode;

/** An item of a menu; a tap on it calls the target's method selector(sender). */
public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
    }

    public void activate() {
        CCCallFuncN.invoke(target, selector, this);
    }
}
