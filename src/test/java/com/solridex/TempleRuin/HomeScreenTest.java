/*
 * Exercises the HomeScreen menu under Robolectric. Each test opens it with an optional intent,
 * waits in real time while idling the main looper, and inspects views, preferences and started
 * activities. setUp makes every sound 500 ms long and seeds a high score of 1234. tearDown pauses
 * and stops the activity that the test opened.
 */
package com.solridex.TempleRuin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixterix.cocos2dsimplegame.SimpleGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The home menu; its intro and button delays run on real timers. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private ActivityController<HomeScreen> controller;
    private HomeScreen home;

    @Before
    public void setUp() {
        // MediaInfo takes a duration and a preparation delay, so every source plays for 500 ms and
        // is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The seeded value gives the menu label and the new-game extra a known number to check.
        RuntimeEnvironment.getApplication().getSharedPreferences("hsp", 0).edit().putLong("hscore", 1234).commit();
    }

    @After
    public void tearDown() {
        // Pausing and stopping keeps the activity from staying resumed into the next test.
        controller.pause().stop();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(HomeScreen.class, intent).setup();
        home = controller.get();
    }

    /** Lets real time pass while the main looper runs what the timers post to it. */
    private static void waitFor(long millis) throws InterruptedException {
        // Sleeping in 20 ms steps and idling after each one lets tasks posted from timer threads
        // run on the main looper, so a 1000 ms wait makes about 50 idles.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    @Test
    public void menuShowsAfterTheIntroWithTheHighScore() throws InterruptedException {
        open(null);
        // At first only the loading view shows; after 3.6 s the menu is visible and the loading
        // view is gone.
        assertEquals(View.INVISIBLE, view(R.id.relativelayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.loading).getVisibility());
        waitFor(3600);
        assertEquals(View.VISIBLE, view(R.id.relativelayout).getVisibility());
        assertEquals(View.GONE, view(R.id.loading).getVisibility());
        assertEquals("1234", ((android.widget.TextView) view(R.id.highscoreval)).getText().toString());
        // Without the "CheckBack" extra, the continue button is disabled.
        assertFalse(view(R.id.conti).isEnabled());
    }

    @Test
    public void newGameStartsTheGameWithTheHighScore() throws InterruptedException {
        open(null);
        assertEquals("0", AppUtilities.getInstance().getGameChanceValue(home));
        view(R.id.newgame).performClick();
        // Pressing new game sets the chance flag to "1", which the game later reads to offer the
        // video.
        assertEquals("1", AppUtilities.getInstance().getGameChanceValue(home));
        waitFor(1000);
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleGame.class.getName(), game.getComponent().getClassName());
        // The high score is passed on as the string extra "Value".
        assertEquals("1234", game.getStringExtra("Value"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void continueReturnsToTheGame() throws InterruptedException {
        // The "CheckBack" extra, which the game's back key sends, enables continue; pressing it
        // returns RESULT_OK and finishes the menu.
        open(new Intent().putExtra("CheckBack", true));
        assertTrue(view(R.id.conti).isEnabled());
        view(R.id.conti).performClick();
        waitFor(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertTrue(home.isFinishing());
    }

    @Test
    public void volumeButtonMutesAndTheMenuRemembersIt() {
        open(null);
        view(R.id.volume).performClick();
        assertTrue(HomeScreen.IsMute);
        assertTrue(home.getSharedPreferences("soundoff", 0).getBoolean("soundoff", false));
        controller.pause().stop();
        // The static is cleared before reopening, so the mute seen next must come from the
        // "soundoff" preference, with the button tagged "off".
        HomeScreen.IsMute = false;
        open(null);
        assertTrue(HomeScreen.IsMute);
        assertEquals("off", view(R.id.volume).getTag());
    }

    @Test
    public void rankingSignsInThenOpensTheLeaderboard() {
        open(null);
        view(R.id.ranking).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // the player backs out of the sign-in
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());

        view(R.id.ranking).performClick();
        signIn = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult leaderboard = shadowOf(home).getNextStartedActivityForResult();
        // After a successful sign-in, the leaderboard is opened with request code 9004.
        assertEquals(9004, leaderboard.requestCode);
    }
}
