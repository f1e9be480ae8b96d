// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** Does nothing for its duration. */
public class CCDelayTime extends CCFiniteTimeAction {
    public static CCDelayTime action(float duration) {
        return new CCDelayTime(duration);
    }

    protected CCDelayTime(float duration) {
        super(duration);
    }

    @Override
    public CCDelayTime copy() {
        return new CCDelayTime(duration);
    }
}
