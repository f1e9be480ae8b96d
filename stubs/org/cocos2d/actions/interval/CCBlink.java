// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Hides and shows the node the given number of times, then leaves it as it was. */
public class CCBlink extends CCFiniteTimeAction {
    private final int times;
    private boolean wasVisible;

    public static CCBlink action(float duration, int times) {
        return new CCBlink(duration, times);
    }

    protected CCBlink(float duration, int times) {
        super(duration);
        this.times = times;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        wasVisible = node.getVisible();
    }

    @Override
    public void update(float t) {
        if (t >= 1) {
            target.setVisible(wasVisible);
        } else {
            float slice = 1.0f / times;
            target.setVisible(t % slice > slice / 2);
        }
    }

    @Override
    public CCBlink copy() {
        return new CCBlink(duration, times);
    }
}
