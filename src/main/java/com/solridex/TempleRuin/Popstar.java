package com.solridex.TempleRuin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Hosts the View-based board. TileView reaches the texts and the effect image through the
 * statics. The board takes its size from HomeScreen, so this screen opens after HomeScreen.
 */
public class Popstar extends Activity {
	public static boolean VOLUMEFLAG = true;
	public static TextView status;
	public static TextView scoreval;
	public static TextView showtarget;
	public static TextView levelval;
	public static View stageclear;
	public static ImageView effectview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popstar);
		status = findViewById(R.id.status);
		scoreval = findViewById(R.id.scoreval);
		showtarget = findViewById(R.id.showtarget);
		levelval = findViewById(R.id.level);
		stageclear = findViewById(R.id.stageclear);
		effectview = findViewById(R.id.effectview);
		SnakeView board = findViewById(R.id.snake);
		setLevel(TileView.level);
		setTarget(board.target[Math.min(TileView.level, board.target.length) - 1]);
	}

	public static void setStatus(String text) {
		status.setText(text);
	}

	/**
	 * Adds the points to the total shown, which TileView reads back as an int.
	 */
	public static void setScore(long points) {
		scoreval.setText("" + (Integer.parseInt("" + scoreval.getText()) + points));
	}

	public static void setTarget(int target) {
		showtarget.setText("Target " + target);
	}

	public static void setLevel(int level) {
		levelval.setText("Level " + level);
	}
}
