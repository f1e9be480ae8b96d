/*
 * Builds ten digit frames from a per-size sheet named "<fontSize>_sprite.png", and forwards
 * visibility, action and stop calls to the sprites a caller registers with addObject. Frames are
 * indexed by digit, and getXValue gives the matching horizontal step so a caller can lay digits
 * side by side. The stored position is only kept and returned, never applied to the sprites.
 */
package com.ixterix.cocos2dsimplegame;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class PKLabel {
	protected ArrayList<CCSpriteFrame> _digitFrames;
	protected ArrayList<CCSprite> _addedSprites;
	int fontSize=20;
	int currentNumber=0;
	protected CCLayer label=null;
	 CGPoint position;
	/**
	 * fontSize is assigned before the frame loop because getSprite reads it to pick the sheet and
	 * cell sizes; sizes other than 20, 40 and 60 give zero-sized frames.
	 */
	public PKLabel(int size,CGPoint point) {
		position=point;
	      fontSize=size;
	    _digitFrames = new ArrayList<CCSpriteFrame>();
	    for (int i = 0; i < 10; ++i) {
	    	_digitFrames.add(getSprite(i));
	    }
	    _addedSprites = new ArrayList<CCSprite>();
	    currentNumber=0;
	 }
	public ArrayList<CCSpriteFrame> getList()
	{
		return _digitFrames;
	}
	public ArrayList<CCSprite> getAddedList()
	{
		return _addedSprites;
	}
	public void addObject(CCSprite ccSprite)
	{
		_addedSprites.add(ccSprite);
	}
	public void removeAllObject()
	{
		_addedSprites.removeAll(_addedSprites);
	}
	public void removeList()
	{
		_digitFrames.removeAll(_digitFrames);
	}
	public void setPosition(CGPoint point)
	{
		position=point;
	}
	public void setVisible(boolean flag)
	{
		for (CCNode ccNode : _addedSprites)
        {
			ccNode.setVisible(flag);
        }
	}
	public void stopAllActions()
	{
		for (CCNode ccNode : _addedSprites)
        {
			ccNode.stopAllActions();
        }
	}
	public void runAction(CCAction Act)
	{
		for (CCNode ccNode : _addedSprites)
        {
			// An action drives one node, so each sprite runs its own copy.
			ccNode.runAction(Act.copy());
        }
	}
	public CGPoint getPosition()
	{
		return position;
	}
	/**
	 * Returns the horizontal step for a digit, matching getSprite's cell widths: size 60 gives 28
	 * for a 1 and 37 for other digits, sizes 20 and 40 give 11 and 25 for every digit, and any
	 * other size gives 0.
	 */
	public float getXValue(long num)
	{
		if(fontSize==20)
		{
			if(num==1)
				return 11f;
			else
				return 11f;
		}
		else if(fontSize==60)
		{
			if(num==1)
				return 28f;
			else
				return 37f;
		}
		else if(fontSize==40)
		{
			if(num==1)
				return 25f;
			else
				return 25f;
		}
		return 0;
	}
	/**
	 * The sheet holds the 1 alone in the top row and the other digits in a second row starting at
	 * y=height, with 0 in cell 0 and digit n (2 to 9) in cell n-1. For size 20 the cells are
	 * 11x13, so 1 is (0,0,11,13), 0 is (0,13,11,13) and 4 is (33,13,11,13).
	 */
	public CCSpriteFrame getSprite(long num) {
		int hi=0,sta=0,width=25,height=46;
		if(fontSize==20)
		{
			hi=13;
			height=13;
			width=11;
			sta=11;
		}
		else if(fontSize==60)
		{
			width=28;
			sta=37;
			hi=46;
		}
		else if(fontSize==40)
		{
			height=31;
			hi=31;
			sta=25;
		}
		else
		{
			width=0;
			height=0;
		}
		CCSpriteFrame CCframe=null;
		 CCTexture2D spriteSheet = CCTextureCache.sharedTextureCache().addImage(fontSize+"_sprite.png");
		 if(num==1)
		 {
			 CCframe= CCSpriteFrame.frame(spriteSheet,CGRect.make(0,0, width, hi),CGPoint.ccp(0,0));
		 }
		 else if(num==0)
		 {
			 CCframe= CCSpriteFrame.frame(spriteSheet,CGRect.make(0,height, sta, height),CGPoint.ccp(0,0));
		 }
		 else
		 {
			 CCframe= CCSpriteFrame.frame(spriteSheet,CGRect.make((num-1)*sta,height, sta, height),CGPoint.ccp(0,0));
		 }
		return CCframe;
	   }
	/**
	 * Scales a point from a 600x1024 layout by displayWidth/600 and displayHeight/1024; on a
	 * 1200x2048 display, (100,200) becomes (200,400).
	 */
	public CGPoint getPositionObject(CGPoint point) {
		CGPoint pointTouch=point;
		CGSize dispSize=CCDirector.sharedDirector().displaySize();
		float width=dispSize.width/600;
		float height=dispSize.height/1024;
		pointTouch=CGPoint.ccp(pointTouch.x*width,pointTouch.y*height);
		return pointTouch;
	   }
}
