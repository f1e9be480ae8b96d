// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions one after another; time left over by one goes to the next. */
public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;
    private int current;

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        CCFiniteTimeAction[] copies = new CCFiniteTimeAction[actions.length];
        for (int i = 0; i < actions.length; i++) {
            copies[i] = actions[i].copy();
        }
        return new CCSequence(copies);
    }

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(total(actions));
        this.actions = actions;
    }

    private static float total(CCFiniteTimeAction[] actions) {
        float sum = 0;
        for (CCFiniteTimeAction action : actions) {
            sum += action.getDuration();
        }
        return sum;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        if (actions.length > 0) {
            actions[0].startWithTarget(node);
        }
    }

    /**
     * Only step runs the children here, and update(t) stays the empty inherited one, so a CCEaseIn
     * around a sequence moves nothing, unlike cocos2d, whose sequence update drives its actions.
     */
    @Override
    public float step(float dt) {
        float left = dt;
        while (current < actions.length) {
            float rest = actions[current].step(left);
            if (rest < 0) {
                return -1;
            }
            left = rest;
            if (++current < actions.length) {
                actions[current].startWithTarget(target);
            }
        }
        return left;
    }

    @Override
    public void stop() {
        super.stop();
        for (CCFiniteTimeAction action : actions) {
            action.stop();
        }
    }

    @Override
    public CCSequence copy() {
        return CCSequence.actions(actions);
    }
}
