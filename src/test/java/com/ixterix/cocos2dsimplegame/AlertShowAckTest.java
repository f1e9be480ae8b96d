/*
 * Checks under Robolectric that AlertShowAck, and PurchaseApp as its subclass, show a dialog
 * mentioning the full version as soon as they are set up. It also checks that pressing the
 * dialog's positive button dismisses the dialog and finishes the screen.
 */
package com.ixterix.cocos2dsimplegame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.solridex.TempleRuin.PurchaseApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertShowAckTest {

    @Test
    public void fullVersionDialogClosesTheScreen() {
        for (Class<? extends Activity> screen : Arrays.asList(AlertShowAck.class, PurchaseApp.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Each pass builds a new activity, so the latest dialog is the one that screen just
            // opened.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Get the Full Version"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Dialog button handling goes through the main looper, so the looper is idled before
            // the dialog and the activity are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
        }
    }
}
