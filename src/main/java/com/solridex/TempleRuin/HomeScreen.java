/*
 * Runs the game's home menu, which restores the saved high score and mute setting, plays the
 * intro, starts a new game or returns to a paused one, and opens the online leaderboard. Two
 * Timers drive it. layoutTimer posts generate to the UI thread every 3000 ms to reveal the menu
 * and pulse the glow images. timer runs one-shot tasks: the fireworks sound, and the 500 ms delay
 * after a button click. Leaderboard actions need a Google account first, so showLeaderBoard,
 * submitScoreToLeaderboard and score hold the pending action until onActivityResult hands the
 * account to onConnected. onStop cancels both timers and onRestart rebuilds them.
 */
package com.solridex.TempleRuin;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ixterix.cocos2dsimplegame.SimpleGame;

import java.util.Timer;
import java.util.TimerTask;

public class HomeScreen extends FragmentActivity implements View.OnClickListener {

    /**
     * System audio service, used by onKeyDown to step the music stream volume.
     */
    private AudioManager audio;
    private ImageButton ranking;
    private ImageButton conti;
    private ImageButton newgame;
    private TextView tvhighscore;
    /**
     * Single-thread timer for delayed one-shot tasks. onStop cancels it and sets it to null, and
     * onClick recreates it if needed.
     */
    private Timer timer;
    /**
     * Repeating timer for LoadLayoutTask. It is created in onCreate and onRestart and cancelled in
     * onStop.
     */
    private Timer layoutTimer;
    private ImageView pg, rg, gg, bg, yg;
    /**
     * Chooses which half of the glow pulse generate plays next. It flips on every tick.
     */
    private boolean animflag = false;
    /**
     * True while the menu still has to be revealed. generate clears it after the first reveal.
     */
    private boolean layoutflag = true;
    private RelativeLayout relativelayout;
    private Typeface mFace;
    /**
     * Static so the inner tasks and generate can read its "on"/"off" tag, which holds the current
     * mute state.
     */
    public static ImageButton volumebtn;
    public static int IsChangedSoundon = 1;
    public static boolean isLiteVersion = true;
    private ImageView loading;
    AnimationDrawable animation;

    /**
     * Points at two different preference files in turn: "hsp" for the high score, then "soundoff"
     * for the mute flag. After onCreate, and in the volume listener, it refers to "soundoff".
     */
    SharedPreferences HighScorePreference;
    SharedPreferences.Editor edit;
    Bundle bundle;
    private Handler mHandler;
    private MediaPlayer mp3, fireworksMp3;
    public static int DemoLevel = 999;
    public static int IncreaseDemoLevel = 0;
    private String PREFS_NAME = "MyPrefsFile";
    Long myrankingscore = 0L;
    /**
     * Static copy of the mute state, matching the volume tag. onClick checks it before playing the
     * click sound.
     */
    public static boolean IsMute = false;
    public static boolean isOffGree = false;
    SharedPreferences GreePreference;

