package com.solridex.TempleRuin;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import java.util.Random;

/**
 * The board of the Popstar screen: TileView with its ten tile images and a first filling.
 */
public class SnakeView extends TileView {
	public static final Random RNG = new Random();

	// colours 1 to 5, then their highlighted forms 6 to 10
	private static final int[] TILES = { R.drawable.star1, R.drawable.star2,
			R.drawable.star3, R.drawable.star4, R.drawable.star5,
			R.drawable.star6, R.drawable.star7, R.drawable.star8,
			R.drawable.star9, R.drawable.star10 };

	public SnakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources r = context.getResources();
		resetTiles(11);
		for (int i = 0; i < TILES.length; i++) {
			loadTile(i + 1, r.getDrawable(TILES[i]));
		}
	}

	/**
	 * Lays the grid out for the screen and fills its bottom ten rows, as a new level does.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		onSizeChang(HomeScreen.width, HomeScreen.height, 0, 0);
		int firstRow = HomeScreen.height / (HomeScreen.width / 10) - 10;
		for (int x = 0; x < mXTileCount; x++) {
			for (int y = firstRow; y < mYTileCount; y++) {
				setTile(1 + RNG.nextInt(5), x, y);
			}
		}
	}
}
