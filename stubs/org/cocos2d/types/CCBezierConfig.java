// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.types;

/** A cubic curve from where the node stands, through two control points, to the end position. */
public class CCBezierConfig {
    public CGPoint controlPoint_1;
    public CGPoint controlPoint_2;
    public CGPoint endPosition;
}
