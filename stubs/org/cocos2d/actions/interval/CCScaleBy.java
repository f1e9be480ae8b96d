// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Multiplies the node's scale by the factors over the duration. */
public class CCScaleBy extends CCFiniteTimeAction {
    private final float byX;
    private final float byY;
    private float startX;
    private float startY;

    public static CCScaleBy action(float duration, float scale) {
        return new CCScaleBy(duration, scale, scale);
    }

    public static CCScaleBy action(float duration, float scaleX, float scaleY) {
        return new CCScaleBy(duration, scaleX, scaleY);
    }

    protected CCScaleBy(float duration, float scaleX, float scaleY) {
        super(duration);
        byX = scaleX;
        byY = scaleY;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startX = node.getScaleX();
        startY = node.getScaleY();
    }

    @Override
    public void update(float t) {
        target.setScaleX(startX + (startX * byX - startX) * t);
        target.setScaleY(startY + (startY * byY - startY) * t);
    }

    @Override
    public CCScaleBy copy() {
        return new CCScaleBy(duration, byX, byY);
    }
}
