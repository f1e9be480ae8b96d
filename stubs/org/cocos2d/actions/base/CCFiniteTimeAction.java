// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** An action that ends after its duration; update(t) is told how far it is, from 0 to 1. */
public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;
    protected float elapsed;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0;
    }

    @Override
    public float step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
        return elapsed >= duration ? elapsed - duration : -1;
    }

    public void update(float t) {
    }

    @Override
    public abstract CCFiniteTimeAction copy();
}
