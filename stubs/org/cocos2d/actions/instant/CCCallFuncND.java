// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.instant;

/** Calls the target's two-parameter method of that name with the running node and the data. */
public class CCCallFuncND extends CCCallFuncN {
    private final Object data;

    public static CCCallFuncND action(Object target, String selector, Object data) {
        return new CCCallFuncND(target, selector, data);
    }

    protected CCCallFuncND(Object target, String selector, Object data) {
        super(target, selector);
        this.data = data;
    }

    @Override
    public void update(float t) {
        invoke(callee, selector, target, data);
    }

    @Override
    public CCCallFuncND copy() {
        return new CCCallFuncND(callee, selector, data);
    }
}
