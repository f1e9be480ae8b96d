/*
 * Plays the cocos2d game screen under Robolectric. Each test builds a SimpleGame activity and
 * advances the main looper's clock so that the stage intro and tile drop run. It then writes
 * colours straight into the layer and taps tiles through the GL surface view. Helpers turn scene
 * points into touches, collect label texts and started activities, and script two rounds: one that
 * misses the target and one that reaches it. The AppUtilities singleton and HomeScreen.DemoLevel
 * are shared static state, so one is reset before each test and the other is restored after it.
 */
package com.ixterix.cocos2dsimplegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solridex.TempleRuin.AppUtilities;
import com.solridex.TempleRuin.HomeScreen;
import com.solridex.TempleRuin.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game screen as a player meets it: SimpleGame hosting GameLayer, time passing on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class GameLayerTest {
    private SimpleGame game;
    private GameLayer layer;

    @Before
    public void setUp() {
        // The singleton outlives each test, so the counter is zeroed to stop the
        // every-third-game-over rating prompt from depending on earlier tests.
        AppUtilities.getInstance().setGameOverCount(0);
        game = Robolectric.buildActivity(SimpleGame.class).setup().get();
        layer = game.GameL;
    }

    @After
    public void tearDown() {
        // liteVersionStopsPastTheDemoLevel lowers this static to 1; putting it back to 999 keeps
        // later tests from hitting the demo limit.
        HomeScreen.DemoLevel = 999;
    }

    private void idle(double seconds) {
        // idleFor moves the looper's fake clock forward and runs every task due in that span, so
        // 0.05 s becomes 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A touch on the game view at a point of the scene (y up). */
    private void tap(CGPoint point) {
        // Scene y grows upward and touch y grows downward, so y is flipped against the display
        // height: on an 800-high display, scene y 100 becomes touch y 700.
        float y = CCDirector.sharedDirector().displaySize().height - point.y;
        // A down and then an up at the same point make one full tap.
        game._glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x, y, 0));
        game._glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x, y, 0));
    }

    private void tapTile(int column, int row) {
        // Tile children are tagged column * 10 + row, so column 2 row 3 is tag 23, and the touch
        // lands on that sprite's position.
        tap(layer.getChild(column * 10 + row).getPosition());
    }

    /** Colours column by column, bottom row first; cells not given are empty. */
    private void setBoard(int[]... columns) {
        for (int m = 0; m < 10; m++) {
            for (int n = 0; n < 10; n++) {
                // The grid is always 10 by 10, and any cell past the given arrays is set to 0.
                layer.setTile(m < columns.length && n < columns[m].length ? columns[m][n] : 0, m, n);
            }
        }
    }

    /** A pair, then eighteen tiles with no move: 20 points, no bonus, the target missed. */
    private void missTheTarget() {
        // Waits out the stage announcement and the tile drop, since taps before the drop are
        // ignored.
        idle(7);
        // After the pair pops, column 0 drops to 2,3,2,3,... while column 1 starts with 3. Every
        // row then pairs a 2 with a 3 and no neighbours match.
        setBoard(new int[]{1, 1, 2, 3, 2, 3, 2, 3, 2, 3}, new int[]{3, 2, 3, 2, 3, 2, 3, 2, 3, 2});
        // The first tap only highlights the pair; the second tap on a highlighted tile pops it.
        tapTile(0, 0);
        tapTile(0, 0);
        idle(8);
    }

    /** A pair, then five tiles with no move: 20 points and a bonus of 2000 - 20 * 5 * 5. */
    private void reachTheTarget() {
        idle(7);
        // After the pop, the column reads 2,3,2,3,2. It alternates, so no move remains, and the
        // bonus is 2000 - 500 = 1500, which with the pair's 5 * 2 * 2 = 20 gives 1520.
        setBoard(new int[]{1, 1, 2, 3, 2, 3, 2});
        tapTile(0, 0);
        tapTile(0, 0);
        idle(6);
    }

    private List<String> labels() {
        List<String> texts = new ArrayList<String>();
        for (CCNode node : layer.getChildren()) {
            if (node instanceof CCLabel) {
                texts.add(((CCLabel) node).getString());
            }
        }
        return texts;
    }

    private List<String> startedActivities() {
        List<String> started = new ArrayList<String>();
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue.
        // Explicit intents are listed by class name and implicit ones by action.
        for (Intent intent; (intent = shadowOf(game).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return started;
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private int tiles() {
        // Counts the StartTile children; a full deal gives 100.
        return (int) layer.getChildren().stream().filter(node -> node instanceof StartTile).count();
    }

    @Test
    public void stageIsAnnouncedThenTilesDropAndTapsWaitForThem() {
        assertTrue(labels().contains("STAGE 1"));
        assertTrue(labels().contains("Your target score is 1000"));
        // During the intro the stage and target labels are up, but tag 0 holds no tile yet.
        assertNull(layer.getChild(0));
        // every digit of the target blinks
        List<CCSprite> digits = new ArrayList<CCSprite>(layer.targetValue.getAddedList());
        List<CCSprite> hidden = new ArrayList<CCSprite>();
        // Sampling 60 times at 0.05 s covers 3 s. A digit is recorded whenever it is found hidden,
        // so the check passes only if each digit was hidden at least once.
        for (int tick = 0; tick < 60; tick++) {
            idle(0.05);
            digits.stream().filter(digit -> !digit.getVisible()).forEach(hidden::add);
        }
        assertTrue(hidden.containsAll(digits));
        idle(2);
        setBoard(new int[]{1, 1});
        // The tiles have not dropped yet, so this tap highlights nothing.
        tapTile(0, 0);
        assertEquals(0, layer.mDeleteArrayIndex);
        idle(2);
        // Two more seconds later every tag from 0 to 99 holds a tile.
        for (int tag = 0; tag < 100; tag++) {
            assertTrue(layer.getChild(tag) instanceof StartTile);
        }
        assertFalse(labels().contains("STAGE 1"));
        tapTile(0, 0);
        // The same tap now highlights the pair, giving 2.
        assertEquals(2, layer.mDeleteArrayIndex);
    }

    @Test
    public void backKeyOpensTheMenuToContinue() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("CheckBack", false));
    }

    @Test
    public void groupIsHighlightedThenPoppedAndTheBoardSettles() {
        idle(7);
        // one group of 15 (column 0 and the bottom of column 1), a group of 5 above it, lone tiles
        // in column 2, one of them touching the group only at a corner
        setBoard(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, new int[]{1, 1, 1, 1, 1, 2, 2, 2, 2, 2},
                new int[]{3, 2, 0, 0, 0, 1});
        // The bottom tile of column 2 is a 3 whose neighbours are a 2 above and a 1 to the left,
        // so it forms no group.
        tapTile(2, 0);
        assertEquals(0, layer.mDeleteArrayIndex);
        tapTile(0, 0);
        assertEquals(15, layer.mDeleteArrayIndex);
        // Tag 14 is column 1 row 4, the top of the group's part in column 1. Tag 25 is column 2
        // row 5, which touches that tile only at a corner and so stays unvisited.
        assertTrue(((StartTile) layer.getChild(14)).getVisited());
        assertFalse(((StartTile) layer.getChild(25)).getVisited());
        // the highlighted tiles shake and keep the screen's scale
        idle(0.5);
        assertEquals(layer.getLocalValue(1, 0), layer.getChild(14).getScaleX(), 1e-6);
        assertEquals(layer.getLocalValue(1, 1), layer.getChild(14).getScaleY(), 1e-6);
        // Tapping any highlighted tile, here column 1 row 4, pops the whole group.
        tapTile(1, 4);
        idle(6);
        // A group scores 5 * n * n, so 15 tiles give 1125. No bonus is added because pairs remain
        // afterwards.
        assertEquals(5 * 15 * 15, layer.TotalLimit);
        assertEquals(layer.TotalLimit, layer.score);
        // column 0 emptied and closed; what stood above the group and over the gaps fell
        assertArrayEquals(new int[]{2, 2, 2, 2, 2, 0, 0, 0, 0, 0}, layer.mTileGrid[0]);
        assertArrayEquals(new int[]{3, 2, 1, 0, 0, 0, 0, 0, 0, 0}, layer.mTileGrid[1]);
        assertArrayEquals(new int[10], layer.mTileGrid[9]);
    }

    @Test
    public void reachingTheTargetStartsTheNextStage() {
        reachTheTarget();
        assertEquals(20 + 1500, layer.TotalLimit);
        assertTrue(labels().contains("STAGE 2"));
        assertEquals(3000, layer.target);
        // The stage-1 total of 1520 is stored as the high score under "hsp"/"hscore".
        assertEquals(1520, game.getSharedPreferences("hsp", 0).getLong("hscore", 0));
        // the board is dealt again on the same tiles
        idle(6);
        assertEquals(100, tiles());
    }

    @Test
    public void stagesPastTheLastKeepItsTarget() {
        // Starts at stage 29 with the score already at 150000, so each scripted round's 1520
        // points clears a 150000 target.
        layer.level = 29;
        layer.score = layer.TotalLimit = 150000;
        reachTheTarget();
        assertTrue(labels().contains("STAGE 29"));
        assertTrue(labels().contains("Your target score is 150000"));
        reachTheTarget();
        assertTrue(labels().contains("STAGE 30"));
        // After the stage past 29, the target stays at 150000 instead of growing.
        assertEquals(150000, layer.target);
    }

    @Test
    public void missingTheTargetOffersAnotherChanceThenEndsTheGame() {
        // A chance flag of "1" makes the game offer the video. With the counter at 2, this game
        // over is the third, so a rating prompt follows.
        AppUtilities.getInstance().saveGameChaceValue(game, "1");
        AppUtilities.getInstance().setGameOverCount(2);
        missTheTarget();
        assertEquals(20, layer.TotalLimit);
        // the high score is kept and, once signed in, submitted
        assertEquals(20, game.getSharedPreferences("hsp", 0).getLong("hscore", 0));
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        // The game starts a sign-in for a result; returning RESULT_OK lets the score submission go
        // ahead, which is then seen in the "Score" log.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        idle(0.1);
        assertTrue(ShadowLog.getLogsForTag("Score").stream().anyMatch(log -> log.msg.equals("Submitted")));

        AlertDialog chance = latestDialog();
        assertEquals("Watch a video to skip to the next level?",
                ((TextView) chance.findViewById(android.R.id.message)).getText().toString());
        // Declining the video leads to the rating dialog and the game-over label.
        chance.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0.1);
        // every third game over asks for a rating
        assertEquals("Later", latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(labels().contains("Game over"));
        // Five seconds after game over, the game starts HomeScreen.
        idle(5);
        assertTrue(startedActivities().contains(HomeScreen.class.getName()));
    }

    @Test
    public void watchingTheVideoMovesOnToTheNextStage() {
        AppUtilities.getInstance().saveGameChaceValue(game, "1");
        missTheTarget();
        // Accepting the video uses up the flag, setting it back to "0", and moves on to stage 2
        // instead of ending the game.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.1);
        assertEquals("0", AppUtilities.getInstance().getGameChanceValue(game));
        assertTrue(labels().contains("STAGE 2"));
        assertEquals(3000, layer.target);
        assertFalse(labels().contains("Game over"));
    }

    @Test
    public void anotherChanceOfferedByTheGameScreenPlaysTheVideo() {
        AppUtilities.getInstance().saveGameChaceValue(game, "1");
        idle(0.1);
        // gameOver() called on the activity itself offers the same chance, and accepting it raises
        // the layer's level.
        game.gameOver();
        idle(0.1);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.1);
        assertEquals("0", AppUtilities.getInstance().getGameChanceValue(game));
        assertEquals(3, layer.level);
    }

    @Test
    public void soundButtonMutesTheGame() throws Exception {
        // SoundEngine keeps its SoundPool in a private field, so reflection fetches it and the
        // Robolectric shadow can record what was played.
        Field field = SoundEngine.class.getDeclaredField("pool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(SoundEngine.sharedEngine());
        assertTrue(layer.starmenu.getChildren().contains(GameLayer.soundbtn));

        // Tapping the menu's position turns the sound off and stores that under "soundoff".
        tap(layer.starmenu.getPosition());
        assertTrue(game.getSharedPreferences("soundoff", 0).getBoolean("soundoff", false));
        // clearPlayed empties the record, so the check sees only the next effect.
        shadowOf(pool).clearPlayed();
        SoundEngine.sharedEngine().playEffect(game, R.raw.select);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.select));

        // A second tap turns the sound back on and clears the stored flag.
        tap(layer.starmenu.getPosition());
        assertFalse(game.getSharedPreferences("soundoff", 0).getBoolean("soundoff", true));
        SoundEngine.sharedEngine().playEffect(game, R.raw.select);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.select));
    }

    @Test
    public void endOfStageSeesTheLastPairAtTheEdgeAndCountsWhatRemains() {
        layer.mTileGrid = new int[10][10];
        layer.mTileGrid[0][0] = 1;
        layer.mTileGrid[9][8] = 4;
        layer.mTileGrid[9][9] = 4;
        // The only matching pair is the two 4s in the last column at rows 8 and 9. While it is
        // present the call returns true and remainingBlock counts all three tiles.
        assertTrue(layer.checkEndOfGame());
        assertEquals(3, layer.remainingBlock);
        // Changing the top tile to 5 leaves no equal neighbours anywhere, and the result becomes
        // false.
        layer.mTileGrid[9][9] = 5;
        assertFalse(layer.checkEndOfGame());
    }

    @Test
    public void liteVersionStopsPastTheDemoLevel() {
        // With DemoLevel at 1, reaching stage 2 opens AlertShowAck, while the layer's level still
        // becomes 2.
        HomeScreen.DemoLevel = 1;
        reachTheTarget();
        assertTrue(startedActivities().contains(AlertShowAck.class.getName()));
        assertEquals(2, layer.level);
    }
}
