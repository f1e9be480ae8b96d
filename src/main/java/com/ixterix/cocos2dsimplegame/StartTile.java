/*
 * Sprite built from an image file that also holds a visited flag, false at first, and an image
 * name, empty at first; the constructor does not record the file name, so getTileImage returns it
 * only after setTileImage.
 */
package com.ixterix.cocos2dsimplegame;

import java.io.Serializable;

import org.cocos2d.nodes.CCSprite;

public  class StartTile extends CCSprite implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
    private boolean isVisited = false;
    private String imageName = "";
    
    public boolean getVisited(){
    	return isVisited;
    }
    
    public void setVisited(boolean value){
    	isVisited = value;
    }
    
    public void setTileImage(String value){
    	imageName = value;
    }
    public  String getTileImage(){
    	return imageName;
    }
	
	public StartTile(String fileName) {
		super(fileName);
	}
    public static CCSprite sprite(String spriteFrameName) {
		return CCSprite.sprite(spriteFrameName);
	}

}