    private static boolean gIsPress = false;
    private AdView mAdView;
    private static String APPLICATION_ID = "YOUR_APPLICATION_ID";
    /**
     * Set in onCreate to the live activity. showGameCenter uses it to post leaderboard work to the
     * UI thread.
     */
    private static HomeScreen me;
    /**
     * Display size in pixels, read in onCreate from the default display.
     */
    static int height;
    static int width;
    /**
     * Request code that onActivityResult matches to pick out the interactive sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code used when the leaderboard screen is launched. onActivityResult takes no action
     * for it.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Client used to sign in with Google APIs.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Null until onConnected stores an account. While it is null, showGameCenter and submitScore
     * start interactive sign-in instead of calling the games API. signInSilently does not set it.
     */
    GoogleSignInAccount signInAccount = null;
    static boolean VOLUMEFLAG = true;
    static DisplayMetrics metrics;
    /**
     * Pending-action flags read by onConnected after sign-in. showLeaderBoard is checked first, so
     * if both are true only the leaderboard opens.
     */
    Boolean showLeaderBoard = false;
    Boolean submitScoreToLeaderboard = false;
    /**
     * Score held for submitScore to send once sign-in completes.
     */
    long score = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen);

        // Builds a sign-in client with the default games scopes. Both silent and interactive
        // sign-in go through it.
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        //initializing ads
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // Registers this activity with the static reference and with AppUtilities before any UI
        // work, so both can reach it.
        me = this;
        AppUtilities.getInstance().setHomeActivity(this);
        // The ad SDK must be started with the app id and signature before its lifecycle calls and
        // the "Default" interstitial can work.
        Chartboost.startWithAppId(this, getResources().getString(R.string.chartboost_id), getResources().getString(R.string.chartboost_sig));
        Chartboost.onCreate(this);
        Chartboost.onStart(this);
        Chartboost.showInterstitial("Default");
        // Any exception during setup is logged and the remaining steps are skipped. showBannerAd
        // still runs after the catch.
        try {
            audio = (AudioManager) getSystemService(AUDIO_SERVICE);

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();

            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // This player is released a few lines below. Every branch that follows either replaces
            // it or leaves mp3 null.
            mp3 = MediaPlayer.create(this, R.raw.button_start);

            relativelayout = findViewById(R.id.relativelayout);
            newgame = findViewById(R.id.newgame);
            conti = findViewById(R.id.conti);
            ranking = findViewById(R.id.ranking);
            tvhighscore = findViewById(R.id.highscoreval);
            pg = findViewById(R.id.purpalglow);
            rg = findViewById(R.id.redglow);
            gg = findViewById(R.id.greenglow);
            bg = findViewById(R.id.blueglow);
            yg = findViewById(R.id.yellowglow);
            loading = findViewById(R.id.loading);
            volumebtn = findViewById(R.id.volume);
            // The tag holds the mute state as "on" or "off". generate and FireworksTask read it to
            // decide whether to play sound.
            volumebtn.setTag("on");
            mFace = Typeface.createFromAsset(getAssets(), "fonts/jointbypizzadude.ttf");
            tvhighscore.setTypeface(mFace);
            conti.setEnabled(false);
            layoutTimer = new Timer();
            // First tick at 3000 ms, then every 3000 ms. This period matches the 3000 ms fade
            // duration, which keeps the glow pulse seamless.
            layoutTimer.scheduleAtFixedRate(new LoadLayoutTask(), 3000, 3000);
            HighScorePreference = getSharedPreferences("hsp", MODE_PRIVATE);
            // A first launch has no stored score, so 0 is shown.
            scorehigh = HighScorePreference.getLong("hscore", 0);
            setHighScore(scorehigh);

            bundle = getIntent().getExtras();
            HighScorePreference = getSharedPreferences("soundoff", MODE_PRIVATE);
            // Defaults to false, so sound starts on until the user mutes it.
            Boolean soundoff = HighScorePreference.getBoolean("soundoff", false);

            // Continue is enabled only when the launching intent carries CheckBack=true. Otherwise
            // mp3 is left null, and the first click creates the player. The player made above is
            // released first, as every branch replaces it.
            if (mp3 != null)
                mp3.release();
            if (bundle != null) {
                if (bundle.getBoolean("CheckBack")) {
                    mp3 = MediaPlayer.create(this, R.raw.button_start);
                    conti.setEnabled(true);
                    conti.setBackgroundResource(R.drawable.conti);
                } else {
                    mp3 = null;
                    conti.setEnabled(false);
                    conti.setBackgroundResource(R.drawable.disablecontinue);

                }
            } else {
                mp3 = null;
                conti.setEnabled(false);
                conti.setBackgroundResource(R.drawable.disablecontinue);
            }

            if (!soundoff) {
                volumebtn.setBackgroundResource(R.drawable.volume);
                volumebtn.setTag("on");
                IsMute = false;
            } else {
                volumebtn.setBackgroundResource(R.drawable.mute);
                volumebtn.setTag("off");
                IsMute = true;
            }

            // Kept invisible behind the loading image until the first generate run reveals it.
            relativelayout.setVisibility(View.INVISIBLE);
            timer = new Timer();
            // Fireworks start 5000 ms after creation, on the same Timer that later runs
            // StartGameTask and ContinueTask.
            timer.schedule(new FireworksTask(), 5000);
            newgame.setOnClickListener(this);
            conti.setOnClickListener(this);
            ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showLeaderBoard = true;
                    showGameCenter();
                }
            });


            // Toggles the mute state in three places that must stay in step: the button tag,
            // IsMute and the "soundoff" preference. commit writes the preference synchronously.
            volumebtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (volumebtn.getTag().equals("on")) {
                        volumebtn.setTag("off");
                        volumebtn.setBackgroundResource(R.drawable.mute);
                        if (mp3 != null)
                            mp3.setVolume(0.0f, 0.0f);
                        IsMute = true;
                        HighScorePreference = getSharedPreferences("soundoff", MODE_PRIVATE);
                        edit = HighScorePreference.edit();
                        edit.putBoolean("soundoff", true);

                        edit.commit();

                    } else {
                        volumebtn.setTag("on");
                        IsMute = false;
                        if (mp3 != null)
                            mp3.setVolume(1.0f, 1.0f);
                        volumebtn.setBackgroundResource(R.drawable.volume);
                        if (mp3 != null)
                            mp3.release();
                        // On unmute a fresh click-sound player is created, so the next button
                        // press has a player ready.
                        mp3 = MediaPlayer.create(HomeScreen.this, R.raw.button_start);
                        HighScorePreference = getSharedPreferences("soundoff", MODE_PRIVATE);
                        edit = HighScorePreference.edit();
                        edit.putBoolean("soundoff", false);

                        edit.commit();
                    }
                }
            });

            GreePreference = getSharedPreferences("isoffGree", MODE_PRIVATE);
            isOffGree = GreePreference.getBoolean("isoffGree", false);

            tvhighscore.setText("" + scorehigh);

        } catch (Exception e) {
            Log.v("Error is", e.toString());
            System.out.println(e.toString());
        }
        showBannerAd();
    }

    /**
     * Called from onResume each time the activity comes back. The outcome is only logged, and no
     * account is stored here.
     */
    public void signInSilently() {
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d("AccessTokenManager", "signInSilently(): success");
                        } else {
                            Log.d("AccessTokenManager", "signInSilently(): failure", task.getException());
                        }
                    }
                });
    }

    /**
     * The result of this intent comes back in onActivityResult under RC_SIGN_IN.
     */
    public void startSignInIntent() {
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            // Converts the returned intent into a sign-in task. Other request codes, including
            // RC_LEADERBOARD_UI, skip this block.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in fails or is cancelled. On success,
                // onConnected resumes the pending leaderboard action.
                onConnected(task.getResult(ApiException.class));

            } catch (Exception apiException) {
                String message = apiException.getMessage();
                // The exception may carry no text. In that case a string resource is shown
                // instead, so the dialog is never blank.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                onDisconnected();
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }

        }
    }

    /**
     * Stores the account, then resumes whichever action triggered sign-in. For example, after
     * submitScore(120) the flags are false and true, so submitScore(120) runs again, now with an
     * account.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        signInAccount = googleSignInAccount;
        if (showLeaderBoard) {
            showGameCenter();
        } else if (submitScoreToLeaderboard) {
            submitScore(score);
        }
    }

    private void onDisconnected() {
    }

    /**
     * Sets the flag first, so that if sign-in is needed, onConnected reopens the leaderboard
     * afterwards. With an account, the leaderboard intent is fetched asynchronously and launched
     * only on success.
     */
    public void showGameCenter() {
        showLeaderBoard = true;
        if (signInAccount == null) {
            startSignInIntent();
        } else {
            me.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Games.getLeaderboardsClient(HomeScreen.this, signInAccount).getLeaderboardIntent(getString(R.string.leaderboard_id)).addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });

                }
            });
        }
    }

    /**
     * Clears showLeaderBoard so that onConnected resumes the submission rather than the
     * leaderboard. It records the score for that resumption. The submission result is only logged.
     */
    public void submitScore(long score) {
        showLeaderBoard = false;
        submitScoreToLeaderboard = true;
        this.score = score;
        if (signInAccount == null) {
            startSignInIntent();
        } else {
            Games.getLeaderboardsClient(this, signInAccount).submitScoreImmediate(getString(R.string.leaderboard_id) ,score).addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                @Override
                public void onComplete(@NonNull Task<ScoreSubmissionData> task) {
                    if(task.isSuccessful()){
                        Log.e("Score","Submitted");
                    }
                    else{
                        Log.e("Score",task.getException().getLocalizedMessage());
                    }
                }
            });
        }
    }

    /**
     * Loads a banner into the adView placed in the layout. The listener only logs load success or
     * the error code.
     */
    private void showBannerAd() {
        // Look up the AdView as a resource and load a request.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("AD", "loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d("AD", "failed to load" + errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Builds a new interstitial on every call and shows it as soon as it loads. Both menu buttons
     * call it before leaving the screen.
     */
    private void showInterAd() {
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it finishes loading.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Only the "loadlayout" key, in any letter case, does anything. Any other string is ignored.
     */
    private void timerMethod(String tim) {
        if (tim.equalsIgnoreCase("loadlayout")) {
            // LoadLayoutTask runs on the Timer's background thread, and views may only be changed
            // on the UI thread, so the work is posted here.
            runOnUiThread(generate);
        }
    }

    private Runnable generate = new Runnable() {
        // Runs on the UI thread once per LoadLayoutTask tick. The first run after layoutflag is set
        // reveals the menu, hides the loading image and plays the logo sound when not muted.
        // onRestart sets layoutflag again, so this intro repeats after every return.
        public synchronized void run() {

            if (layoutflag) {
                relativelayout.setVisibility(View.VISIBLE);
               loading.setVisibility(View.GONE);
                if(volumebtn!=null) {
                    if (volumebtn.getTag().equals("on")) {
                        MediaPlayer logoMp3 = MediaPlayer.create(HomeScreen.this, R.raw.logo);
                        // released once the logo sound has played
                        logoMp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        logoMp3.start();
                    }
                }
                layoutflag = false;
            }
            // Each AlphaAnimation lasts 3000 ms, the same as LoadLayoutTask's period. One tick
            // fades rg, pg and gg in while yg and bg fade out, and the next tick reverses them, so
            // the glows pulse continuously.
            if (!animflag) {
                fadeIn(rg);
                fadeOut(yg);
                fadeIn(pg);
                fadeOut(bg);
                fadeIn(gg);
                animflag = true;
            } else {
                fadeOut(rg);
                fadeIn(yg);
                fadeOut(pg);
                fadeIn(bg);
                fadeOut(gg);
                animflag = false;
            }
        }
    };

    /**
     * Both menu buttons follow the same steps: an interstitial, a shake, the click sound unless
     * muted, then a task 500 ms later. mp3 is null when the intent had no CheckBack=true, so an
     * unmuted first click creates the player, while a muted click plays nothing.
     */
    public void onClick(View v) {
        if (v == newgame) {
            // Only the new-game path stores this value through AppUtilities. The continue path
            // does not.
            AppUtilities.getInstance().saveGameChaceValue(this, "1");
            showInterAd();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);  //to shake the button
            newgame.startAnimation(shake);
            if (mp3 != null && IsMute == false) {
                mp3.start();
            } else if (IsMute == false) {
                mp3 = MediaPlayer.create(this, R.raw.button_start);
                mp3.start();
            }
            // onStop sets timer to null, so a click after coming back may need a new Timer before
            // scheduling.
            if (timer == null)
                timer = new Timer();
            // The 500 ms delay gives the shake and click sound time to play before this activity
            // finishes.
            timer.schedule(new StartGameTask(), 500);
        } else if (v == conti) {
            showInterAd();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);  //to shake the button
            conti.startAnimation(shake);
            if (mp3 != null && IsMute == false) {
                mp3.start();
            } else if (IsMute == false) {
                mp3 = MediaPlayer.create(this, R.raw.button_start);
                mp3.start();
            }
            if (timer == null)
                timer = new Timer();
            timer.schedule(new ContinueTask(), 500);

        } else if (v == ranking) {


        }
    }

    /**
     * The volume keys move the music stream one step and show the system volume bar. Back sends
     * the whole task to the background instead of closing this activity. All three are consumed by
     * returning true, and other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP://Volume UP button
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN://Volume DOWN Button
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true); //back button to exit
                return true;
        }
        return false;
    }

    /**
     * High score read from the "hsp" file, key "hscore". It is 0 when none is saved.
     */
    long scorehigh;

    /**
     * Shows the score and also keeps it in myrankingscore.
     */
    private void setHighScore(Long endscore) {
        tvhighscore.setText("" + endscore);
        myrankingscore = endscore;
    }

    /**
     * Cancelling drops every task that has not yet run. For example, a StartGameTask scheduled 500
     * ms after a click never fires if the activity stops first. A task already running is not
     * interrupted.
     */
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        layoutTimer.cancel();
        layoutTimer = null;
    }

    /**
     * Fades from opaque to transparent over 3000 ms. Because fill-after is false, the image
     * returns to its own alpha once the animation ends.
     */
    void fadeOut(ImageView img) {
        Animation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(3000);
        fade.setFillAfter(false);
        img.setAnimation(fade);
    }

    /**
     * Mirror of fadeOut, from transparent to opaque over 3000 ms, with the same reset at the end.
     */
    void fadeIn(ImageView img) {
        Animation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(3000);
        fade.setFillAfter(false);
        img.setAnimation(fade);

    }

    /**
     * Forwards the start event to the ad SDK, which follows the activity lifecycle.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
        if (isLiteVersion) {
        }
    }

    /**
     * Replays the intro: the loading image shows again, the menu appears on the first
     * LoadLayoutTask tick at 3000 ms, and the fireworks start at 8000 ms.
     */
    protected void onRestart() {
        super.onRestart();
        Log.v("onRestart", "onRestart");
        loading.setVisibility(View.VISIBLE);
        layoutflag = true;
        Log.v("onRestart", "Restart");
        relativelayout.setVisibility(View.INVISIBLE);
        // onStop cancelled the old timers and a cancelled Timer cannot schedule again, so new ones
        // are required.
        timer = new Timer();
        layoutTimer = new Timer();
        timer.schedule(new HomeScreen.FireworksTask(), 8000);
        newgame.setOnClickListener(this);
        conti.setOnClickListener(this);
        if (isLiteVersion) {

        }
        layoutTimer.scheduleAtFixedRate(new LoadLayoutTask(), 3000, 3000);
    }

    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
        Log.v("onPause", "Pause");
    }

    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    /**
     * Tries a silent sign-in on every resume, and forwards the resume event to the ad SDK.
     */
    protected void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        Log.v("onResume", "Resume");
        signInSilently();
    }

    /**
     * The ad SDK gets the first chance to handle Back. A true result means it consumed the press
     * and the activity stays.
     */
    @Override
    public void onBackPressed() {
        if (Chartboost.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    public String keywords() {
        return "your keywords here";
    }

    public String query() {
        return "query";
    }

    /**
     * Runs on layoutTimer's thread. The catch matters because an uncaught exception in a TimerTask
     * ends the Timer's thread and stops all future ticks.
     */
    class LoadLayoutTask extends TimerTask        //start the background function
    {
        public void run() {
            try {
                timerMethod("loadlayout");
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Runs on the timer thread. It passes the high score as the text currently shown, under the
     * string extra "Value". It then finishes this activity, so this screen is no longer in the
     * back stack behind the game.
     */
    class StartGameTask extends TimerTask        //goto main activity
    {
        public void run() {
            Intent intent = new Intent(HomeScreen.this, SimpleGame.class);
            Bundle bundle = new Bundle();
            bundle.putString("Value", tvhighscore.getText() + "");
            intent.putExtras(bundle);
            startActivity(intent);

            finish();
        }
    }

    /**
     * Returns RESULT_OK with an empty intent to whichever activity launched this screen for a
     * result, then closes this screen. The continue button is clickable only when the launch
     * intent had CheckBack=true.
     */
    class ContinueTask extends TimerTask            //destory the home screen
    {
        public void run() {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        }
    }

    class DashboardOpenTask extends TimerTask
    {
        public void run() {
            Log.v("inDeshboardopen", "inDeshboardopen");
        }

    }

    /**
     * Plays fireworks_01, 02 and 03 in order, only while the volume tag is "on". Each while loop
     * blocks the timer thread until the current clip stops, so the clips never overlap, and each
     * finished clip's player is released. StartGameTask and ContinueTask share the same Timer,
     * whose single thread runs tasks one at a time, so a click that lands during the fireworks
     * waits until they end.
     */
    class FireworksTask extends TimerTask        //play the fireworks sounds one after another
    {
        public void run() {
            if (volumebtn.getTag() == "on") {
                fireworksMp3 = MediaPlayer.create(HomeScreen.this, R.raw.fireworks_01);
                fireworksMp3.start();

                while (fireworksMp3.isPlaying()) ;
                {
                    fireworksMp3.release();
                    fireworksMp3 = MediaPlayer.create(HomeScreen.this, R.raw.fireworks_02);
                    fireworksMp3.start();

                    while (fireworksMp3.isPlaying()) ;
                    {
                        fireworksMp3.release();
                        fireworksMp3 = MediaPlayer.create(HomeScreen.this, R.raw.fireworks_03);
                        fireworksMp3.start();
                        while (fireworksMp3.isPlaying()) ;
                        {
                            fireworksMp3.release();
                        }
                    }
                }
            }
        }
    }

}
