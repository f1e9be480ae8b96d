// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its action slowly at first: the action sees t raised to the rate. */
public class CCEaseIn extends CCFiniteTimeAction {
    private final CCFiniteTimeAction inner;
    private final float rate;

    public static CCEaseIn action(CCFiniteTimeAction action, float rate) {
        return new CCEaseIn(action.copy(), rate);
    }

    protected CCEaseIn(CCFiniteTimeAction inner, float rate) {
        super(inner.getDuration());
        this.inner = inner;
        this.rate = rate;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        inner.startWithTarget(node);
    }

    @Override
    public void update(float t) {
        inner.update((float) Math.pow(t, rate));
    }

    @Override
    public CCEaseIn copy() {
        return new CCEaseIn(inner.copy(), rate);
    }
}
