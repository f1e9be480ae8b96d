// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions at the same time; it ends with the longest. */
public class CCSpawn extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;
    private boolean[] done;

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        CCFiniteTimeAction[] copies = new CCFiniteTimeAction[actions.length];
        float longest = 0;
        for (int i = 0; i < actions.length; i++) {
            copies[i] = actions[i].copy();
            longest = Math.max(longest, actions[i].getDuration());
        }
        return new CCSpawn(longest, copies);
    }

    protected CCSpawn(float duration, CCFiniteTimeAction[] actions) {
        super(duration);
        this.actions = actions;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        done = new boolean[actions.length];
        for (CCFiniteTimeAction action : actions) {
            action.startWithTarget(node);
        }
    }

    @Override
    public float step(float dt) {
        elapsed += dt;
        boolean end = elapsed >= duration;
        for (int i = 0; i < actions.length; i++) {
            if (!done[i]) {
                done[i] = actions[i].step(end ? duration : dt) >= 0;
            }
        }
        return elapsed >= duration ? elapsed - duration : -1;
    }

    @Override
    public void stop() {
        super.stop();
        for (CCFiniteTimeAction action : actions) {
            action.stop();
        }
    }

    @Override
    public CCSpawn copy() {
        return CCSpawn.actions(actions);
    }
}
