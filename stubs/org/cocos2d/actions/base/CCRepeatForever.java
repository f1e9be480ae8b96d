// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Starts its action again each time it ends, until the node stops it. */
public class CCRepeatForever extends CCAction {
    private final CCFiniteTimeAction inner;

    public static CCRepeatForever action(CCFiniteTimeAction action) {
        return new CCRepeatForever(action.copy());
    }

    protected CCRepeatForever(CCFiniteTimeAction inner) {
        this.inner = inner;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        inner.startWithTarget(node);
    }

    @Override
    public float step(float dt) {
        float left = dt;
        while (!stopped) {
            float rest = inner.step(left);
            if (rest < 0 || stopped) {
                break;
            }
            boolean tookTime = rest < left || inner.getDuration() > 0;
            inner.startWithTarget(target);
            if (!tookTime) {
                break; // an action that takes no time repeats once a tick
            }
            left = rest;
        }
        return -1;
    }

    @Override
    public void stop() {
        super.stop();
        inner.stop();
    }

    @Override
    public CCRepeatForever copy() {
        return new CCRepeatForever(inner.copy());
    }
}
