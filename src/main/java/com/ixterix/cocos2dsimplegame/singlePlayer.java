package com.ixterix.cocos2dsimplegame;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;

public class singlePlayer extends CCLayer {
	/**
	 * Returns a new Scene that contains instance of this class
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new singlePlayer());
		return scene;
	}
	/**
	 * Protected: outside this package, instances come only from scene() or from subclasses.
	 */
	protected singlePlayer()
	{
		
	}
}
