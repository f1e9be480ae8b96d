// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

/** A menu item that shows an image from the assets; its size is the image's. */
public class CCMenuItemImage extends CCMenuItem {
    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }

    protected CCMenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
        super(target, selector);
        CCSprite normal = CCSprite.sprite(normalImage);
        CCSprite selected = CCSprite.sprite(selectedImage);
        selected.setVisible(false);
        addChild(normal);
        addChild(selected);
        contentSize = normal.getContentSize();
    }
}
