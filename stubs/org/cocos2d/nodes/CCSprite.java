// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/** A node that shows a texture, or the part of one a sprite frame cuts; its size is that image's. */
public class CCSprite extends CCNode {
    private CCTexture2D texture;

    public static CCSprite sprite(String fileName) {
        return new CCSprite(fileName);
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite sprite = new CCSprite();
        sprite.texture = frame.texture;
        sprite.contentSize = frame.rect.size;
        return sprite;
    }

    protected CCSprite() {
    }

    public CCSprite(String fileName) {
        setTexture(CCTextureCache.sharedTextureCache().addImage(fileName));
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
        contentSize = texture.getContentSize();
    }
}
