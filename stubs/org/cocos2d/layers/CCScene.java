// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** The root of the tree the director runs. */
public class CCScene extends CCNode {
    public static CCScene node() {
        return new CCScene();
    }
}
