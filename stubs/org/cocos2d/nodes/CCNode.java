// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A node of the scene tree: position, scale, visibility, children ordered by z, the actions it
 * runs and the methods it has scheduled. The director steps the nodes of the running scene.
 */
public class CCNode {
    private final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
    // selector -> {interval, time since the last call}
    private final LinkedHashMap<String, float[]> schedules = new LinkedHashMap<String, float[]>();
    private CCNode parent;
    private int tag = -1;
    private int zOrder;
    private float x, y, rotation;
    private float scaleX = 1, scaleY = 1;
    private boolean visible = true;
    protected CGSize contentSize = CGSize.make(0, 0);

    public static CCNode node() {
        return new CCNode();
    }

    public CCNode addChild(CCNode child) {
        return addChild(child, child.zOrder);
    }

    /** As in the engine, a child added twice is held, and stepped, twice. */
    public CCNode addChild(CCNode child, int z) {
        child.parent = this;
        child.zOrder = z;
        insert(child);
        return this;
    }

    private void insert(CCNode child) {
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > child.zOrder) {
            i--;
        }
        children.add(i, child);
    }

    public void reorderChild(CCNode child, int z) {
        if (children.remove(child)) {
            child.zOrder = z;
            insert(child);
        }
    }

    /** With cleanup the child's actions and schedules stop too. */
    public void removeChild(CCNode child, boolean cleanup) {
        if (child != null && children.remove(child)) {
            child.parent = null;
            if (cleanup) {
                child.cleanup();
            }
        }
    }

    public void removeChild(int tag, boolean cleanup) {
        removeChild(getChild(tag), cleanup);
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children)) {
            removeChild(child, cleanup);
        }
    }

    /** The first child with that tag, or null. */
    public CCNode getChild(int tag) {
        for (CCNode child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setPosition(CGPoint position) {
        setPosition(position.x, position.y);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** A new point on each call. */
    public CGPoint getPosition() {
        return CGPoint.ccp(x, y);
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    /**
     * The node runs the action from the next tick on. As in the engine, one action handed to
     * several nodes acts on the last of them only, stepped once for each.
     */
    public void runAction(CCAction action) {
        action.startWithTarget(this);
        actions.add(action);
    }

    public void stopAllActions() {
        for (CCAction action : actions) {
            action.stop();
        }
        actions.clear();
    }

    /** Calls the node's method selector(float dt) every interval seconds. */
    public void schedule(String selector, float interval) {
        schedules.put(selector, new float[]{interval, 0});
    }

    public void unschedule(String selector) {
        schedules.remove(selector);
    }

    public void cleanup() {
        stopAllActions();
        schedules.clear();
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.cleanup();
        }
    }

    /** One tick of the director: this node's actions and schedules, then its children's. */
    void visit(float dt) {
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (!action.isStopped() && action.step(dt) >= 0) {
                actions.remove(action);
            }
        }
        for (Map.Entry<String, float[]> entry : new ArrayList<Map.Entry<String, float[]>>(schedules.entrySet())) {
            float[] timer = entry.getValue();
            timer[1] += dt;
            if (timer[1] >= timer[0] && schedules.get(entry.getKey()) == timer) {
                float passed = timer[1];
                timer[1] = 0;
                CCCallFuncN.invoke(this, entry.getKey(), passed);
            }
        }
        for (CCNode child : new ArrayList<CCNode>(children)) {
            if (child.parent == this) {
                child.visit(dt);
            }
        }
    }
}
