// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/** A sprite of one line of text in a font from the app's assets; its size is the text's measured size. */
public class CCLabel extends CCSprite {
    public enum TextAlignment {
        LEFT, CENTER, RIGHT
    }

    private final Paint paint = new Paint();
    private final CGSize dimensions;
    private String text;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, null, fontName, fontSize);
    }

    public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
        return new CCLabel(text, dimensions, fontName, fontSize);
    }

    protected CCLabel(String text, CGSize dimensions, String fontName, float fontSize) {
        this.dimensions = dimensions;
        paint.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName));
        paint.setTextSize(fontSize);
        setString(text);
    }

    public void setString(String text) {
        this.text = text;
        contentSize = dimensions != null ? dimensions : CGSize.make(paint.measureText(text), paint.getTextSize());
    }

    public String getString() {
        return text;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}
