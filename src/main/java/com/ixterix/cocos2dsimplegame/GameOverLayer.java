/*
 * Builds a cocos2d scene that holds one layer showing a given message as a white 32-point label in
 * the middle of the display. scene() wraps a new layer in a fresh scene.
 */
package com.ixterix.cocos2dsimplegame;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameOverLayer extends CCLayer {
	/**
	 * Returns a new Scene whose layer shows the message in the middle of the screen
	 */
	public static CCScene scene(String message) {
		CCScene scene = CCScene.node();
		scene.addChild(new GameOverLayer(message));
		return scene;
	}

	protected GameOverLayer(String message) {
		CGSize size = CCDirector.sharedDirector().displaySize();
		CCLabel label = CCLabel.makeLabel(message, "jointbypizzadude.ttf", 32);
		label.setColor(ccColor3B.ccc3(255, 255, 255));
		// Halving the display size gives the centre point, so on a 480x800 display the label sits
		// at (240, 400).
		label.setPosition(size.width / 2, size.height / 2);
		addChild(label);
	}
}
