/*
 * Shows a splash screen while an interstitial ad loads and a progress bar fills, then moves on
 * after a delay. onCreate starts the ad request and builds the delayed task; onResume posts that
 * task and starts a thread that counts progress up to 100; onStop cancels the pending task. When
 * the task runs, it shows the ad if it has loaded, and the ad's close listener then navigates.
 * Otherwise it navigates at once: on the first run to Language_selecter with a "splash" extra,
 * afterwards to MainActivity_New.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splaish_Act extends AppCompatActivity {
	ProgressBar progressBar;
	Handler mHandler;
	Runnable mUpdateTimeTask;
	Boolean debug = false;
	InterstitialAd interstitialAd;
	/**
	 * Shared between the counting thread, which increments it, and main-thread posts that copy it
	 * into the bar.
	 */
	int progress = 0;
	String testDeviceId, testDeviceIdAlt;
	String adUnitId;

	/**
	 * Waits 5000 ms by default. onResume lowers it for this splash only when there is no network.
	 */
	private int SPLASH_TIME_OUT = 5000;
	 /**
	  * Back is swallowed, so the splash can only be left through the delayed task.
	  */
	 @Override
	 public void onBackPressed() {
	 }
	private boolean isFirstRun() {

		// Activity-private preferences: the first call finds no "RanBefore", stores true and
		// returns true; every later call returns false. Because of that flip, each path through
		// the task calls this only once.
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		boolean ranBefore = prefs.getBoolean("RanBefore", false);

		if (!ranBefore) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("RanBefore", true);
			editor.commit();
		}

		return !ranBefore; // this is 'once'
	}

	/**
	 * The load starts in onCreate so it has the whole splash delay to finish; the delayed task
	 * shows the ad only if it is loaded by then.
	 */
	private void requestAd() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(testDeviceIdAlt)
				.addTestDevice(adUnitId).addTestDevice(
						testDeviceId).build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		setTheme(R.style.AppTheme);
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_act);

		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		testDeviceId = getResources().getString(R.string.uxi_device);
		testDeviceIdAlt = getResources().getString(R.string.uxi_device);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd
				.setAdUnitId(getResources().getString(R.string.intrestitial_ad));
		requestAd();
		
	
		
		progressBar = findViewById(R.id.progressbar);
		mHandler = new Handler();
		mUpdateTimeTask = new Runnable() {
			public void run() {
				// A loaded ad is shown and leaves navigation to its close listener; without one,
				// navigation happens here at once.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else if (isFirstRun()) {
					Intent i = new Intent(Splaish_Act.this,
							Language_selecter.class);
					i.putExtra("splash", true);
					startActivity(i);
					finish();
				} else {
					startActivity(new Intent(Splaish_Act.this,
							MainActivity_New.class));
					finish();
				}
				// Set on every run, but it only acts once a shown ad is closed, and then it sends
				// the user to the same destinations as the branches above.
				interstitialAd
						.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								if (isFirstRun()) {
									Intent i = new Intent(
											Splaish_Act.this,
											Language_selecter.class);
									i.putExtra("splash", true);
									startActivity(i);
									finish();
								} else {
									startActivity(new Intent(
											Splaish_Act.this,
											MainActivity_New.class));
									finish();
								}
							}
						});
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// No active network means no ad can arrive, so the wait drops to 1000 ms and the bar
			// starts half full.
			if (netInfo == null) {
				SPLASH_TIME_OUT = 1000;
				progress = 50;
			}
		} catch (Exception e) {

		}
		// Posted on every resume; onStop removes it, so leaving and returning restarts the wait.
		mHandler.postDelayed(mUpdateTimeTask, SPLASH_TIME_OUT); // Calling
																// Main Activity
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// One step every 60 ms: from 0 the bar takes about 6 seconds to fill, and from 50
				// about 3 seconds.
				while (progress < 100) {
					progress++;

					// Views may only be touched on the main thread, so each step is posted through
					// the handler.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							progressBar.setProgress(progress);
						}
					});
					try {
						Thread.sleep(60);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		t.start();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the pending navigation so it does not fire while the splash is in the
		// background.
		mHandler.removeCallbacks(mUpdateTimeTask);

	}

}
