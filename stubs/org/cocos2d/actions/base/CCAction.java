// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Something a node does over time, on one node at a time; the director steps it on every tick.
 */
public abstract class CCAction {
    protected CCNode target;
    protected boolean stopped;

    /** (Re)starts the action on the node from its beginning. */
    public void startWithTarget(CCNode node) {
        target = node;
        stopped = false;
    }

    /**
     * Advances the action by dt seconds. Returns the part of dt left over once the action has
     * ended, or a negative number while it still runs.
     */
    public abstract float step(float dt);

    /** The action is not stepped again; a step under way runs to its end, as in the engine. */
    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public abstract CCAction copy();
}
