/*
 * Keeps two string flags in a private SharedPreferences file, plus an in-memory game-over counter
 * and a reference to the home screen, behind one lazily created instance. Each flag is read with
 * "0" as the default, and save() writes any key in that same file. The flags outlast the process,
 * while the counter and the screen reference live only in the instance.
 */
package com.solridex.TempleRuin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared by the screens: the another-chance and rating flags, kept in SharedPreferences as "1"
 * or "0" ("0" until saved), and the number of game overs since the app started.
 */
public class AppUtilities {
    private static AppUtilities instance;
    private static final String PREFS_NAME = "AppUtilities";
    private HomeScreen homeActivity;
    private Integer gameOverCount = 0;

    /**
     * The method is synchronized, so two threads calling it at the same moment cannot each create
     * their own instance.
     */
    public static synchronized AppUtilities getInstance() {
        if (instance == null) {
            instance = new AppUtilities();
        }
        return instance;
    }

    public void setHomeActivity(HomeScreen homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void saveGameChaceValue(Context context, String value) {
        save(context, "gamechance", value);
    }

    public String getGameChanceValue(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("gamechance", "0");
    }

    public void saveRateChanceValue(Context context, String value) {
        save(context, "ratechance", value);
    }

    public String getRateChanceValue(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("ratechance", "0");
    }

    public Integer getGameOverCount() {
        return gameOverCount;
    }

    public void setGameOverCount(Integer gameOverCount) {
        this.gameOverCount = gameOverCount;
    }

    private void save(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit() writes to storage before it returns and blocks the caller while it does; its
        // boolean result is ignored.
        edit.commit();
    }
}
