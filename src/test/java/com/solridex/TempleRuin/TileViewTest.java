/*
 * Tests the View-based board in the Popstar screen on a 480x800 mdpi configuration. setUp resets
 * the static level, then opens and backgrounds HomeScreen so the board can take its size from it,
 * and then opens Popstar. Helpers write colours with row 0 at the bottom, read the private grid by
 * reflection, and tap by drawing the board and sending a down event at a tile's centre.
 */
package com.solridex.TempleRuin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The View-based board on a 480x800 screen: 48 px tiles, 10 columns and 16 rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class TileViewTest {
    private Popstar popstar;
    private SnakeView board;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // TileView.level is static and keeps its value between tests, so each test starts again
        // from level 1.
        TileView.level = 1;
        // the home menu opens first and goes to the background
        Robolectric.buildActivity(HomeScreen.class).setup().pause().stop();
        popstar = Robolectric.buildActivity(Popstar.class).setup().get();
        board = (SnakeView) popstar.findViewById(R.id.snake);
    }

    private int[][] grid() throws Exception {
        // mTileGrid is private in TileView; it is indexed as [column][row], with row 0 at the top.
        Field field = TileView.class.getDeclaredField("mTileGrid");
        field.setAccessible(true);
        return (int[][]) field.get(board);
    }

    /** Colours column by column, bottom row first; cells not given are empty. */
    private void setBoard(int[]... columns) {
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 16; y++) {
                // The grid's 16 rows count downward, so a given bottom row 0 is written to y = 15.
                int row = 15 - y;
                board.setTile(x < columns.length && row < columns[x].length ? columns[x][row] : 0, x, y);
            }
        }
    }

    /** The board is drawn, as on a phone, then touched on the tile. */
    private void tap(int column, int rowFromBottom) {
        board.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // 16 rows of 48 px leave 800 - 768 = 32 px, with 16 px above the grid, and 24 px reaches a
        // tile's centre. The bottom row therefore gives 16 + 720 + 24 = 760, and x is column * 48
        // + 24.
        float y = 16 + (15 - rowFromBottom) * 48 + 24;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, column * 48 + 24, y, 0));
    }

    private String text(int id) {
        return "" + ((android.widget.TextView) popstar.findViewById(id)).getText();
    }

    @Test
    public void clearingTheBoardPastTheTargetGoesToTheNextLevel() {
        assertEquals("Level 1", text(R.id.level));
        assertEquals("Target 1000", text(R.id.showtarget));
        setBoard(new int[]{1, 1, 1, 1, 1, 1, 1, 1}, new int[]{1, 1, 1, 1, 1, 1, 1, 1});
        tap(0, 0);
        assertEquals("16 BLOCKS 1125 POINTS ", text(R.id.status));
        // The first tap only highlights the group, so the score is still 0.
        assertEquals("0", text(R.id.scoreval));
        tap(1, 7);
        // 1125 for the group and 2000 for an empty board
        assertEquals("3125", text(R.id.scoreval));
        assertEquals("Level 2", text(R.id.level));
        // Level 2 brings a target of 3000.
        assertEquals("Target 3000", text(R.id.showtarget));
    }

    @Test
    public void levelsPastTheLastKeepItsTarget() {
        TileView.level = 20;
        // Clearing a lone pair empties the board, adding 5 plus the 2000 empty-board bonus to the
        // preset 64000 each time.
        Popstar.scoreval.setText("64000");
        setBoard(new int[]{1, 1});
        tap(0, 0);
        tap(0, 0);
        assertEquals("Level 21", text(R.id.level));
        assertEquals("Target 64000", text(R.id.showtarget));
        setBoard(new int[]{1, 1});
        tap(0, 0);
        tap(0, 0);
        assertEquals("Level 22", text(R.id.level));
    }

    @Test
    @Config(qualifiers = "w485dp-h800dp-mdpi")
    public void aTouchRightOfTheLastColumnIsIgnored() {
        // Ten 48 px columns span 480 px, so x = 484 lies right of the last column and misses the
        // pair in column 9.
        setBoard(new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0],
                new int[0], new int[0], new int[]{1, 1});
        board.draw(new Canvas(Bitmap.createBitmap(485, 800, Bitmap.Config.ARGB_8888)));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 484, 16 + 15 * 48 + 24, 0));
        // Nothing is highlighted, so the index stays 0.
        assertEquals(0, board.mDeleteArrayIndex);
    }

    @Test
    public void missingTheTargetGoesHomeAfterFiveSeconds() throws Exception {
        // a pair, then ten tiles with no move left: 5 points and no bonus
        setBoard(new int[]{1, 1}, new int[]{2, 3}, new int[]{3, 2}, new int[]{2, 3}, new int[]{3, 2}, new int[]{2, 3});
        tap(0, 0);
        tap(0, 0);
        assertEquals("5", text(R.id.scoreval));
        assertEquals("Remaing stars are 10 So you get bonus 0", text(R.id.showtarget));
        // the emptied column closed
        assertEquals(2, grid()[0][15]);
        assertEquals(0, grid()[5][15]);
        assertNull(shadowOf(popstar).getNextStartedActivity());
        // After a real 5.5 s wait, idling runs the delayed return home; its "Screen" extra is "5",
        // the same as the score shown.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(popstar).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("Screen"));
    }

    @Test
    public void tilesFallAndAPairInTheBottomRowKeepsTheStageGoing() throws Exception {
        setBoard(new int[]{1, 1, 4}, new int[]{2}, new int[]{2});
        // Row 1 of column 0 is the upper 1 of the pair, and tapping it twice pops the pair.
        tap(0, 1);
        tap(0, 1);
        assertEquals("5", text(R.id.scoreval));
        // The 4 that stood above the pair falls to the bottom row, index 15.
        assertArrayEquals(new int[]{0, 0, 4}, java.util.Arrays.copyOfRange(grid()[0], 13, 16));
        // The 2s at the bottom of columns 1 and 2 still form a pair, so the stage goes on and the
        // target text is unchanged.
        assertEquals("Target 1000", text(R.id.showtarget));
    }
}
