/*
 * Runs a cocos2d-x native game inside an Android activity and lays a Google Mobile Ads smart
 * banner over the bottom of the game view. An interstitial ad is created and loaded in onCreate,
 * shown through showAd, and replaced with a newly loaded one each time it is closed. The static
 * showAd and showMoreApps methods reach the activity through selfRef and move their work onto the
 * UI thread with runOnUiThread. Back presses, from the system or from the static onKeyBackClicked,
 * become a message to a static handler, which opens an exit confirmation dialog. onCreate must run
 * before any static entry point, because it sets selfRef and _handler.
 */
package com.ixmelin.killzombiesgames;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class zombie_return extends Cocos2dxActivity{

	// 선언			
	private static zombie_return selfRef = null;//Activity 자체 정의 .(호출용)				
	/**
	 * Static so the static onKeyBackClicked can post to it; it stays null until onCreate creates
	 * it.
	 */
	private static Handler _handler = null;  //for ANDROID BACK KEY.
	private static final int HANDLER_KEY_BACK	        = 1;	//ANDROID BACK KEY

	/**
	 * Stays null until the first _showAdBanner call; after that, a non-null value means the banner
	 * already exists.
	 */
	private RelativeLayout _topAdLayout = null;
	

	/**
	 * On the first call this builds the overlay layout and the banner and starts one ad load;
	 * later calls only set the existing layout VISIBLE and send no new request.
	 */
	private void _showAdBanner() {				 
		RelativeLayout adlayout = _topAdLayout;
		if (adlayout == null) {
			adlayout = new RelativeLayout(this);
			// The layout fills the screen and lies over the GL view. The gravity keeps the banner at
			// the bottom centre.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);		

			// addContentView adds the layout on top of the content that is already set, so the
			// banner draws over the game.
			addContentView(adlayout, params);	
			_topAdLayout = adlayout;			

			adlayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);	

			adlayout.bringToFront();
			
			AdView topAdBanner = new AdView(this);
			
			topAdBanner.setAdUnitId(kADMOB_UNITID);
			
			//AdSize.java 내용 참조
			topAdBanner.setAdSize(AdSize.SMART_BANNER);  
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);				

			topAdBanner.setLayoutParams(params2);				 
			_topAdLayout.addView(topAdBanner);
			// The listener is attached before loadAd, so onAdLoaded cannot fire before the
			// listener is in place.
			topAdBanner.setAdListener(_topAdListener);
			
			AdRequest request = new AdRequest.Builder().build();			
			topAdBanner.loadAd(request);
		}
		else
		{
			adlayout.setVisibility(View.VISIBLE);						
		}
	}
	
	private static final String kADMOB_UNITID = "YOUR_BANNER_AD_UNIT_ID";
	private InterstitialAd interstitial;

	
	private static final String kADMOB_INTERSTITIAL_UNITID = "YOUR_INTERSTITIAL_AD_UNIT_ID";	
	private static final String TAG = zombie_return.class.getSimpleName();
	
	/**
	 * Closing an interstitial swaps in a fresh one that is already loading, so a later showAd call
	 * can find an ad ready.
	 */
	private AdListener interstitialAdListener = new AdListener() {
		@Override
		public void onAdClosed() {
			interstitial = createAndLoadInterstitial();				
		}
	};
	
	private AdListener _topAdListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdLoaded() {
			// The banner is WRAP_CONTENT, so a new layout pass after loading lets the layout
			// measure its filled size.
			_topAdLayout.requestLayout();
		}
	};
	
	
	/**
	 * Each call creates a new InterstitialAd, binds it to interstitialAdListener and starts its
	 * load; the caller stores the result in the interstitial field.
	 */
	private InterstitialAd createAndLoadInterstitial() {
		InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(kADMOB_INTERSTITIAL_UNITID);
		interstitial.setAdListener(interstitialAdListener);
				
		AdRequest adRequest = new AdRequest.Builder().build();			
		interstitial.loadAd(adRequest);
		
		return interstitial;
	}
	  
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selfRef	  = this; //항상 이것을 해야 함.
	
		// The no-argument Handler binds to the looper of the thread that creates it, which is the
		// UI thread here, so handleMessage can show a dialog.
		_handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {	        
				case HANDLER_KEY_BACK:
					showExitGameConfirmDialog();
					break;					
				default:
					break;
				}
			};
		}; // end _handler

		
		// Must come before showAd, because showAdmobInterstitial reads this field.
		interstitial = createAndLoadInterstitial();				
		
		// On the UI thread, runOnUiThread runs the task at once, so this depends on selfRef being
		// set above.
		zombie_return.showAd();
		
		_showAdBanner();			
	}

	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// zombie_return should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	static {
        // Runs once, when the class loads and before any instance exists, so the native game code
        // is present before onCreate.
        System.loadLibrary("cocos2dcpp");  //lib 폴더 이름처럼 lib과 .so 사이의 이름
    }								
 
	public static void onKeyBackClicked() {				
		// The dialog is shown from the main thread through the handler.
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		_handler.sendMessage(msg);		
	}


	private void showExitGameConfirmDialog() {		
		Dialog alert = new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("Exit the Game")
		.setMessage("Are you sure?")
		.setNegativeButton("No", new DialogInterface.OnClickListener() {														 
			// Doing nothing is enough, because AlertDialog buttons dismiss the dialog themselves.
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {														 
			public void onClick(DialogInterface dialog, int whichButton) {
				// This kills the whole process at once instead of finishing the activity.
				Process.killProcess(Process.myPid());
				System.exit(1);
			}
		})
		.create();
		alert.show();		
	}
	
	//ANDROID BACK KEY 처리부분
	@Override 
	public void onBackPressed() {		
		// Super is not called, so Back does not finish the activity; it sends the same message as
		// onKeyBackClicked.
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		_handler.sendMessage(msg);				
	}
	

	public static void showAd() {
		Log.e("===" , "showAd");
		zombie_return.selfRef.runOnUiThread(new Runnable() {
			public void run() {						
				zombie_return.selfRef.showAdmobInterstitial();					
			}
		});
	}
	
	public static void showMoreApps() {
		
		zombie_return.selfRef.runOnUiThread(new Runnable() {
			public void run() {						
				zombie_return.selfRef.showMore();					
			}
		});
	}
	
	public void showAdmobInterstitial()
	{
		// On the call from onCreate the first load has only just started, so this usually takes
		// the else branch and shows nothing.
		if (interstitial.isLoaded()) {
			Log.e(TAG, "interstitial Loaded");
			
			interstitial.show();			
		}
		else {
			Log.e(TAG, "interstitial UnLoaded");
			
			// This will request only a single ad at a time.
			// If the ad is not yet loaded, then isLoaded will return false.			
			AdRequest interstitialAdRequest = new AdRequest.Builder().build();
			interstitial.loadAd(interstitialAdRequest);
		}
	}
	
	public void showMore()
	{
		String strDeveloper = "ExampleStudio";
		// %s is replaced by strDeveloper to build a store developer page URL, which is opened with
		// ACTION_VIEW.
		Intent browserIntent = new Intent( 
				Intent.ACTION_VIEW, 
				Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s", strDeveloper)) );
			    startActivity( browserIntent );
	}
}
