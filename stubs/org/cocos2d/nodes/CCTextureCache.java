// Stand-in for the cocos2d engine: plain Java that keeps the game logic running; it draws nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

/** Loads images from the app's assets once and keeps them by name. */
public class CCTextureCache {
    private static CCTextureCache shared;
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static synchronized CCTextureCache sharedTextureCache() {
        if (shared == null) {
            shared = new CCTextureCache();
        }
        return shared;
    }

    /** A missing or unreadable image fails, as on a phone. */
    public synchronized CCTexture2D addImage(String fileName) {
        CCTexture2D texture = textures.get(fileName);
        if (texture == null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fileName)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (IOException e) {
                throw new RuntimeException("cannot load image " + fileName, e);
            }
            if (bounds.outWidth <= 0) {
                throw new RuntimeException("not an image: " + fileName);
            }
            texture = new CCTexture2D(bounds.outWidth, bounds.outHeight);
            textures.put(fileName, texture);
        }
        return texture;
    }
}
