package com.solridex.TempleRuin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the program with Robolectric as the host: opens HomeScreen, lets the intro run and prints
 * what the screen shows. Not part of the tests; run it with: mvn test -Dtest=StartHomeScreen
 */
@RunWith(RobolectricTestRunner.class)
public class StartHomeScreen {

    @Test
    public void start() throws InterruptedException {
        // the host knows how long each sound plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // the menu appears on the intro timer's first tick, after 3 s
        for (int i = 0; i < 70; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("HomeScreen shows:");
        print(home.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageButton) {
            line += view.isEnabled() ? " enabled" : " disabled";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
