// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

/** Moves the node along the cubic curve of the config. */
public class CCBezierTo extends CCFiniteTimeAction {
    private final CCBezierConfig config;
    private CGPoint start;

    public static CCBezierTo action(float duration, CCBezierConfig config) {
        return new CCBezierTo(duration, config);
    }

    protected CCBezierTo(float duration, CCBezierConfig config) {
        super(duration);
        this.config = config;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(bezier(start.x, config.controlPoint_1.x, config.controlPoint_2.x, config.endPosition.x, t),
                bezier(start.y, config.controlPoint_1.y, config.controlPoint_2.y, config.endPosition.y, t));
    }

    private static float bezier(float a, float b, float c, float d, float t) {
        float u = 1 - t;
        return u * u * u * a + 3 * u * u * t * b + 3 * u * t * t * c + t * t * t * d;
    }

    @Override
    public CCBezierTo copy() {
        return new CCBezierTo(duration, config);
    }
}
