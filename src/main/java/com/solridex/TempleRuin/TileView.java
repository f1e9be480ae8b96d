/*
 * Runs a tile-clearing puzzle on a grid of colored tiles: a touch highlights a connected group of
 * two or more same-colored tiles, and a second touch on the same group removes it. After a
 * removal, tiles above fall into the gaps and empty columns close up to the left. The score is
 * then checked against the level target, and a bonus is awarded once no move remains. Color codes
 * 1-5 are normal tiles, 6-10 the same colors highlighted, and 0 is empty. mDeleteArray and
 * mCompareArray share the selection between touches, and counttile is refreshed by each onDraw.
 */
package com.solridex.TempleRuin;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class TileView extends View implements View.OnTouchListener{
	/**
	 * Level number, starting at 1; it selects the target and is raised on each stage clear.
	 */
	public static int level=1;
	// Current tile size
	protected static int mTileSize;

	/**
	 * Score targets per level, read as target[min(level, 20) - 1], so every level past 20 uses
	 * 64000.
	 */
	public int[] target = { 1000, 3000, 5000, 8000, 10000, 13000, 15000, 17000,
			20000, 24000, 28000, 32000, 36000, 40000, 44000, 48000, 52000,
			56000, 60000, 64000 };
	/**
	 * Bonus for the number of tiles left when no move remains, e.g. 3 left gives 1680; 10 or more
	 * left give 0.
	 */
	private int[] bonus = { 2000, 1980, 1800, 1680, 1500, 1380, 1200, 960, 720,
			360, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	int bonusvalue = 0;
	AudioTrack track = null;
	/**
	 * Set once the stage-clear effect has played for the current level, so it plays only once;
	 * reset to true when a new level starts.
	 */
	boolean stageclearflag = true;

	// Upper-left offset for canvas
	private static int mXOffset;
	private static int mYOffset;

	// Number of tiles
	protected int mXTileCount;
	protected int mYTileCount;

	// Array to store image tiles
	private Bitmap[] mTileArray;

	// Main grid
	private int[][] mTileGrid;
	/**
	 * Cells marked 1 during a group search so the flood fill never enters a cell twice; cleared
	 * before each search.
	 */
	private int[][] mAlreadyVisitedTileArray;
	/**
	 * Cells of the group being searched, one {x, y} pair per row, filled in order from
	 * mDeleteArrayIndex 0; it holds mXTileCount * 10 rows.
	 */
	private int[][] mDeleteArray;
	/**
	 * The group highlighted by the previous touch; a touch whose group matches it cell for cell
	 * removes that group.
	 */
	private int[][] mCompareArray;
	private int[][] selectedstararray;
	private int[][] prearrfirco;

	// Points for clearing a group, indexed by group size - 1
	private long[] score;

	private Context context;

	private final Paint mPaint = new Paint();

	// Touch selection state
	public int mDeleteArrayIndex = 0;
	public int mCompareArrayIndex = 0;
	private int selectedarrayindex = 0;
	/**
	 * Number of non-empty tiles, recounted in onDraw and reduced in deleteAssociatedNodes right
	 * after a removal, before the next redraw.
	 */
	private int counttile = 0;
	


	/*
	 * Constructs the TileView from layout, loads the sounds and reads the tile
	 * size from the custom attributes.
	 */
	public TileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The score table must exist before any touch, because the touch handlers index into it by
		// group size.
		setScore();
		mp3 = MediaPlayer.create(context, R.raw.pop_star);
		mp33 = MediaPlayer.create(context, R.raw.pop_star);
		gameOverMp3 = MediaPlayer.create(context, R.raw.gameover);
		stageClearMp3 = MediaPlayer.create(context, R.raw.cheers);
		effectImageMp3 = MediaPlayer.create(context, R.raw.cheermeter);

		// Read the custom attributes
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TileView);

		setOnTouchListener(this);

		// The XML attribute wins; without it the default is one tenth of the screen width.
		mTileSize = a.getInt(R.styleable.TileView_tileSize, getmTileSize());
		a.recycle();
	}

	public TileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOnTouchListener(this);
		setScore();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TileView);

		mp3 = MediaPlayer.create(context, R.raw.pop_star);
		mp33 = MediaPlayer.create(context, R.raw.pop_star);
		gameOverMp3 = MediaPlayer.create(context, R.raw.gameover);
		stageClearMp3 = MediaPlayer.create(context, R.raw.cheers);
		effectImageMp3 = MediaPlayer.create(context, R.raw.cheermeter);

		mTileSize = a.getInt(R.styleable.TileView_tileSize, getmTileSize());

		a.recycle();
	}

	/**
	 * Points for a group of n tiles are score[n - 1] = 5 * (n - 1)^2, so 2 tiles give 5, 3 give 20
	 * and 10 give 405.
	 */
	public void setScore() {
		score = new long[90];
		for (int i = 0; i < 90; i++) {
			score[i] = 5 * i * i;
			Log.v("Score::", "" + score[i]);
		}
	}


	/**
	 * Plays the sound only while either volume flag is on, then shows the image on the shared
	 * effect view and attaches a one-second fade.
	 */
	void animateEffect(int resource, MediaPlayer mediaplayer) {
		if (mediaplayer != null
				&& (HomeScreen.VOLUMEFLAG == true || Popstar.VOLUMEFLAG == true)) {

			// rewinding, not stopping, keeps the player ready to start again
			if (mediaplayer.isPlaying()) {
				mediaplayer.seekTo(0);
			}
			mediaplayer.start();
		}

		Popstar.effectview.setImageResource(resource);
		// Fades from fully opaque to transparent; setFillAfter keeps the final, invisible state
		// once the animation ends.
		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(1000);
		alpha.setFillAfter(true);
		Popstar.effectview.setAnimation(alpha);

	}

	/**
	 * Returns HomeScreen.width / 10, e.g. 480 px gives 48 px tiles and ten columns; the density
	 * switch only affects the first log line.
	 */
	int getmTileSize() {
		int tileSize = 0;
		int tempDpi = HomeScreen.metrics.densityDpi;
		// density based size, only logged
		switch (tempDpi) {
		case DisplayMetrics.DENSITY_LOW:
			tileSize = 24;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			tileSize = 32;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			tileSize = 48;
			break;
		}
		Log.v("tiles size", "" + tileSize);
		// ten tiles across the screen
		tileSize = HomeScreen.width / 10;
		Log.v("tiles size", "" + tileSize);

		return tileSize;
	}

	/**
	 * Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs after
	 * the selection logic.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.v("pointerCount", "" + event.getPointerCount());

		getClickedArrayIndex((int) event.getX(), (int) event.getY(), v);
		return false;
	}

	/**
	 * Converts the touched screen coordinates to grid indices and selects or
	 * removes the group of same-colored tiles there.
	 * 
	 * @param eventX
	 * @param eventY
	 * @param v
	 */
	void getClickedArrayIndex(int eventX, int eventY, View v) {
		int arrX, arrY;
		// The divisions are integer and truncate toward zero. For example, with 48 px tiles, a
		// touch at x = 100 and an offset of 0 gives column 2.
		arrX = (int) Math.floor((eventX - mXOffset) / mTileSize);
		arrY = (int) Math.floor((eventY - mYOffset) / mTileSize);
		// Row count uses the same width / 10 tile size that getmTileSize returns, so touches below
		// the last grid row, or right of the last column, are ignored.
		int getClickedTileSize = HomeScreen.width / 10;
		int getClickedNoOfRows = HomeScreen.height / getClickedTileSize;
		Log.v("getClickedNoOfRows", "" + getClickedNoOfRows);

		Log.v("arrayX::arrayY", "" + arrX + "::" + arrY);
		if (arrY >= getClickedNoOfRows || arrX >= mXTileCount) {
			return;
		}

		// Touches on an empty cell change nothing except triggering a redraw.
		int selectedTileValue = mTileGrid[arrX][arrY];
		if (selectedTileValue != 0) {
			// restore previously highlighted tiles (6-10) to their normal color (1-5)
			if (mDeleteArrayIndex > 0) {
				for (int p = 0; p < mDeleteArrayIndex; p++) {
					int delPreTileX = mDeleteArray[p][0];
					int delPreTileY = mDeleteArray[p][1];
					if (mTileGrid[delPreTileX][delPreTileY] == 6) {
						colorcode = 1;

					} else if (mTileGrid[delPreTileX][delPreTileY] == 7) {
						colorcode = 2;
					} else if (mTileGrid[delPreTileX][delPreTileY] == 8) {
						colorcode = 3;
					} else if (mTileGrid[delPreTileX][delPreTileY] == 9) {
						colorcode = 4;
					} else if (mTileGrid[delPreTileX][delPreTileY] == 10) {
						colorcode = 5;
					}
					setTile(colorcode, delPreTileX, delPreTileY);
				}
			}
			// deleting values in delete tiles
			for (int p = 0; p < mDeleteArrayIndex; p++) {
				mDeleteArray[p][0] = 0;
				mDeleteArray[p][1] = 0;
			}
			// index value reseted
			mDeleteArrayIndex = 0;
			// clearing visited array values
			resetAlreadyVisitedList();
			// The touched cell is always the first entry, so the search below only adds its
			// neighbours.
			addInDeletionList(arrX, arrY);

			// The grid was just restored to 1-5, so the search color must be the normal code even
			// when the touched tile had been highlighted.
			if (selectedTileValue == 6) {
				selectedTileValue = 1;
			} else if (selectedTileValue == 7) {
				selectedTileValue = 2;
			} else if (selectedTileValue == 8) {
				selectedTileValue = 3;
			} else if (selectedTileValue == 9) {
				selectedTileValue = 4;
			} else if (selectedTileValue == 10) {
				selectedTileValue = 5;
			}

			// The previous highlight must be undone first; otherwise highlighted cells, coded
			// 6-10, would not match the normal color 1-5.
			getAssociatedList(arrX, arrY, selectedTileValue);

			// A lone tile cannot be cleared, so the selection and the remembered group are both
			// dropped.
			if (mDeleteArrayIndex == 1) {
				mDeleteArrayIndex = 0;
				mDeleteArray[0][0] = 0;
				mDeleteArray[0][1] = 0;

				// clear the compare array
				for (int p = 0; p < mCompareArrayIndex; p++) {
					mCompareArray[p][0] = 0;
					mCompareArray[p][1] = 0;
				}
				mCompareArrayIndex = 0;
			} else {
				// count how many tiles of this group were already selected
				int i = 0;
				// Counts the found cells that also appear in the remembered group. If all of them
				// match, the touch hit the group that is already highlighted.
				for (int m = 0; m < mDeleteArrayIndex; m++) {
					for (int n = 0; n < mDeleteArrayIndex; n++) {
						if (mDeleteArray[m][0] == mCompareArray[n][0]
								&& mDeleteArray[m][1] == mCompareArray[n][1]) {
							i++;
							break;
						}
					}
				}
				// second touch on the same group removes it
				if (i == mDeleteArrayIndex) {
					if (mp3 != null
							&& (HomeScreen.VOLUMEFLAG == true || Popstar.VOLUMEFLAG == true)) {
						mp3.start();
						mp33.start();
					}
					v.startAnimation(AnimationUtils.loadAnimation(context,
							R.anim.shake));

					deleteAssociatedNodes();
				} else {

					if (mp3 != null
							&& (HomeScreen.VOLUMEFLAG == true || Popstar.VOLUMEFLAG == true)) {
						 mp3.start();

					}

					v.startAnimation(AnimationUtils.loadAnimation(context,
							R.anim.shake1));
				}

				// clear the compare array
				for (int p = 0; p < mCompareArrayIndex; p++) {
					mCompareArray[p][0] = 0;
					mCompareArray[p][1] = 0;

				}
				mCompareArrayIndex = 0;

				// Remembers this group so that the next touch can be compared against it.
				for (int p = 0; p < mDeleteArrayIndex; p++) {
					mCompareArray[p][0] = mDeleteArray[p][0];
					mCompareArray[p][1] = mDeleteArray[p][1];
					mCompareArrayIndex++;
				}
				// highlight the selected group (1-5 become 6-10)
				for (int p = 0; p < mDeleteArrayIndex; p++) {

					int delTileX = mDeleteArray[p][0];
					int delTileY = mDeleteArray[p][1];

					if (mTileGrid[delTileX][delTileY] == 1) {
						colorcode = 6;

					} else if (mTileGrid[delTileX][delTileY] == 2) {
						colorcode = 7;
					} else if (mTileGrid[delTileX][delTileY] == 3) {
						colorcode = 8;
					} else if (mTileGrid[delTileX][delTileY] == 4) {
						colorcode = 9;
					} else if (mTileGrid[delTileX][delTileY] == 5) {
						colorcode = 10;
					}

					setTile(colorcode, delTileX, delTileY);
					// Score
					Popstar.status.setVisibility(View.VISIBLE);
					// Shows what the group would score, e.g. 4 blocks give score[3] = 45 points.
					Popstar.setStatus(mDeleteArrayIndex + " BLOCKS "
							+ score[mDeleteArrayIndex - 1] + " POINTS ");
				}
			}
		}
		 invalidate();
	}

	// Get blocks of the same nature to associate with the first block at
	// Originally clicked
	private void getAssociatedList(int x, int y, int firstBlock) {
		// Depth-first flood fill over the four orthogonal neighbours: each same-colored, unvisited
		// neighbour is added to mDeleteArray, then searched from. Recursion depth can reach the
		// group size.
		addInVisitedList(x, y);
		int nextX;
		int nextY;
		// Check the block immediately to the right
		nextX = x + 1;
		nextY = y;
		if (arrayInRange(nextX, nextY)) {
			if (mTileGrid[nextX][nextY] == firstBlock) {
				if (!alredyCheckedThisList(nextX, nextY)) {
					addInDeletionList(nextX, nextY);
					getAssociatedList(nextX, nextY, firstBlock);
				}
			}
		}
		// Check blocks immediately below
		nextX = x;
		nextY = y + 1;
		if (arrayInRange(nextX, nextY)) {
			if (mTileGrid[nextX][nextY] == firstBlock) {
				if (!alredyCheckedThisList(nextX, nextY)) {
					addInDeletionList(nextX, nextY);
					getAssociatedList(nextX, nextY, firstBlock);
				}
			}
		}
		// Check the block immediately to the left
		nextX = x - 1;
		nextY = y;
		if (arrayInRange(nextX, nextY)) {
			if (mTileGrid[nextX][nextY] == firstBlock) {
				if (!alredyCheckedThisList(nextX, nextY)) {
					addInDeletionList(nextX, nextY);
					getAssociatedList(nextX, nextY, firstBlock);
				}
			}
		}
		// Top block
		nextX = x;
		nextY = y - 1;
		if (arrayInRange(nextX, nextY)) {
			if (mTileGrid[nextX][nextY] == firstBlock) {
				if (!alredyCheckedThisList(nextX, nextY)) {
					addInDeletionList(nextX, nextY);
					getAssociatedList(nextX, nextY, firstBlock);
				}
			}
		}
	}

	/**
	 * Removes the current group, applies gravity and column closing, then decides between next
	 * level, win, bonus or game over.
	 */
	private void deleteAssociatedNodes() {
		noOfnode = mDeleteArrayIndex;
		// Groups of 5 tiles, 6 to 8 tiles and 9 or more tiles get three different effect images;
		// smaller groups get none.
		if (noOfnode == 5) {
			animateEffect(R.drawable.good, effectImageMp3);

		} else if (noOfnode >= 6 && noOfnode <= 8) {
			animateEffect(R.drawable.fantastic, effectImageMp3);

		} else if (noOfnode >= 9) {
			animateEffect(R.drawable.excellent, effectImageMp3);

		}

		Log.v("Score :", "" + mDeleteArrayIndex + "  " + mDeleteArray.length);
		// Adds the group's points, e.g. 6 tiles add 125.
		Popstar.setScore(score[mDeleteArrayIndex - 1]);

		// Keeps the tile count current before checkEndOfGame and the bonus lookup, since onDraw
		// has not yet run after this removal.
		counttile -= mDeleteArrayIndex;
		Popstar.status.setVisibility(View.GONE);
		// sort the deleted tiles in descending order

		Arrays.sort(mDeleteArray, new Comparator<int[]>() {
			@Override
			public int compare(int[] o1, int[] o2) {
				// Orders by x descending, then y descending. For example, (3,2), (3,5) and (4,1)
				// sort to (4,1), (3,5), (3,2). The whole array is sorted, and zeroed unused rows
				// go to the end.
				int value = -1;
				if (o1[0] == o2[0]) {
					if (o1[1] < o2[1]) {
						value = 1;
					} else if (o1[1] > o2[1]) {
						value = -1;
					} else {
						value = 0;
					}
				} else {
					if (o1[0] < o2[0]) {
						value = 1;
					} else if (o1[0] > o2[0]) {
						value = -1;
					} else {
						value = 0;
					}
				}
				return value;
			}
		});
		// remove matched blocks
		if (mDeleteArrayIndex == 1) {
			// A single-cell group is dropped without changing the grid.
			mDeleteArrayIndex = 0;
			mDeleteArray[0][0] = 0;
			mDeleteArray[0][1] = 0;
			return;
		}
		// Empties each cell of the group.
		for (int p = 0; p < mDeleteArrayIndex; p++) {
			int delTileX = mDeleteArray[p][0];
			int delTileY = mDeleteArray[p][1];
			setTile(0, delTileX, delTileY);

			mTileGrid[delTileX][delTileY] = 0;
		}

		// moving the blocks down
		for (int i = 0; i < mXTileCount; i++) {

			// Counts how many gaps this column has closed; each closed gap lowers the stopping row
			// of the scan by one.
			int noOfPreviousDemolition = 0;
			// Scans each column from the bottom up. At the first empty cell, every tile above it
			// down to row 4 plus the count moves one row down, and the scan restarts at the
			// bottom.
			for (int j = mYTileCount - 1; j >= 5 + noOfPreviousDemolition;) {
				int checkTile = mTileGrid[i][j];
				if (checkTile == 0) {
					j--;
					for (int k = j; k >= 4 + noOfPreviousDemolition; k--) {
						int previousAboveTile = mTileGrid[i][k];
						setTile(previousAboveTile, i, k + 1);
					}
					noOfPreviousDemolition++;
					// Restarting from the bottom catches a gap that was just filled by another
					// empty cell.
					j = mYTileCount - 1;
				} else {
					j--;
				}
			}
		}
		for (int p = 0; p < mDeleteArrayIndex; p++) {
			mDeleteArray[p][0] = 0;
			mDeleteArray[p][1] = 0;
		}
		mDeleteArrayIndex = 0;

		// shift columns left over empty columns
		int noofMovedColm = 0;
		// When a column is fully empty, every column to its right moves one place left and the
		// last column is cleared. The upper bound shrinks by one per move, so the cleared columns
		// at the end are never rescanned.
		for (int i = 0; i < mXTileCount - noofMovedColm; i++) {
			innerloop: for (int j = 0; j < mYTileCount; j++) {
				if (mTileGrid[i][j] != 0) {
					break;
				} else {
					if (j == mYTileCount - 1) {
						noofMovedColm++;
						int tempPlace = mXTileCount - 1;
						for (int k = i; k < mXTileCount - 1; k++) {
							for (int l = 0; l < mYTileCount; l++) {
								setTile(mTileGrid[k + 1][l], k, l);
							}
						}
						for (int l = 0; l < mYTileCount; l++) {
							setTile(0, tempPlace, l);
						}
						// Set to -1 so that the loop increment restarts the scan at column 0.
						i = -1;
						break innerloop;
					}
				}
			}
		}
		Log.v("aa", ""+Popstar.scoreval.getText());
		// Stage clear needs a score strictly above the level's target, the last one for every level
		// past the list. At level 1 that is more than 1000.
		if (Integer.parseInt(""+Popstar.scoreval.getText() ) > target[Math.min(level, target.length) - 1]) {
			Popstar.stageclear.setVisibility(View.VISIBLE);
			if (stageclearflag == true) {
				animateEffect(R.drawable.stagecleareffect, stageClearMp3);
				stageclearflag = false;
			}
		}
		// checkEndOfGame is true while some move remains, so this branch runs only when no two
		// adjacent tiles share a color.
		if (!checkEndOfGame()) {
			Log.v("Game", " remaining tile is " + counttile);
			// Indices past the table get no bonus, e.g. 30 tiles left give 0.
			if (counttile < bonus.length) {
				bonusvalue = bonus[counttile];
			} else
				bonusvalue = 0;
			Popstar.setScore(bonusvalue);
			Popstar.showtarget.setText("Remaing stars are " + counttile
					+ " So you get bonus " + bonusvalue);
			Toast.makeText(
					context,
					"Remaing stars are " + counttile + " So you get bonus "
							+ bonusvalue, Toast.LENGTH_LONG).show();
			  if (Integer.parseInt(""+Popstar.scoreval.getText() ) > target[Math.min(level, target.length) - 1]){
			
				 // A win needs a score above the last target while at level 5; otherwise a score
				 // above the current target starts the next level.
				 if(Integer.parseInt(""+Popstar.scoreval.getText() ) > target[target.length-1] && level==5)
				 {
					 Popstar.showtarget.setText("You won game");
					 Intent i=new Intent(context,PurchaseApp.class);
					 context.startActivity(i);
					 Log.v("DFADF","SDFASDF");
				 }
				 else{
					 Popstar.stageclear.setVisibility(View.VISIBLE);
					 if (stageclearflag == true) {
							animateEffect(R.drawable.stagecleareffect, stageClearMp3);
							stageclearflag = false;
				
					 }

				 Log.v("width:height",HomeScreen.width+":"+HomeScreen.height);

					// Reallocates every grid and selection array and empties the board for the new
					// level.
					onSizeChang(HomeScreen.width, HomeScreen.height, 0, 0);
					int getClickedTileSize = HomeScreen.width/10;
					 // The first filled row is the row count minus 10, so the bottom ten rows are
					 // filled. For example, an 800 px height with 48 px tiles gives 16 rows, so
					 // rows 6 to 15 are filled.
					 int getinitialValueOfi = (HomeScreen.height/getClickedTileSize)-10;
					 Log.v("(intileview)tiles:::noofrows", getClickedTileSize+":::"+getinitialValueOfi);
					 for (int j = 0; j < mXTileCount; j++) {
							for(int i=getinitialValueOfi;i<mYTileCount;i++)
							{
								
								// Each cell gets a random normal color from 1 to 5.
								setTile(1 + SnakeView.RNG.nextInt(5), j,i);
							}	
						}
					Popstar.stageclear.setVisibility(View.GONE);
					// After the level increase, the new target is shown. If the score already
					// beats it, the stage-clear effect plays again at once.
					level++;
					Popstar.setLevel(level);
					Popstar.setTarget(target[Math.min(level, target.length) - 1]);
					stageclearflag = true;

					if (Integer.parseInt(""+Popstar.scoreval.getText() ) > target[Math.min(level, target.length) - 1]) {
						animateEffect(R.drawable.stagecleareffect, stageClearMp3);
						Popstar.stageclear.setVisibility(View.VISIBLE);
						stageclearflag = false;
					}
				}	 
		  }
		  else { 
			  // Below the target with no moves left, the game ends.
			  if (gameOverMp3 != null&&(HomeScreen.VOLUMEFLAG == true || Popstar.VOLUMEFLAG == true)) {
					gameOverMp3.start();
				}
				gameOverDone();
			  }
		  
		 
		}
	}

	// Returns to the home screen after a delay
	private void gameOverDone() {
		// Schedules a single return to the home screen after 5000 ms.
		timer = new Timer();
		timer.schedule(new Task(), 5000);
	}

	class Task extends TimerTask {

		@Override
		public void run() {
			// Runs on the timer thread and passes the final score text under the key "Screen".
			Intent intent = new Intent(context, HomeScreen.class);
			Bundle bn = new Bundle();
			bn.putString("Screen", "" + Popstar.scoreval.getText());
			intent.putExtras(bn);
			context.startActivity(intent);
			// Stops the timer thread once its only task has run.
			timer.cancel();
			timer = null;
		}
	}

	private Timer timer;

	/**
	 * Appends {x, y} to the current group and advances the shared index.
	 */
	private void addInDeletionList(int x, int y) {

		mDeleteArray[mDeleteArrayIndex][0] = x;
		mDeleteArray[mDeleteArrayIndex][1] = y;
		mDeleteArrayIndex++;
	}

	// Marks a tile as visited
	private void addInVisitedList(int x, int y) {
		mAlreadyVisitedTileArray[x][y] = 1;
	}

	/**
	 * True once a cell has been marked by addInVisitedList since the last reset.
	 */
	private boolean alredyCheckedThisList(int x, int y) {
		if (mAlreadyVisitedTileArray[x][y] != 0)
			return true;
		else
			return false;
	}

	private void resetAlreadyVisitedList() {
		for (int i = 0; i < mXTileCount; i++) {
			for (int j = 0; j < mYTileCount; j++) {
				mAlreadyVisitedTileArray[i][j] = 0;
			}
		}
	}

	/**
	 * Bounds check used by the flood fill and the move check before any grid access.
	 */
	private boolean arrayInRange(int x, int y) {
		return x >= 0 && y >= 0 && x < mXTileCount && y < mYTileCount;
	}

	/**
	 * Allocates the array of tile bitmaps
	 * 
	 * @param tilecount
	 */
	public void resetTiles(int tilecount) {
		// Bitmaps are indexed by tile code, so the array must hold an entry for every code drawn,
		// 1 to 10.
		mTileArray = new Bitmap[tilecount];
	}

	/**
	 * 
	 * Screen size matrix calculation and offset
	 * 
	 * @param width
	 * @param height
	 * @param oldw
	 * @param oldh
	 * @return void
	 */
	public void onSizeChang(int width, int height, int oldw, int oldh) {
		// Fits whole tiles only, and the leftover pixels are split evenly on both sides. For
		// example, a width of 500 px with 48 px tiles gives 10 columns and an offset of 10 px.
		mXTileCount = (int) Math.floor(width / mTileSize);
		mYTileCount = (int) Math.floor(height / mTileSize);
		mXOffset = (width - (mTileSize * mXTileCount)) / 2;
		mYOffset = (height - (mTileSize * mYTileCount)) / 2;
		mTileGrid = new int[mXTileCount][mYTileCount];
		mAlreadyVisitedTileArray = new int[mXTileCount][mYTileCount];
		// Group buffers hold mXTileCount * 10 cells, e.g. 100 entries for 10 columns.
		mDeleteArray = new int[mXTileCount * 10][2];
		mCompareArray = new int[mXTileCount * 10][2];
		selectedstararray = new int[mXTileCount * 10][2];
		prearrfirco = new int[1][2];

		clearTiles();
	}

	/**
	 * Renders a drawable into a tile bitmap stored at the given index
	 * 
	 * @param key
	 * @param tile
	 * @return void
	 */
	public void loadTile(int key, Drawable tile) {
		// Each tile is rendered once at the current tile size, so tiles must be reloaded if
		// mTileSize changes.
		Bitmap bitmap = Bitmap.createBitmap(mTileSize, mTileSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		tile.setBounds(0, 0, mTileSize, mTileSize);
		tile.draw(canvas);
		mTileArray[key] = bitmap;

	}
// clears all tiles
	public void clearTiles() {
		for (int x = 0; x < mXTileCount; x++) {
			for (int y = 0; y < mYTileCount; y++) {
				setTile(0, x, y);
			}
		}
	}
// sets the tile type at x,y
	public void setTile(int tileindex, int x, int y) {
		// Writes the code directly; nothing is redrawn until the next invalidate.
		mTileGrid[x][y] = tileindex;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The tile count is rebuilt during every draw.
		counttile = 0;
		super.onDraw(canvas);
		
		for (int x = 0; x < mXTileCount; x += 1) {
			for (int y = 0; y < mYTileCount; y += 1) {
				if (mTileGrid[x][y] > 0) {
					// Draws the bitmap for the cell's code at its pixel position, offset plus
					// index times tile size.
					canvas.drawBitmap(mTileArray[mTileGrid[x][y]], mXOffset
							+ x * mTileSize, mYOffset + y * mTileSize, mPaint);
					counttile++;
				}

			}
		}
	}

	// true while some tile still has a neighbour of the same type
	boolean checkEndOfGame() {
		// Scans every non-empty cell's four neighbours and becomes true on the first equal pair;
		// empty cells (0) never form a pair.
		boolean confirm = false;

		for (int i = 0; i < mXTileCount; i++) {
			for (int j = 0; j < mYTileCount; j++) {
				if (mTileGrid[i][j] > 0) {
					int nextX = i + 1;
					int nextY = j;
					// right
					if (arrayInRange(nextX, nextY)) {
						if (mTileGrid[nextX][nextY] == mTileGrid[i][j]) {
							confirm = true;

						}
					}
					nextX = i;
					nextY = j + 1;
					// below
					if (arrayInRange(nextX, nextY)) {
						if (mTileGrid[nextX][nextY] == mTileGrid[i][j]) {
							confirm = true;
						}
					}
					nextX = i - 1;
					nextY = j;
					// left
					if (arrayInRange(nextX, nextY)) {
						if (mTileGrid[nextX][nextY] == mTileGrid[i][j]) {
							confirm = true;
						}
					}
					nextX = i;
					nextY = j - 1;
					// above
					if (arrayInRange(nextX, nextY)) {
						if (mTileGrid[nextX][nextY] == mTileGrid[i][j]) {
							confirm = true;
						}
					}
				}

			}
		}
		// Returns false for a board with no equal neighbours, including an empty board.
		return confirm;
	}

	private int noOfnode = 0;
	MediaPlayer mp3;
	MediaPlayer mp33;
	MediaPlayer gameOverMp3;
	MediaPlayer stageClearMp3;
	MediaPlayer effectImageMp3;
	private int colorcode;
	byte[] buffer;
	InputStream fIn;
	int size;
}
