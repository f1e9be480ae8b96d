// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

/** An image's size; no pixels are kept. */
public class CCTexture2D {
    private final int width;
    private final int height;

    public CCTexture2D(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public CGSize getContentSize() {
        return CGSize.make(width, height);
    }
}
