/*
 * Hosts the cocos2d game: a full-screen OpenGL view running the GameLayer scene with a banner ad
 * over its top edge, plus game-over ad offers and leaderboard score submission. Submission is a
 * two-step path shared through the score and signInAccount fields: submitScore stores the score
 * and, with no account yet, opens the sign-in screen; onActivityResult hands the resulting account
 * to onConnected, which resubmits the stored score. onCreate fills GameL before onResume calls
 * startTimer on it, and gameOver and startSignInIntent post their UI work with runOnUiThread so
 * callers on any thread get it on the UI thread.
 */
package com.ixterix.cocos2dsimplegame;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solridex.TempleRuin.AppUtilities;
import com.solridex.TempleRuin.HomeScreen;
import com.solridex.TempleRuin.R;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class SimpleGame extends FragmentActivity {
	/**
	 * Set in onCreate from the scene; onResume calls startTimer on it.
	 */
	public GameLayer GameL = null;
	private AudioManager audio;
	public static boolean VOLUMEFLAG = true;
	protected CCGLSurfaceView _glSurfaceView;
	private static SimpleGame me;
	private AdView mAdView;
	private RewardedVideoAd mRewardedVideoAd;
	private GoogleSignInClient mGoogleSignInClient;
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_LEADERBOARD_UI = 9004;

	/**
	 * Stays null until an interactive sign-in succeeds; while null, submitScore opens the sign-in
	 * screen instead of submitting.
	 */
	GoogleSignInAccount signInAccount = null;
	Boolean showLeaderBoard = false;

	Boolean submitScoreToLeaderboard = false;
	/**
	 * Last score passed to submitScore, kept so onConnected can resend it after sign-in.
	 */
	long score = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		me = this;

		// Create the client used to sign in to Google services.
		mGoogleSignInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(
						GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
		audio = (AudioManager) SimpleGame.this.getSystemService(Context.AUDIO_SERVICE);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Initialize the Mobile Ads SDK.
			MobileAds.initialize(this, getString(R.string.admob_app_id));
			mAdView=new AdView(this);
			mAdView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
			mAdView.setAdSize(AdSize.SMART_BANNER);
		// set layout: game view fills the screen, banner at the top
		_glSurfaceView = new CCGLSurfaceView(this);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams parentLayoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams childLayoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		childLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The banner is added after the game view, so RelativeLayout draws it on top of the game.
		relativeLayout.addView(_glSurfaceView,parentLayoutParam);
		relativeLayout.addView(mAdView,childLayoutParam);
		setContentView(relativeLayout);
		// attach the OpenGL view to a window
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		// set portrait mode
		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);

		// hide FPS
		CCDirector.sharedDirector().setDisplayFPS(false);

		// frames per second
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
		CCScene scene = GameLayer.scene();
		// The cast expects GameLayer.scene() to have placed a GameLayer under tag 9999.
		GameL = (GameLayer) scene.getChild(9999);
		// the rewarded video GameL loaded, which skips to the next stage once watched
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		CCDirector.sharedDirector().runWithScene(scene);

		AdRequest adRequest= new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	/**
	 * Builds a new interstitial on every call and shows it from onAdLoaded, so it appears only
	 * once loading finishes; if loading fails, nothing is shown.
	 */
	private void showInterAd() {
		final InterstitialAd mInterstitialAd=new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		// Set the adListener
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}
			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdFailedToLoad(int i) {

			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdOpened() {

			}
		});
	}
	private void showRewardView() {
		if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	private void showBannerAd() {
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int arg0) {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdOpened() {

			}
		});
	}

	public void gameOver() {
		// The offer appears only when the stored chance value equals "1", ignoring case; any other
		// value makes gameOver do nothing.
		if (AppUtilities.getInstance().getGameChanceValue(SimpleGame.this).equalsIgnoreCase("1")) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Skipped while the activity is finishing, so no dialog is built for a closing
					// window.
					if (!SimpleGame.this.isFinishing()) {
						new AlertDialog.Builder(SimpleGame.this)
								.setTitle("Game Over: Want Another Chance?")
								.setMessage(
										"Watch a video to skip to the next level?").setCancelable(false)
								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Yes prefers the rewarded video and falls back to an
										// interstitial when none is loaded.
										if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
											showRewardView();
										} else {
											showInterAd();
										}
									}
								})
								.setNegativeButton("No", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// No also shows an interstitial before closing the dialog.
										showInterAd();
										dialog.dismiss();
									}
								})
								.show();
					}
				}
			});
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		boolean isLiteVersion = HomeScreen.isLiteVersion;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back opens HomeScreen with CheckBack=true under request code 0, which
			// onActivityResult ignores; returning true marks the key as consumed.
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(SimpleGame.this, HomeScreen.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("CheckBack", true);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				return true;

			// Volume keys change the music stream with the system volume UI and are consumed;
			// other keys return false, left unhandled.
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing the director stops the game loop while the activity is in the background.
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		// startTimer is called on every resume, the first one after onCreate included.
		GameL.startTimer();
		// A silent sign-in is tried on each resume, but its result is only logged; signInAccount
		// is set only through onActivityResult.
		signInSilently();
	}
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


	public void startSignInIntent() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the sign-in request code is handled; the HomeScreen result from the back key falls
		// through.
		if (requestCode == RC_SIGN_IN) {

			Task<GoogleSignInAccount> task =
					GoogleSignIn.getSignedInAccountFromIntent(data);

			try {
				// getResult throws when sign-in failed or was cancelled; the catch takes any
				// exception, shows its message or a fallback string when the message is null or
				// empty, and leaves signInAccount null.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onConnected(account);
			} catch (Exception apiException) {
				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					message = getString(R.string.signin_other_error);
				}

				onDisconnected();

				new android.app.AlertDialog.Builder(this)
						.setMessage(message)
						.setNeutralButton(android.R.string.ok, null)
						.show();
			}
		}
	}

	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		signInAccount = googleSignInAccount;
		// Finishes the submission that triggered sign-in: submitScore(120) with no account stores
		// 120 and opens sign-in, and on success this call submits 120.
		submitScore(score);
	}

	private void onDisconnected() {
	}

	public void submitScore(long score) {
		// Stored before the account check so the value survives the sign-in round trip.
		this.score = score;

		if (signInAccount == null) {
			startSignInIntent();
		}else {

			// The result is only logged; a failed submission is not retried.
			Games.getLeaderboardsClient(this, signInAccount)
					.submitScoreImmediate(getString(R.string.leaderboard_id), this.score)
					.addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
						@Override
						public void onComplete(@NonNull Task<ScoreSubmissionData> task) {
							if (task.isSuccessful()) {
								Log.e("Score", "Submitted");
							}else {
								Log.e("Score", task.getException().getLocalizedMessage());
							}
						}
					});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points to this instance, so destroying an older instance
		// doesn't wipe a newer one's reference.
		if (me == this) {
			me = null;
		}
	}


	/**
	 * The Long is unboxed for submitScore, so a null argument throws NullPointerException.
	 */
	public void setScoreOnGLeaderboard(Long newBestScore) {

		Log.v("In_myrankingscore:", ""+newBestScore);
		submitScore(newBestScore);
	}

	public String query() {
		return "query";
	}

	public String keywords() {
		return "your keywords here";
	}

}
