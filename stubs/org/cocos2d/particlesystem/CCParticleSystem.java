// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

/** Named only as a field type by the game; it emits nothing. */
public class CCParticleSystem extends CCNode {
}
