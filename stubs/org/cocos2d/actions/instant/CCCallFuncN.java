// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** Calls the target's one-parameter method of that name with the node that runs the action. */
public class CCCallFuncN extends CCFiniteTimeAction {
    protected final Object callee;
    protected final String selector;

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    protected CCCallFuncN(Object target, String selector) {
        super(0);
        this.callee = target;
        this.selector = selector;
    }

    @Override
    public void update(float t) {
        invoke(callee, selector, target);
    }

    @Override
    public CCCallFuncN copy() {
        return new CCCallFuncN(callee, selector);
    }

    /** Calls the method of that name taking as many parameters as are given, looked up now. */
    public static void invoke(Object target, String selector, Object... args) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(selector) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, args);
                        return;
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + selector + " with " + args.length + " parameter(s) in " + target.getClass().getName());
    }
}
