// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves the node in a straight line from where it stands to the position. */
public class CCMoveTo extends CCFiniteTimeAction {
    private final CGPoint end;
    private CGPoint start;

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    protected CCMoveTo(float duration, CGPoint position) {
        super(duration);
        end = CGPoint.ccp(position.x, position.y);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
    }

    @Override
    public CCMoveTo copy() {
        return new CCMoveTo(duration, end);
    }
}
