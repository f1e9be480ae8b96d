// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Turns the node by the angle, in degrees, over the duration. */
public class CCRotateBy extends CCFiniteTimeAction {
    private final float angle;
    private float startAngle;

    public static CCRotateBy action(float duration, float angle) {
        return new CCRotateBy(duration, angle);
    }

    protected CCRotateBy(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startAngle = node.getRotation();
    }

    @Override
    public void update(float t) {
        target.setRotation(startAngle + angle * t);
    }

    @Override
    public CCRotateBy copy() {
        return new CCRotateBy(duration, angle);
    }
}
