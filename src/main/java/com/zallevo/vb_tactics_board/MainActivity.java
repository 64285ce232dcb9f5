/*
 * Runs a volleyball tactics board in one immersive full-screen activity. onCreate sizes the court,
 * six position markers, seven player figures, three blockers and a ball from the physical display,
 * then animates the players into a starting rotation. Figure touch listeners pass raw screen
 * coordinates to movePlayer, gated by lock buttons. Touches on the activity itself draw lines,
 * crosses, paths, rectangles, arrows or numbered steps into per-colour layouts picked by a radio
 * group. A settings dialog built once resets parts of the board, and preferences keep the help
 * toggle, remark visibility, screenshot counter and an ads-free deadline earned through a rewarded
 * video.
 */
package com.zallevo.vb_tactics_board;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevo.vb_tactics_board.common.ZalleVoFunction;
import com.zallevo.vb_tactics_board.common.ZalleVoSharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Holds all board state in fields shared by the touch handlers, dialogs and sizing code; the pixel
 * sizes and view references are only valid after the sizing Runnable in onCreate has run.
 */
public class MainActivity extends Activity implements RewardedVideoAdListener {
	final Context context = this;
    /**
     * Hides the status and navigation bars in sticky immersive mode while laying content out as if
     * they were absent; it is applied to the window, to each dialog's decor view, and again
     * whenever focus returns.
     */
    final int mUIFlag = View.SYSTEM_UI_FLAG_LOW_PROFILE //1
            | View.SYSTEM_UI_FLAG_FULLSCREEN //4
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //1024
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //2
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //512
            | View.SYSTEM_UI_FLAG_IMMERSIVE //2048
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE //256
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; //4096
    
    /**
     * Names the shared-preferences file read for the help, remark and screenshot-counter settings,
     * and is also passed to ZalleVoSharedPref, which holds the ads-free deadline.
     */
    private static final String APP_NAME = "vb_tactics_board";
    private static final String DEBUG_TAG = "VB Tactics Board";
    /**
     * Starting value kept until getSystemDate parses one from the server; getSystemDate treats an
     * unchanged value as failure, and isAppExpired compares it with EXPIREDATE as plain numbers.
     */
    long systemDate = 19800205;
    
    /* VBTacticsBoard Expire date */
    
	private static final long EXPIREDATE = 20150101;
    /**
     * Prefix joined directly to a script path and query string by getJsonFromWebService.
     */
    private static final String HOSTNAME = "https://vbtb.example//";
    
    ZalleVoFunction AnFcommon = new ZalleVoFunction();
    Button btnNumCourt, btnLockPeople, btnLockLine, btnLockVolleyball;
    CheckBox cbxResetPlayer, cbxResetBlocker, cbxResetLines, cbxResetVolleyball, cbxResetTacticsSteps, cbxHowToUseReset, cbxFindBackRowPlayer, cbxHowToUse;
    View checkBoxView;
    SharedPreferences prefs;
    Point	pVolleyball, pLibero, pPosition1, pPosition2, pPosition3, pPosition4, pPosition5, pPosition6;
    /**
     * Stores and loads the sAdsFreeUntil deadline string; it is built at the top of onCreate,
     * before shouldDisplayAds first reads it.
     */
    ZalleVoSharedPref SharedPref;

    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Step anchors indexed 1 to 9; initSteps(1) never creates index 0 and nothing reads it, since
     * iSteps counts placed steps from 0 to 9.
     */
    Point pSteps[] = new Point[10];

    /**
     * iPlayerSizeInPixel and the court sizes are overwritten by the sizing Runnable in onCreate,
     * so the initial 80 and zeros only hold before it runs; iIconSize comes from the PlayerSize
     * dimension and only sizes the lock buttons.
     */
    int	iLayoutVBCourtLeft, iLayoutVBCourtWidth,
    	iPlayerSizeInPixel = 80,
    	iVBCourtWidthInPixel = 0,
    	iVBCourtHeightInPixel = 0,
    	iIconSize = 80;
    
    /**
     * The lock flags start false, so every figure, the ball and all drawing stay fixed until their
     * button is pressed; bSuperAdminAF is set in onCreate for the owner accounts and hides the
     * watermark and disables the ads-free button.
     */
    boolean	canMovePeople = false,
    		canMoveLine = false,
    		canMoveVolleyball = false,
	    	bShowCourtPositionNumber = true, 
			bSuperAdminAF = false;
    
    /**
     * The court block is one eleventh of the window height; the court is 9 by 10 blocks, and
     * blockers are a tenth of the window width wide and half that tall.
     */
    int		iVBCourt_BlockInPixel = 0, iBlockerWidth, iBlockerHeight, iVolleyballSize;
    
    ImageView 	ivSetter, ivLibero, ivMB1, ivMB2, ivLFW1, ivLFW2, ivRFW1, ivVolleyball, 
       			ivBlocker1, ivBlocker2, ivBlocker3,
       			ivPosition1, ivPosition2, ivPosition3, ivPosition4, ivPosition5, ivPosition6, vbCourt;
    
    /**
     * The 25 drawing layouts, five colours for each of cross, line, path, rectangle and arrow, all
     * cleared by the settings line reset; the step-number layout is not among them.
     */
    int[] myLayout = {R.id.myBlackCrossLayout, R.id.myBlueCrossLayout, R.id.myCyanCrossLayout, R.id.myMagentaCrossLayout, R.id.myRedCrossLayout,
    				  R.id.myBlackLineLayout, R.id.myBlueLineLayout, R.id.myCyanLineLayout, R.id.myMagentaLineLayout, R.id.myRedLineLayout,
    				  R.id.myBlackPathLayout, R.id.myBluePathLayout, R.id.myCyanPathLayout, R.id.myMagentaPathLayout, R.id.myRedPathLayout,
    				  R.id.myBlackRectangleLayout, R.id.myBlueRectangleLayout, R.id.myCyanRectangleLayout, R.id.myMagentaRectangleLayout, R.id.myRedRectangleLayout,
    				  R.id.myBlackArrowLayout, R.id.myBlueArrowLayout, R.id.myCyanArrowLayout, R.id.myMagentaArrowLayout, R.id.myRedArrowLayout};

    RelativeLayout myVBCourtLinesLayout;
    /**
     * Set when a cross of that colour is drawn and cleared by InitDrawingCrossRemove, so clicking
     * that colour's cross radio erases a cross only when one exists.
     */
    boolean bRedCross = false, bBlueCross = false, bBlackCross = false, bMagentaCross = false, bCyanCross = false;
    /**
     * Gesture coordinates in view pixels; -1 marks a value not yet set for this touch, and
     * onTouchEvent draws only once start and end are both non-negative. px and py hold the end of
     * the last freehand path segment.
     */
    float 	start_x = -1, end_x = -1, start_y = -1, end_y = -1, px = -1, py = -1;
    /**
     * Created only on the online, non-owner path of onCreate; it stays null otherwise.
     */
    private RewardedVideoAd mRewardedVideoAd;
    
    /**
     * Physical display size, including system bars on API 17 and later; movePlayer clamps every
     * move to it.
     */
    int 	iWindowHeightInPixel,
    		iWindowWidthInPixel;
    EditText txtRemarks;

    /**
     * Number of steps placed, from 0 to 9; step j is drawn at pSteps[j].
     */
    int iSteps = 0;
    // Whether the current touch placed a step, so that the step follows the finger.
    boolean bStepPlaced = false;
    
    /**
     * Selects which view movePlayer positions; only LFW2 has a rotation case in
     * definePlayerPosition.
     */
    public enum Player{SETTER, MB1, MB2, LFW1, LFW2, RFW1, LIBERO, BLOCKER1, BLOCKER2, BLOCKER3, VOLLEYBALL}
    
	/**
	 * Returns the first account of type com.google, or null when the device has none.
	 */
	private static Account getAccount(AccountManager accountManager) {
	  Account[] accounts = accountManager.getAccountsByType("com.google");
	  Account account;
	  if (accounts.length > 0) {
	    account = accounts[0];
	  } else {
	    account = null;
	  }
	  return account;
	}

    /**
     * Sets up preferences, the owner check and ads, builds both dialogs, then sizes and places the
     * board. runOnUiThread runs the Runnable at once because onCreate is already on the UI thread,
     * so the board exists before HideAdsBanner runs at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Initial Variables
        	SharedPref = new ZalleVoSharedPref(getBaseContext(), MainActivity.this, APP_NAME);
        //End of Initial Variables
		
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Permits every thread-policy operation, so disk or network calls made on the main thread,
        // such as the blocking POST in getJsonFromWebService, do not throw
        // NetworkOnMainThreadException.
        StrictMode.setThreadPolicy(policy);
        getWindow().getDecorView().setSystemUiVisibility(mUIFlag);

        int iPlayerSize = (int)getResources().getDimension(R.dimen.PlayerSize);
        iIconSize = (int)getResources().getDimension(R.dimen.PlayerSize);
        
        // The dimension only replaces the default of 80 when it is positive. The sizing below
        // later sets iPlayerSizeInPixel to width / 15 anyway.
        if (iPlayerSize > 0) {
        	iPlayerSizeInPixel = iPlayerSize;
        }
        
		//IsAdmin
        	AccountManager accountManager = AccountManager.get(context);
	        Account account = getAccount(accountManager);
	        // Owner accounts get no watermark and no ads: the ad SDK and the rewarded video are
	        // never set up on that path, so mRewardedVideoAd stays null.
	        if (   account != null
	        	&& (   account.name.equalsIgnoreCase("owner1@mail.example") 
	       			|| account.name.equalsIgnoreCase("owner2@mail.example") ) ) {
	        	((TextView)findViewById(R.id.txtWatermark)).setVisibility(View.GONE);
	        	bSuperAdminAF = true;
	        	AnFcommon.displayToast(context, "Authorized Device,  no ads will be loaded!");
	        } else {
	        	bSuperAdminAF = false;
	        	
	        	// Without a network the exit dialog appears, and its only button finishes the
	        	// activity; the board is still built behind it, and no ads are loaded.
	        	if ( !isOnline() ) {
	        		exitDialog("Internet Connection Required", "Please connect to the internet and try again.");
	        	} else {
			        //This is Real ADS
			        MobileAds.initialize(getApplicationContext(), getString(R.string.AdMob_App_ID));
			        AdView mAdView = (AdView) findViewById(R.id.adView);
			        AdRequest adRequest = new AdRequest.Builder().build();
			        mAdView.loadAd(adRequest);
			        
					// The activity is the rewarded listener, so onRewarded and
					// onRewardedVideoAdClosed below receive this ad's events; loading starts now
					// so the ads-free button in Settings can show a video later.
					mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
			        mRewardedVideoAd.setRewardedVideoAdListener(this);
			        loadRewardedVideoAd();

					// A deadline that is still running hides the banner right after the request.
					if ( shouldDisplayAds() ) {
						mAdView.setVisibility(View.VISIBLE);
					} else {
						mAdView.setVisibility(View.GONE);
					}
					
					if ( adRequest.isTestDevice(context)) {
						AnFcommon.displayToast(context, "Testing Device,  no ads will be loaded!");
					}
					
					//App Rater
					new AppRater(context, "com.zallevo.vb_tactics_board").show();
	        	}
	        }
        
        // Both dialogs are built here, before the board is sized below. The
        // settings dialog only reads the start positions when its OK button is pressed.
        showHowToUse();
		InitSettingsButton();
        
        // Sizes every board part from the physical display and places it. The order matters:
        // drawCourt must run before any movePlayer call, which reads myVBCourtLinesLayout.
        // drawPlayer, drawBlocker and drawVolleyball must look up the views before
        // backToStartupPosition animates them. It runs on the UI thread, since it changes views.
        Runnable t = new Runnable() {
			
			@Override
			public void run() {
		        // Creates the step points before any touch can place a step.
		        initSteps(1);

	            // getRealSize includes the system bars, which matches the immersive full-screen
	            // layout; older APIs fall back to the deprecated size getters.
	            if (Build.VERSION.SDK_INT >= 17) {
	                Display display = getWindowManager().getDefaultDisplay();
	                Point size = new Point();
	                display.getRealSize(size);
	                iWindowWidthInPixel = size.x;
	                iWindowHeightInPixel = size.y;
	            } else {
	            	iWindowWidthInPixel = getWindowManager().getDefaultDisplay().getWidth();
	            	iWindowHeightInPixel = getWindowManager().getDefaultDisplay().getHeight();
	            }
	            
	            // Worked example on a 1920 by 1080 landscape display: block 1080/11 = 98 (integer
	            // division happens before Math.round), court 882 by 980, blocker 192 by 96, player
	            // 1920/15 = 128, ball 102.
	            iVBCourt_BlockInPixel = Math.round(iWindowHeightInPixel / 11);
		        iVBCourtWidthInPixel = iVBCourt_BlockInPixel * 9;
		        iVBCourtHeightInPixel = iVBCourt_BlockInPixel * 10;
		        iBlockerWidth = iWindowWidthInPixel / 10;
		        iBlockerHeight = Math.round(iWindowWidthInPixel / 10 / 2);
	            iPlayerSizeInPixel = iWindowWidthInPixel / 15;
	            iVolleyballSize = (int)(iPlayerSizeInPixel * 0.8);
		        //Init Lock Button
		        InitLockButtonListener();	        
		        drawCourt();
		        // drawPositionNumber assigns ivPosition1 to 6, which showCourtPositionNumber and
		        // reOrderCourtandLines dereference.
		        drawPositionNumber();
		        //Toggle visibility
				showCourtPositionNumber(bShowCourtPositionNumber);
		        drawPlayer();
		        drawBlocker();
		        drawVolleyball();
		        //Remarks
		        InittxtRemarks();
		        //setting
		        InitScreenCaptureButton();
		        InitDrawingCrossRemove();
		        
		        // Computes the rotation targets that backToStartupPosition and the settings player
		        // reset read.
		        definePlayerPosition(Player.LFW2);
		        backToStartupPosition();
			}
		};
		
		runOnUiThread(t);

        // Only changes the banner when shouldDisplayAds disagrees with bIsAdsBannerHidden.
        HideAdsBanner();
    }
    
    //Photo Gallery Methods
    	private static boolean StoreByteImage(Context mContext, Bitmap myBitmap, int quality, String expName) {
    	    // Writes the bitmap as a PNG into the public Pictures directory, recycles it and asks
    	    // the media scanner to index the file; it returns false for a null bitmap or any
    	    // failure, and logs the cause.
    	    if(myBitmap==null){
    	        return false;
    	    }
    	    String vbFileName = "";
    	    FileOutputStream fileOutputStream = null;
    	    try {
    	        File sdImageMainDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
    	        // Example: expName 0007 gives vbtb0007anf.png in Pictures; saving the same index
    	        // again overwrites that file.
    	        vbFileName = sdImageMainDirectory.toString() + "/" + "vbtb" + expName + "anf.png";
    	        fileOutputStream = new FileOutputStream(vbFileName);
    	        
    	        Log.i(DEBUG_TAG, "StoreByteImage - Saved: " + vbFileName);
    
    	        BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
    	        // PNG is lossless, so compress ignores the quality argument.
    	        myBitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
    	        bos.flush();
    	        bos.close();
    	        
    	        // The bitmap cannot be drawn after recycle, so callers must not use it again.
    	        myBitmap.recycle();
    	        
    	        //Media Scanner Connection to make file visible in Gallery right away.
    	        MediaScannerConnection.scanFile(mContext, new String[] {vbFileName}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {	                            	
                            	Log.i(DEBUG_TAG, "StoreByteImage - Scanned: " + path);
    	            }
    	        });
    	        
    	        return true;
    	    } catch (FileNotFoundException e) {
    	        Log.e(DEBUG_TAG, "StoreByteImage - FileNotFound - " + e.getMessage());
    	        
    	        return false;
    	    } catch (IOException e) {
    	        Log.e(DEBUG_TAG, "StoreByteImage - IO Exception - " + e.getMessage());
    	        
    	        return false;
    	    } catch (OutOfMemoryError e) {
    	    	Log.e(DEBUG_TAG, "StoreByteImage - OutOfMemoryError");
    	    	e.printStackTrace();
    	    	
    	    	return false;
    	    } catch (Exception e) {
    	    	Log.e(DEBUG_TAG, "StoreByteImage - Exception - " + e.getMessage());

    	    	return false;
    	    } finally {
    	    	// Closes the file when compressing or flushing failed; a closed stream ignores this.
    	    	if (fileOutputStream != null) {
    	    		try {
    	    			fileOutputStream.close();
    	    		} catch (IOException e) {
    	    			Log.e(DEBUG_TAG, "StoreByteImage - IO Exception - " + e.getMessage());
    	    		}
    	    	}
    	    	// Requests a collection after the large bitmap has been released.
    	    	System.gc();
    	    }
    	}
    //End of Photo Gallery Methods

    @Override
    public boolean onTouchEvent(MotionEvent e) {	
    	// Every background touch is refused with a toast while drawing is locked; returning false
    	// for ACTION_DOWN means the rest of that gesture is not delivered here.
    	if ( !canMoveLine ) {
    		AnFcommon.displayToast(context, "Drawing Locked, please unlock it.", Toast.LENGTH_LONG);
    		return false;
    	}
    	
    	switch (e.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		// A new touch clears the previous end point, so nothing is drawn until the finger
    		// moves; otherwise the last gesture's end would join the fresh start.
    		px = -1;
    		py = -1;

    		end_x = -1;
    		end_y = -1;

    		start_x = e.getX();
    		start_y = e.getY();
    		bStepPlaced = false;
    		
    		// The freehand path of the selected colour is wiped on each new touch, and the path
    		// branch below then adds segments during this touch.
    		if( ((RadioButton) findViewById(R.id.radioRedPath)).isChecked() ) {
    			((RelativeLayout)findViewById(R.id.myRedPathLayout)).removeAllViewsInLayout();
    	    } else if ( ((RadioButton) findViewById(R.id.radioBluePath)).isChecked() ) {
    	    	((RelativeLayout)findViewById(R.id.myBluePathLayout)).removeAllViewsInLayout();
    	    } else if ( ((RadioButton) findViewById(R.id.radioBlackPath)).isChecked() ) {
    	    	((RelativeLayout)findViewById(R.id.myBlackPathLayout)).removeAllViewsInLayout();
    	    } else if ( ((RadioButton) findViewById(R.id.radioMagentaPath)).isChecked() ) {
    	    	((RelativeLayout)findViewById(R.id.myMagentaPathLayout)).removeAllViewsInLayout();
    	    } else if ( ((RadioButton) findViewById(R.id.radioCyanPath)).isChecked() ) {
    	    	((RelativeLayout)findViewById(R.id.myCyanPathLayout)).removeAllViewsInLayout();
    	    	
    	    } else if ( ((RadioButton) findViewById(R.id.radioSteps)).isChecked() && iSteps >= 0 && iSteps <= 8 ) {
    	    	
    	    	// At most 9 steps: the <= 8 test caps the increment at 9, the last index of
    	    	// pSteps. The point is placed 25 pixels left of the finger.
    	    	iSteps += 1;
    	    	bStepPlaced = true;
    	    	pSteps[iSteps].x = (int)e.getX() - 25;
    	    	pSteps[iSteps].y = (int)e.getY();
    	    }
    	    
    		break;
    	case MotionEvent.ACTION_MOVE:
    		// Each move updates the end point, and the shape below is redrawn from the fixed
    		// start.
    		end_x = e.getX();
    		end_y = e.getY();
    		
    		// While the finger moves, the step this touch placed follows it.
    		if( ((RadioButton) findViewById(R.id.radioSteps)).isChecked() && iSteps >= 0 && iSteps <= 9 && bStepPlaced ) {
    			
    	    	pSteps[iSteps].x = (int)e.getX() - 25;
    	    	pSteps[iSteps].y = (int)e.getY();
    	    }
    		
    		break;
    	case MotionEvent.ACTION_UP:
    		// Lifting the finger is when the banner state is refreshed during drawing.
    		HideAdsBanner();
        	    		
    		end_x = e.getX();
    		end_y = e.getY();
    		
    		// px and py are reset so no segment end carries over into the next touch.
    		px = -1;
    		py = -1;
    		break;
    	case MotionEvent.ACTION_CANCEL:
    		break;
    	case MotionEvent.ACTION_OUTSIDE:
    		break;
    		
    	}

	    // Runs only once a touch has both a start and an end, so ACTION_DOWN alone never draws; on
	    // ACTION_MOVE and ACTION_UP the checked radio button picks the shape, its colour and its
	    // target layout.
	    if (start_x >= 0 && start_y >= 0 && end_x >= 0 && end_y >= 0 ){
	    	
	    	int color = Color.RED;
	    	int viewID = 0;
	    	
	    	RadioGroup rGroup = (RadioGroup) findViewById(R.id.radioGroupLine);
	    	// Only one button in the group can be checked, so at most one of the chains below sets
	    	// a flag; if more matched, a later chain would overwrite color and viewID.
	    	RadioButton checked = (RadioButton) rGroup.findViewById(rGroup.getCheckedRadioButtonId());
	    	
	    	RadioButton rbxRed = (RadioButton) findViewById(R.id.radioRed);
	    	RadioButton rbxBlue = (RadioButton) findViewById(R.id.radioBlue);
	    	RadioButton rbxBlack = (RadioButton) findViewById(R.id.radioBlack);
	    	RadioButton rbxMagenta = (RadioButton) findViewById(R.id.radioMagenta);
	    	RadioButton rbxCyan = (RadioButton) findViewById(R.id.radioCyan);
	    	
	    	RadioButton rbxRedCross = (RadioButton) findViewById(R.id.radioRedCross);
	    	RadioButton rbxBlueCross = (RadioButton) findViewById(R.id.radioBlueCross);
	    	RadioButton rbxBlackCross = (RadioButton) findViewById(R.id.radioBlackCross);
	    	RadioButton rbxMagentaCross = (RadioButton) findViewById(R.id.radioMagentaCross);
	    	RadioButton rbxCyanCross = (RadioButton) findViewById(R.id.radioCyanCross);

	    	RadioButton rbxRedPath = (RadioButton) findViewById(R.id.radioRedPath);
	    	RadioButton rbxBluePath = (RadioButton) findViewById(R.id.radioBluePath);
	    	RadioButton rbxBlackPath = (RadioButton) findViewById(R.id.radioBlackPath);
	    	RadioButton rbxMagentaPath = (RadioButton) findViewById(R.id.radioMagentaPath);
	    	RadioButton rbxCyanPath = (RadioButton) findViewById(R.id.radioCyanPath);
	    	
	    	RadioButton rbxRedRectangle = (RadioButton) findViewById(R.id.radioRedRectangle);
	    	RadioButton rbxBlueRectangle = (RadioButton) findViewById(R.id.radioBlueRectangle);
	    	RadioButton rbxBlackRectangle = (RadioButton) findViewById(R.id.radioBlackRectangle);
	    	RadioButton rbxMagentaRectangle = (RadioButton) findViewById(R.id.radioMagentaRectangle);
	    	RadioButton rbxCyanRectangle = (RadioButton) findViewById(R.id.radioCyanRectangle);
	    	
	    	RadioButton rbxRedArrow = (RadioButton) findViewById(R.id.radioRedArrow);
	    	RadioButton rbxBlueArrow = (RadioButton) findViewById(R.id.radioBlueArrow);
	    	RadioButton rbxBlackArrow = (RadioButton) findViewById(R.id.radioBlackArrow);
	    	RadioButton rbxMagentaArrow = (RadioButton) findViewById(R.id.radioMagentaArrow);
	    	RadioButton rbxCyanArrow = (RadioButton) findViewById(R.id.radioCyanArrow);
	    	
	    	RadioButton rbxRadioSteps = (RadioButton) findViewById(R.id.radioSteps);
	    	
    	    boolean bLine = false;
    	    boolean bCross = false;
    	    boolean bPath = false;
    	    boolean bRectangle = false;
    	    boolean bArrow = false;
    	    boolean bSteps = false;

    	    // Steps are a separate choice; none of the shape chains below touch bSteps.
    	    if ( checked == rbxRadioSteps ) {
    	    	bSteps = true;
    	    }
    	    //Lines
    	    if ( checked == rbxRed ) {
    			color = Color.RED;
    			viewID = R.id.myRedLineLayout;
    			bLine = true;
    	    } else if ( checked == rbxBlue ) {
    			color = Color.BLUE;
    			viewID = R.id.myBlueLineLayout;
    			bLine = true;
    	    } else if ( checked == rbxBlack )  {
    			color = Color.BLACK;
    			viewID = R.id.myBlackLineLayout;
    			bLine = true;
    	    } else if ( checked == rbxMagenta )  {
    			color = Color.MAGENTA;
    			viewID = R.id.myMagentaLineLayout;
    			bLine = true;
    	    } else if ( checked == rbxCyan )  {
    			color = Color.CYAN;
    			viewID = R.id.myCyanLineLayout;
    			bLine = true;
    	    } 
    	    //Cross
    	    if ( checked == rbxRedCross ) {
    			color = Color.RED;
    			viewID = R.id.myRedCrossLayout;
    			bCross = true;
	    		bRedCross = true;
    	    } else if ( checked == rbxBlueCross ) {
    			color = Color.BLUE;
    			viewID = R.id.myBlueCrossLayout;
    			bCross = true;
	    		bBlueCross = true;
    	    } else if ( checked == rbxBlackCross )  {
    			color = Color.BLACK;
    			viewID = R.id.myBlackCrossLayout;
    			bCross = true;
	    		bBlackCross = true;
    	    } else if ( checked == rbxMagentaCross )  {
    			color = Color.MAGENTA;
    			viewID = R.id.myMagentaCrossLayout;
    			bCross = true;
	    		bMagentaCross = true;
    	    } else if ( checked == rbxCyanCross )  {
    			color = Color.CYAN;
    			viewID = R.id.myCyanCrossLayout;
    			bCross = true;
	    		bCyanCross = true;
    	    } 
    	    //Path
    	    if ( checked == rbxRedPath ) {
    			color = Color.RED;
    			viewID = R.id.myRedPathLayout;
    			bPath = true;
    	    } else if ( checked == rbxBluePath ) {
    			color = Color.BLUE;
    			viewID = R.id.myBluePathLayout;
    			bPath = true;
    	    } else if ( checked == rbxBlackPath )  {
    			color = Color.BLACK;
    			viewID = R.id.myBlackPathLayout;
    			bPath = true;
    	    } else if ( checked == rbxMagentaPath )  {
    			color = Color.MAGENTA;
    			viewID = R.id.myMagentaPathLayout;
    			bPath = true;
    	    } else if ( checked == rbxCyanPath )  {
    			color = Color.CYAN;
    			viewID = R.id.myCyanPathLayout;
    			bPath = true;
    	    } 
    	    //Rectangle
    	    if ( checked == rbxRedRectangle ) {
    			color = Color.RED;
    			viewID = R.id.myRedRectangleLayout;
    			bRectangle = true;
    	    } else if ( checked == rbxBlueRectangle ) {
    			color = Color.BLUE;
    			viewID = R.id.myBlueRectangleLayout;
    			bRectangle = true;
    	    } else if ( checked == rbxBlackRectangle )  {
    			color = Color.BLACK;
    			viewID = R.id.myBlackRectangleLayout;
    			bRectangle = true;
    	    } else if ( checked == rbxMagentaRectangle )  {
    			color = Color.MAGENTA;
    			viewID = R.id.myMagentaRectangleLayout;
    			bRectangle = true;
    	    } else if ( checked == rbxCyanRectangle )  {
    			color = Color.CYAN;
    			viewID = R.id.myCyanRectangleLayout;
    			bRectangle = true;
    	    } 
    	    //Arrow
    	    if ( checked == rbxRedArrow ) {
    			color = Color.RED;
    			viewID = R.id.myRedArrowLayout;
    			bArrow = true;
    	    } else if ( checked == rbxBlueArrow ) {
    			color = Color.BLUE;
    			viewID = R.id.myBlueArrowLayout;
    			bArrow = true;
    	    } else if ( checked == rbxBlackArrow )  {
    			color = Color.BLACK;
    			viewID = R.id.myBlackArrowLayout;
    			bArrow = true;
    	    } else if ( checked == rbxMagentaArrow )  {
    			color = Color.MAGENTA;
    			viewID = R.id.myMagentaArrowLayout;
    			bArrow = true;
    	    } else if ( checked == rbxCyanArrow )  {
    			color = Color.CYAN;
    			viewID = R.id.myCyanArrowLayout;
    			bArrow = true;
    	    } 
	    	
    	    // Line, cross, rectangle and arrow each replace their layout's single view on every
    	    // move, so the shape follows the finger and only one of each colour exists.
    	    if (bLine && canMoveLine) {
				DrawLine drawView = new DrawLine(this, start_x, start_y, end_x, end_y, color);
				
		    	RelativeLayout myLineLayout = (RelativeLayout) findViewById(viewID);
		    	myLineLayout.removeAllViewsInLayout();
		    	myLineLayout.addView(drawView);	
		    	
    	    } else if (bCross && canMoveLine) {
				// A cross marks only the current end point; the start is ignored.
				DrawCross drawCross = new DrawCross(this, end_x, end_y, color);
				
		    	RelativeLayout myCrossLayout = (RelativeLayout) findViewById(viewID);
		    	myCrossLayout.removeAllViewsInLayout();
		    	myCrossLayout.addView(drawCross);
		    	
    	    } else if (bPath && canMoveLine) {
    	    	// During the gesture each segment starts where the previous one ended, and the
    	    	// first starts at the touch start; on release one more segment runs from the touch
    	    	// start to the release point, with the last flag true.
    	    	if (e.getAction() != MotionEvent.ACTION_UP ){
    	    		if (px == -1) {
    	    			px = start_x;
    	    		}
    	    		
    	    		if (py == -1) {
    	    			py = start_y;
    	    		}
    	    		
    	    	} else {
    	    		px = start_x;
    	    		py = start_y;
    	    	}

    	    	DrawPath drawPath = new DrawPath(this, px, py, end_x, end_y, color, e.getAction() == MotionEvent.ACTION_UP);
    	    	
    	    	// Remembering the end chains the next segment to this one.
    	    	px = end_x;
    	    	py = end_y;
    	    	
    	    	RelativeLayout myPathLayout = (RelativeLayout) findViewById(viewID);
    	    	// Path segments pile up in the layout instead of replacing each other; the next
    	    	// ACTION_DOWN with this colour clears them.
    	    	myPathLayout.addView(drawPath);
    	    	
    	    } else if (bRectangle && canMoveLine) {
    	    	// Normalising the corners means a drag in any direction gives the same rectangle.
    	    	// Example: start (300, 200) and end (100, 400) give corners (100, 200) and (300,
    	    	// 400).
    	    	float rectangle_start_x = Math.min(start_x, end_x);
    	    	float rectangle_start_y = Math.min(start_y, end_y);
    	    	float rectangle_end_x = Math.max(start_x, end_x);
    	    	float rectangle_end_y = Math.max(start_y, end_y);
    	    	
    	    	
    	    	DrawRectangle drawRectangle = new DrawRectangle(this, rectangle_start_x, rectangle_start_y, rectangle_end_x, rectangle_end_y, color);
    	    	
    	    	RelativeLayout myRectangleLayout = (RelativeLayout) findViewById(viewID);
    	    	myRectangleLayout.removeAllViewsInLayout();
    	    	myRectangleLayout.addView(drawRectangle);
    	    	// The rectangle layout is lifted first, and the two calls below then lift the
    	    	// court lines, markers, crosses, paths, lines, arrows and figures over it. The
    	    	// rectangle ends up under all of them.
    	    	myRectangleLayout.bringToFront();
    	    	
    	    	reOrderCourtandLines();
		    	bringPlayerToFront();
    	    	
    	    } else if (bArrow && canMoveLine) {
				DrawArrow drawView = new DrawArrow(this, start_x, start_y, end_x, end_y, color);
				
		    	RelativeLayout myArrowLayout = (RelativeLayout) findViewById(viewID);
		    	myArrowLayout.removeAllViewsInLayout();
		    	myArrowLayout.addView(drawView);
		    	
    	    } else if ( bSteps && canMoveLine && iSteps > 0 && iSteps <= 9 ) {
    	    	
		    	// Steps are redrawn from scratch from pSteps[1..iSteps] on each move and release,
		    	// so the newest step follows the finger; this needs iSteps between 1 and 9.
		    	RelativeLayout myNumberLayout = (RelativeLayout) findViewById(R.id.myNumberLayout);
		    	myNumberLayout.removeAllViewsInLayout();
		    	
		    	for (int j = 1; j <= iSteps; j++) {
					DrawNumber drawNumber = new DrawNumber(this, j, pSteps[j].x, pSteps[j].y);
			    	myNumberLayout.addView(drawNumber);
			    	myNumberLayout.bringToFront();
		    	}
    	    }
    	    
    	    if (bCross && bLine && bPath && bRectangle && bArrow) {
    	    	//bringToFront
    	    	reOrderCourtandLines();
		    	bringPlayerToFront();
    	    }
	    }
	        
        // Always consumes the event once drawing is unlocked, so the move and up events of the
        // gesture keep arriving.
        return true;
    }
    
    /**
     * Sets a figure's left and top margins from a target point. Players stay inside the window,
     * blockers stay in left-to-right order near the top, and the ball is centred on the point.
     * Example with 1920 by 1080 and 128-pixel players: x = 1900 gives left 1792, and y = -50 gives
     * top 0. Ends by refreshing the banner.
     */
    public void movePlayer ( Player player, int x, int y ) {
    	if (x > iWindowWidthInPixel) {
    		x = iWindowWidthInPixel;
    	}
    	if (y > iWindowHeightInPixel) {
    		y = iWindowHeightInPixel;
    	}
    	switch (player) {
    		case SETTER:
	        	layoutParams = (RelativeLayout.LayoutParams) ivSetter.getLayoutParams();
	        	layoutParams.leftMargin = Math.min(x, iWindowWidthInPixel - iPlayerSizeInPixel);
	        	layoutParams.topMargin = Math.max(0, Math.min( y, iWindowHeightInPixel - iPlayerSizeInPixel));
	        	ivSetter.setLayoutParams(layoutParams);
	        	break;
    		case MB1:
	        	layoutParams = (RelativeLayout.LayoutParams) ivMB1.getLayoutParams();
	        	layoutParams.leftMargin = Math.min(x, iWindowWidthInPixel - iPlayerSizeInPixel);
	        	layoutParams.topMargin = Math.max(0, Math.min( y, iWindowHeightInPixel - iPlayerSizeInPixel));
	        	ivMB1.setLayoutParams(layoutParams);
	        	break;
    		case MB2:
	        	layoutParams = (RelativeLayout.LayoutParams) ivMB2.getLayoutParams();
	        	layoutParams.leftMargin = Math.min(x, iWindowWidthInPixel - iPlayerSizeInPixel);
	        	layoutParams.topMargin = Math.max(0, Math.min( y, iWindowHeightInPixel - iPlayerSizeInPixel));
	        	ivMB2.setLayoutParams(layoutParams);
	        	break;
    		case LFW1:
	        	layoutParams = (RelativeLayout.LayoutParams) ivLFW1.getLayoutParams();
	        	layoutParams.leftMargin = Math.min(x, iWindowWidthInPixel - iPlayerSizeInPixel);
	        	layoutParams.topMargin = Math.max(0, Math.min( y, iWindowHeightInPixel - iPlayerSizeInPixel));
	        	ivLFW1.setLayoutParams(layoutParams);
	        	break;
    		case LFW2:
	        	layoutParams = (RelativeLayout.LayoutParams) ivLFW2.getLayoutParams();
	        	layoutParams.leftMargin = Math.min(x, iWindowWidthInPixel - iPlayerSizeInPixel);
	        	layoutParams.topMargin = Math.max(0, Math.min( y, iWindowHeightInPixel - iPlayerSizeInPixel));
	        	ivLFW2.setLayoutParams(layoutParams);
	        	break;
    		case RFW1:
	        	layoutParams = (RelativeLayout.LayoutParams) ivRFW1.getLayoutParams();
	        	layoutParams.leftMargin = Math.min(x, iWindowWidthInPixel - iPlayerSizeInPixel);
	        	layoutParams.topMargin = Math.max(0, Math.min( y, iWindowHeightInPixel - iPlayerSizeInPixel));
	        	ivRFW1.setLayoutParams(layoutParams);
	        	break;
    		case LIBERO:
	        	layoutParams = (RelativeLayout.LayoutParams) ivLibero.getLayoutParams();
	        	layoutParams.leftMargin = Math.min(x, iWindowWidthInPixel - iPlayerSizeInPixel);
	        	layoutParams.topMargin = Math.max(0, Math.min( y, iWindowHeightInPixel - iPlayerSizeInPixel));
	        	ivLibero.setLayoutParams(layoutParams);
	        	break;
	    	case BLOCKER1:
		        layoutParams = (RelativeLayout.LayoutParams) ivBlocker1.getLayoutParams();
		        // Removing the alignment rule lets the left margin alone place the blocker.
		        // Blocker 1 stays between the left edge of the court lines layout and 0.7 of a
		        // blocker width before blocker 2, and the finger sits at its centre: with
		        // 192-pixel blockers, x = 500 gives left 404 unless a bound wins.
		        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
		        layoutParams.leftMargin = Math.min( Math.max(myVBCourtLinesLayout.getLeft(), x-iBlockerWidth/2), ivBlocker2.getLeft()-(int)(iBlockerWidth * 0.7) );
		        // The top stays between 0 and half a court block, 49 pixels with a 98-pixel block;
		        // the same rule holds for all three blockers.
		        layoutParams.topMargin = Math.min( iVBCourt_BlockInPixel/2, Math.max(0, y-iBlockerHeight/2) );
		        ivBlocker1.setLayoutParams(layoutParams);
	        	break;
    		case BLOCKER2:
		        layoutParams = (RelativeLayout.LayoutParams) ivBlocker2.getLayoutParams();
		        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
		        // Blocker 2 may overlap blocker 1 by 0.3 of a width and must start 1/1.5 of a
		        // width before blocker 3. The bounds use getLeft, the last laid-out position, not
		        // margins set earlier in the same frame.
		        layoutParams.leftMargin = Math.min(Math.max(ivBlocker1.getLeft() + ivBlocker1.getWidth()-(int)(iBlockerWidth * 0.3), x-iBlockerWidth/2), ivBlocker3.getLeft()-(int) (iBlockerWidth /1.5));
		        layoutParams.topMargin = Math.min( iVBCourt_BlockInPixel/2, Math.max(0, y-iBlockerHeight/2) );
		        ivBlocker2.setLayoutParams(layoutParams);
	        	break;
    		case BLOCKER3:
		        layoutParams = (RelativeLayout.LayoutParams) ivBlocker3.getLayoutParams();
		        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
		        // Blocker 3's right edge stays inside the court lines layout, and its left edge
		        // may overlap blocker 2 by 0.3 of a width.
		        layoutParams.leftMargin = Math.min(Math.max(ivBlocker2.getLeft() + ivBlocker2.getWidth()-(int)(iBlockerWidth * 0.3), x-iBlockerWidth/2), ((myVBCourtLinesLayout.getLeft() + myVBCourtLinesLayout.getWidth()) - iBlockerWidth) );
		        layoutParams.topMargin = Math.min( iVBCourt_BlockInPixel/2, Math.max(0, y-iBlockerHeight/2) );
		        ivBlocker3.setLayoutParams(layoutParams);
	        	break;
    		case VOLLEYBALL:
    	        layoutParams = (RelativeLayout.LayoutParams) ivVolleyball.getLayoutParams();
    	        // The ball is centred on the point: with a 102-pixel ball, x = 500 gives left 449,
    	        // and its top stays inside the window height.
    	        layoutParams.leftMargin = Math.max(0, x - iVolleyballSize/2);
    	        layoutParams.topMargin = Math.max(0, Math.min(iWindowHeightInPixel - iVolleyballSize, y - iVolleyballSize/2));
    	        ivVolleyball.setLayoutParams(layoutParams);
    			break;
			default:
				break;
    	}
    	
    	HideAdsBanner();
    }
    
    //Animation
    private void definePlayerPosition(Player whoIsPosition1) {
    	// Computes the start targets from the current sizes. With 1920 by 1080 (block 98, court
    	// 882, player 128) they are position 1 (1180, 437), 2 (1056, 113), 3 (896, 177), 4 (583,
    	// 339), 5 (724, 633), 6 (1023, 633), libero (0, 540) and ball (0, 412).
    	pVolleyball = new Point(0, Math.round(iWindowHeightInPixel/2)-iPlayerSizeInPixel);
    	pLibero = new Point(0, Math.round(iWindowHeightInPixel/2));
    	pPosition1 = new Point();
    	pPosition2 = new Point();
    	pPosition3 = new Point();
    	pPosition4 = new Point();
    	pPosition5 = new Point();
    	pPosition6 = new Point();
    	
    	// Only the LFW2 case fills the six points; any other value leaves them at (0, 0).
    	switch (whoIsPosition1) {
    	case LFW2:
        	pPosition1.x = Math.round(iWindowWidthInPixel/2+iVBCourtWidthInPixel/4);
        	pPosition1.y = iVBCourt_BlockInPixel * 3 + iPlayerSizeInPixel + 15;
        	
        	pPosition2.x = Math.round((iWindowWidthInPixel+iPlayerSizeInPixel * 1.5f)/2);
        	pPosition2.y = iVBCourt_BlockInPixel+15;
        	
        	pPosition3.x = Math.round(iWindowWidthInPixel/2) - iPlayerSizeInPixel/2;
        	pPosition3.y = Math.round(iVBCourt_BlockInPixel + iPlayerSizeInPixel/2 + 15);
        	
        	pPosition4.x = Math.round(iWindowWidthInPixel/2 - iVBCourtWidthInPixel/2 + iPlayerSizeInPixel/2);
        	pPosition4.y = iVBCourt_BlockInPixel * 2 + iPlayerSizeInPixel + 15;
        	
        	pPosition5.x = Math.round((pPosition3.x+pPosition4.x)/2)-15;
        	pPosition5.y = iVBCourt_BlockInPixel * 5 + iPlayerSizeInPixel + 15;
        	
        	pPosition6.x = Math.round((pPosition3.x+pPosition1.x)/2)-15;
        	pPosition6.y = iVBCourt_BlockInPixel * 5 + iPlayerSizeInPixel + 15;
    		break;
		default:
			break;
    	}
    }
    
    /**
     * Slides the six court players, the libero and the ball to their start points over 2 seconds,
     * then fixes each end point with movePlayer when its animation ends.
     */
    private void backToStartupPosition() {
        	definePlayerPosition(Player.LFW2);
	
    	// The translation distance equals the target coordinates, so a slide ends on its target
    	// only for a view that starts at 0,0. With fillAfter false the view returns to its layout
    	// spot when the animation ends, so onAnimationEnd sets the margins to the target.
    	TranslateAnimation anim = new TranslateAnimation(0, pPosition1.x , 0, pPosition1.y);
    	anim.setDuration(2000);
    	anim.reset();
    	anim.setFillAfter(false);
    	ivLFW2.clearAnimation();
    	
    	ivLFW2.startAnimation(anim);
    	anim.setAnimationListener(new Animation.AnimationListener() {
    	    @Override
    	    public void onAnimationStart(Animation animation) {}
    	    @Override
    	    public void onAnimationRepeat(Animation animation) {}
    	    @Override
    	    public void onAnimationEnd(Animation animation) {
    	    	movePlayer(Player.LFW2, pPosition1.x , pPosition1.y);
    	    	ivLFW2.clearAnimation();
    	    }
    	});
    	
	    TranslateAnimation anim1 = new TranslateAnimation(0, pPosition2.x , 0, pPosition2.y);
	    anim1.setDuration(2000);
	    anim1.reset();
	    anim1.setFillAfter(false);
	    ivSetter.clearAnimation();
	
	    ivSetter.startAnimation(anim1);
	    anim1.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}
	        @Override
	        public void onAnimationRepeat(Animation animation) {}
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	movePlayer(Player.SETTER, pPosition2.x , pPosition2.y);
	        	ivSetter.clearAnimation();
	        }
	    });

	    TranslateAnimation anim2 = new TranslateAnimation(0, pPosition3.x , 0, pPosition3.y);
	    anim2.setDuration(2000);
	    anim2.reset();
	    anim2.setFillAfter(false);
	    ivMB1.clearAnimation();
	
	    ivMB1.startAnimation(anim2);
	    anim2.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}
	        @Override
	        public void onAnimationRepeat(Animation animation) {}
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	movePlayer(Player.MB1, pPosition3.x , pPosition3.y);
	        	ivMB1.clearAnimation();
	        }
	    });

	    TranslateAnimation anim3 = new TranslateAnimation(0, pPosition4.x , 0, pPosition4.y);
	    anim3.setDuration(2000);
	    anim3.reset();
	    anim3.setFillAfter(false);
	    ivLFW1.clearAnimation();
	
	    ivLFW1.startAnimation(anim3);
	    anim3.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}
	        @Override
	        public void onAnimationRepeat(Animation animation) {}
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	movePlayer(Player.LFW1, pPosition4.x , pPosition4.y);
	        	ivLFW1.clearAnimation();
	        }
	    });

	    TranslateAnimation anim4 = new TranslateAnimation(0, pPosition5.x , 0, pPosition5.y);
	    anim4.setDuration(2000);
	    anim4.reset();
	    anim4.setFillAfter(false);
	    ivRFW1.clearAnimation();
	
	    ivRFW1.startAnimation(anim4);
	    anim4.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}
	        @Override
	        public void onAnimationRepeat(Animation animation) {}
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	movePlayer(Player.RFW1, pPosition5.x , pPosition5.y);
	        	ivRFW1.clearAnimation();
	        }
	    });

	    TranslateAnimation anim5 = new TranslateAnimation(0, pPosition6.x , 0, pPosition6.y);
	    anim5.setDuration(2000);
	    anim5.reset();
	    anim5.setFillAfter(false);
	    ivMB2.clearAnimation();
	
	    ivMB2.startAnimation(anim5);
	    anim5.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}
	        @Override
	        public void onAnimationRepeat(Animation animation) {}
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	movePlayer(Player.MB2, pPosition6.x , pPosition6.y);
	        	ivMB2.clearAnimation();
	        }
	    });

	    TranslateAnimation anim6 = new TranslateAnimation(0, pLibero.x , 0, pLibero.y);
	    anim6.setDuration(2000);
	    anim6.reset();
	    anim6.setFillAfter(false);
	    ivLibero.clearAnimation();
	
	    ivLibero.startAnimation(anim6);
	    anim6.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}
	        @Override
	        public void onAnimationRepeat(Animation animation) {}
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	movePlayer(Player.LIBERO, pLibero.x , pLibero.y);
	        	ivLibero.clearAnimation();
	        }
	    });

	    TranslateAnimation anim7 = new TranslateAnimation(0, pVolleyball.x , 0, pVolleyball.y);
	    anim7.setDuration(2000);
	    anim7.reset();
	    anim7.setFillAfter(false);
	    ivVolleyball.clearAnimation();
	
	    ivVolleyball.startAnimation(anim7);
	    anim7.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}
	        @Override
	        public void onAnimationRepeat(Animation animation) {}
	        @Override
	        public void onAnimationEnd(Animation animation) {
	    		// movePlayer subtracts half the ball size from y, so adding it here puts the
	    		// ball's top at pVolleyball.y, 412 in the 1080-pixel example.
	    		movePlayer(Player.VOLLEYBALL, pVolleyball.x, pVolleyball.y + iVolleyballSize/2);
	        	ivVolleyball.clearAnimation();
	        }
	    });
    }
    //End of Animation

	private void bringPlayerToFront() {
    	// Each bringToFront moves a view to the top of its parent, so the call order sets the
    	// stacking: blockers lowest, then players, then the ball on top.
    	ivBlocker1.bringToFront();
    	ivBlocker2.bringToFront();
    	ivBlocker3.bringToFront();
    	
    	ivLFW1.bringToFront();
    	ivLFW2.bringToFront();
    	ivLibero.bringToFront();
    	ivMB1.bringToFront();
    	ivMB2.bringToFront();
    	ivRFW1.bringToFront();
    	ivSetter.bringToFront();
    	
    	ivVolleyball.bringToFront();
	}
	
	private void reOrderCourtandLines() {
		//BringToFront > the LAST one will be on the TOP
    	myVBCourtLinesLayout.bringToFront();
    	
    	// Markers sit above the court lines, followed by crosses, paths, lines and arrows in that
    	// order, each colour group ending with red. Rectangle layouts are not lifted, so they stay
    	// below all of these.
    	ivPosition1.bringToFront();
    	ivPosition2.bringToFront();
    	ivPosition3.bringToFront();
    	ivPosition4.bringToFront();
    	ivPosition5.bringToFront();
    	ivPosition6.bringToFront();
    	
    	((RelativeLayout)findViewById(R.id.myBlackCrossLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myBlueCrossLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myCyanCrossLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myMagentaCrossLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myRedCrossLayout)).bringToFront();
    	
    	((RelativeLayout)findViewById(R.id.myBlackPathLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myBluePathLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myCyanPathLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myMagentaPathLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myRedPathLayout)).bringToFront();
    	
    	((RelativeLayout)findViewById(R.id.myBlackLineLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myBlueLineLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myCyanLineLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myMagentaLineLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myRedLineLayout)).bringToFront();
    	
    	((RelativeLayout)findViewById(R.id.myBlackArrowLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myBlueArrowLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myCyanArrowLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myMagentaArrowLayout)).bringToFront();
    	((RelativeLayout)findViewById(R.id.myRedArrowLayout)).bringToFront();
	}
	
	//Start
    //Methods
	private void initSteps(int start) {
    	// Creates fresh points for indices start through 9; index 0 is left untouched.
    	for (int i = start; i <= 9; i++) {
    		pSteps[i] = new Point(0,0);
    	}
	}
    
	/**
	 * Hides the controls and the banner, lifts drawings and figures, copies the root view's
	 * drawing cache into a bitmap, shows the controls again, then saves the bitmap under a running
	 * number from preferences.
	 */
	private void screenCapture() {
    	// Get current screen and SAVE 
        	RadioGroup radioGroupLine = (RadioGroup) findViewById(R.id.radioGroupLine);
        	radioGroupLine.setVisibility(View.INVISIBLE);
        	
        	Button btnLockPeople = (Button) findViewById(R.id.btnLockPeople);
        	Button btnLockLine = (Button) findViewById(R.id.btnLockLine);
        	Button btnLockVolleyball = (Button) findViewById(R.id.btnLockVolleyball);
        	Button btnStartup = (Button) findViewById(R.id.btnStartup);
        	Button btnSave = (Button) findViewById(R.id.btnSave);
        	Button btnCourtLine = (Button) findViewById(R.id.btnNumCourt);
        	
        	AdView mAdView = (AdView) findViewById(R.id.adView);
        	
    		btnLockPeople.setVisibility(View.INVISIBLE);
    		btnLockLine.setVisibility(View.INVISIBLE);
    		btnLockVolleyball.setVisibility(View.INVISIBLE);
    		btnStartup.setVisibility(View.INVISIBLE);
    		btnSave.setVisibility(View.INVISIBLE);
    		btnCourtLine.setVisibility(View.INVISIBLE);
    		mAdView.setVisibility(View.INVISIBLE);
    		
    		// The remark box appears in the capture only when it is enabled and not empty;
    		// matches("") is true only for empty text.
    		if ( txtRemarks.getText().toString().matches("") || !bIsShowRemark ) {
    			txtRemarks.setVisibility(View.GONE);
    		} else {
    			if (bIsShowRemark) {
	    			txtRemarks.setVisibility(View.VISIBLE);
	    			txtRemarks.bringToFront();
    			}
    		}
    		
        	//BringToFront
         	reOrderCourtandLines();
        	bringPlayerToFront();

			RelativeLayout myView = (RelativeLayout) findViewById(R.id.myVBCourtLinesLayout);
			// The root view covers the whole window, so the image holds the court, drawings and
			// figures but not the controls hidden above.
			View v1 = myView.getRootView();
  		
			// to make it work we need to set the cache flag to true
			v1.setDrawingCacheEnabled(true);
			// we create a bitmap from the view and store it
			Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
  		
			// we finished with the view, so clear it's cache & draw button again.
			v1.setDrawingCacheEnabled(false);
			
			radioGroupLine.setVisibility(View.VISIBLE);
        	
			btnLockPeople.setVisibility(View.VISIBLE);
			btnLockLine.setVisibility(View.VISIBLE);
			btnLockVolleyball.setVisibility(View.VISIBLE);
			btnStartup.setVisibility(View.VISIBLE);
			btnSave.setVisibility(View.VISIBLE);
			btnCourtLine.setVisibility(View.VISIBLE);
			
			// Remark visibility goes back to the setting, and the banner returns only while ads
			// should display.
			if (bIsShowRemark) {
				txtRemarks.setVisibility(View.VISIBLE);
			}
			
			if ( shouldDisplayAds() ) {
				mAdView.setVisibility(View.VISIBLE);
			}
			
			// prefs is reassigned to the same preferences file each time; the settings and help
			// dialogs use this field too.
			prefs = getSharedPreferences(APP_NAME , MODE_PRIVATE);
			// The counter starts at 1 and advances only after a successful save, so a failed
			// attempt reuses the same number. Example: iPicIDX 7 is formatted as 0007.
			int iPicIDX = prefs.getInt("iPicIDX", 1);
			
  			if (StoreByteImage(this, bitmap, 100, String.format("%04d", iPicIDX) )) {
  				prefs.edit().putInt("iPicIDX", (iPicIDX+1)).commit();
  				AnFcommon.displayToast(this, "Screen Saved to Photo Gallery", Toast.LENGTH_LONG);
  			} else {
  				AnFcommon.displayToast(this, "Failed to Save Current Screen.", Toast.LENGTH_LONG);
  			}
    	// End of Screen Capture
    }
    //End of Methods
    
	@Override
    protected void onDestroy() {
		// Releases the rewarded ad when one was created; any exception is swallowed so that
		// super.onDestroy still runs.
		try {
			if (mRewardedVideoAd != null)
				mRewardedVideoAd.destroy(this);
		} catch (NullPointerException e) {
			
		} catch (Exception e) {

		}
		
    	super.onDestroy();
    	System.gc();
    }
    
    /**
     * Back does nothing, so the back key never leaves the activity; exitDialog's OK is the only
     * finish call in this class.
     */
    @Override
    public void onBackPressed() {
    	//Do nothing.
    }
    
	/**
	 * INVISIBLE keeps the markers' space in the layout, unlike GONE.
	 */
	private void showCourtPositionNumber ( boolean isShow ) {
		if (isShow) {
    		ivPosition1.setVisibility(View.VISIBLE);
    		ivPosition2.setVisibility(View.VISIBLE);
    		ivPosition3.setVisibility(View.VISIBLE);
    		ivPosition4.setVisibility(View.VISIBLE);
    		ivPosition5.setVisibility(View.VISIBLE);
    		ivPosition6.setVisibility(View.VISIBLE);
		} else {
    		ivPosition1.setVisibility(View.INVISIBLE);
    		ivPosition2.setVisibility(View.INVISIBLE);
    		ivPosition3.setVisibility(View.INVISIBLE);
    		ivPosition4.setVisibility(View.INVISIBLE);
    		ivPosition5.setVisibility(View.INVISIBLE);
    		ivPosition6.setVisibility(View.INVISIBLE);
		}
	}
	
	//Expired Date Checking Methods
	private boolean isAppExpired () {
		// Returns true and shows the exit dialog when systemDate is greater than EXPIREDATE, and
		// also when the comparison throws; it returns false only when systemDate is not greater.
		String sAppExpireDate = String.valueOf(EXPIREDATE);
		boolean bIsAppExpire = true;
		
		try {
			if (systemDate > Long.parseLong(sAppExpireDate)) {
				exitDialog("App Trial Expired", "Please wait for another release.");
			} else {
				bIsAppExpire = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			exitDialog("VB Tactics Board", "Cannot connect to VB Tactics Board Server,\nplease try later!");
		}
		
		return bIsAppExpire;
	}
    
    /**
     * Fetches a JSON object, strips dashes from its SystemDate string and parses the digits into
     * systemDate. Returns true only if systemDate then differs from its starting value; any
     * failure, including a null body from getJsonFromWebService, shows the exit dialog and returns
     * false.
     */
    private Boolean getSystemDate () {    	
        Log.i("VB Tactics Board","getSystemDate");

    	Boolean isSystemDateOK = false;
		JSONObject jObject = null;

		try {
			jObject = new JSONObject (getJsonFromWebService("vb_getdate.php"));
			
			if (!jObject.isNull("SystemDate")) {
				systemDate = Long.parseLong(jObject.getString("SystemDate").replace("-", ""));
			}
			
			if (systemDate != 19800205) {
				isSystemDateOK = true;				
			} else {
				exitDialog("VB Tactics Board", "Cannot connect to VB Tactics Board Server,\nplease try later!");
			}
		} catch (Exception e) {
			exitDialog("VB Tactics Board", "Cannot connect to VB Tactics Board Server,\nplease try later!");
			e.printStackTrace();
			isSystemDateOK = false;
		}
		
		return isSystemDateOK;
	}
	
	/**
	 * Looks the email up through the web service. A null result, or one equal to null ignoring
	 * case, gives false, and so does a missing email field. Without expiredAfter the result is a
	 * case-insensitive email match; with it, the dashes are removed and the result is true only
	 * while systemDate is smaller, otherwise a toast appears. Exceptions give false.
	 */
	private boolean isAuthorizedUser ( String sEmail ) {		
		boolean bIsAuthorizedEmail = false;

		try {	
			// The email is trimmed and URL-encoded for the query, while the untrimmed sEmail is
			// used for the later match.
			String sTmp = getJsonFromWebService("vb_auth.php?user=" + URLEncoder.encode(sEmail.trim(), "UTF-8"));
			if (sTmp != null && !sTmp.equalsIgnoreCase("null")) {
			    JSONObject jObject = new JSONObject(sTmp);
			    String jEmail = null;
			    String jExpiredAfter = null;
			    String jLastLogin = null;

				if (!jObject.isNull("email")) {
				    jEmail = jObject.getString("email");
				}
				
				if (!jObject.isNull("expiredAfter")) {
				    jExpiredAfter = jObject.getString("expiredAfter");
				}
				
				if (!jObject.isNull("lastLogin")) {
				    jLastLogin = jObject.getString("lastLogin");
				    Log.i("VB Tactics Board", jLastLogin);
				}
				
				if (jEmail == null) {
					bIsAuthorizedEmail = false;
				} else if (jExpiredAfter == null) {
					bIsAuthorizedEmail = sEmail.equalsIgnoreCase(jEmail);
				} else {
					long lExpiredAfter = Long.parseLong(jExpiredAfter.replace("-", ""));
					
					if (systemDate < lExpiredAfter) {
						bIsAuthorizedEmail = true;
					} else {		
						bIsAuthorizedEmail = false;
					
						AnFcommon.displayToast(context, "Account Expired, try to login as Guest");
					}
				}
			} else {
				bIsAuthorizedEmail = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
        	Log.i("VB Tactics Board","isAuthorizedUser(Exception):");
        	bIsAuthorizedEmail = false;
		}
		
		return bIsAuthorizedEmail;
	}
    
    /**
     * Posts an empty body with a JSON content type to HOSTNAME plus the given path, and returns
     * the response text, or null for a blank path or any failure; failures also open the exit
     * dialog. The call blocks the calling thread.
     */
    private String getJsonFromWebService ( String sWebServiceURL ) {
    	String sReturn = null;
    	InputStream inputStream = null;
    	
    	if (sWebServiceURL.trim().length() == 0) {
    		return null;
    	}
    	HttpParams params = new BasicHttpParams();  
        DefaultHttpClient httpclient = new DefaultHttpClient(params);

        String sInstruction = HOSTNAME + sWebServiceURL;
        String result = "";
        HttpPost httppost = new HttpPost(sInstruction);
        httppost.setHeader("Content-type", "application/json");
        
        //Web Access
            try {
                HttpResponse response = httpclient.execute(httppost);           
                HttpEntity entity = response.getEntity();

                inputStream = entity.getContent();
                //json is UTF-8 by default
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);

                StringBuilder sb = new StringBuilder();

                String line = null;
                // readLine drops line endings, so each line gets a newline added; a one-line body
                // x comes back as x followed by a newline.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                result = sb.toString();
                
                sReturn = result;
            } catch (UnknownHostException uhe) {
            	exitDialog("VB Tactics Board", "Cannot connect to VB Tactics Board Server,\nplease try later!");
            } catch (Exception e) { 
            	exitDialog("VB Tactics Board", "Cannot connect to VB Tactics Board Server,\nplease try later!");
            	e.printStackTrace();
            } finally {
				// Closes the response stream whether reading succeeded or not, and ignores close
				// errors.
				try { if(inputStream != null) inputStream.close(); } catch(Exception squish) {}
            }
    	
    	return sReturn;
    } 

    /**
     * True when the active network is connected or connecting; false when there is no active
     * network.
     */
    private boolean isOnline() {
    	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Shows a dialog that back and outside touches cannot dismiss; its only button finishes the
     * activity.
     */
    private void exitDialog ( String sTitle, String sMessage ) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(sTitle);
		ad.setMessage(sMessage);
		ad.setCancelable(false);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener(){  
		    public void onClick(DialogInterface dialog, int whichButton){
		    	MainActivity.this.finish();
		    }  
		}).show();
    }
    
    /**
     * Shows the help dialog while the preference iShowHowToUse is 1, which is the default.
     * Unticking its box before OK stores 0, so it is skipped at later starts until Settings sets
     * it back to 1.
     */
    private void showHowToUse() {
		prefs = getSharedPreferences(APP_NAME, MODE_PRIVATE);
		int iShow = prefs.getInt("iShowHowToUse", 1);
		
		if ( iShow == 1 ) {
			checkBoxView = View.inflate(this, R.layout.how_to_use, null);
			cbxHowToUse = (CheckBox) checkBoxView.findViewById(R.id.cbxHowToUse);
			cbxHowToUse.setClickable(true);
			cbxHowToUse.setChecked(true);
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("[How to Use]");
		    alertDialogBuilder.setView(checkBoxView).setCancelable(false)
		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,int id) {
		        	
		            if ( !cbxHowToUse.isChecked() ) { 
		            	prefs.edit().putInt("iShowHowToUse", 0).commit();
		            }

		            dialog.dismiss();
		        }
		    });
		    
		    
		    AlertDialog alertDialog = alertDialogBuilder.create();
	        // The window is unfocusable while it is shown, so the immersive flags can be copied to
	        // the dialog's decor without the system bars reappearing; focus is restored
	        // afterwards.
	        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
	        										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		    alertDialog.show();
		    alertDialog.getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
		    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	    // The system can drop immersive flags, for example while a dialog has focus; reapplying
	    // them when focus returns hides the bars again.
	    if(hasFocus) {
	    	getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
	    }
	}
    //End of Methods
//***** Initial Methods *****
    private void drawCourt() {
    	// Sizes the court layout to 9 by 10 blocks and makes the lines layout 200 pixels wider for
    	// the DrawCourt view, whose last argument is the same 200; the example gives 882 by 980
    	// and 1082 by 980.
    	RelativeLayout myVBCourtLayout = (RelativeLayout) findViewById(R.id.myVBCourtLayout);
    	myVBCourtLayout.getLayoutParams().width = iVBCourtWidthInPixel;
    	myVBCourtLayout.getLayoutParams().height = iVBCourtHeightInPixel;
    	myVBCourtLayout.removeAllViewsInLayout();
    
		DrawCourt drawVBCourt = new DrawCourt(this, iVBCourtWidthInPixel, iVBCourtHeightInPixel, 200);

    	myVBCourtLinesLayout = (RelativeLayout) findViewById(R.id.myVBCourtLinesLayout);
    	myVBCourtLinesLayout.getLayoutParams().width = iVBCourtWidthInPixel + 200;
    	myVBCourtLinesLayout.getLayoutParams().height = iVBCourtHeightInPixel;
    	myVBCourtLinesLayout.removeAllViewsInLayout();
    	myVBCourtLinesLayout.addView(drawVBCourt);
    	
    	//Watermark
    	TextView txtWatermark = (TextView) findViewById(R.id.txtWatermark);
    	// The watermark is a square whose side is half the window height, 540 pixels at 1080.
    	txtWatermark.getLayoutParams().width = iWindowHeightInPixel/2;
    	txtWatermark.getLayoutParams().height = iWindowHeightInPixel/2;
    	// An owner device keeps the watermark hidden.
    	txtWatermark.setVisibility(bSuperAdminAF ? View.GONE : View.VISIBLE);
    	
    	// getLeft reports the last layout pass, so it does not yet reflect the size changes above.
    	iLayoutVBCourtLeft = myVBCourtLayout.getLeft();
    	iLayoutVBCourtWidth = iVBCourtWidthInPixel;
    }
    
    private void drawPositionNumber() {
    	// Places six square markers a third of the court width wide, 294 pixels in the example.
    	// Back-row markers 1, 6 and 5 sit 6 blocks (588) from the top, front-row markers 2, 3 and
    	// 4 one block (98), aligned right, centred and left to the court.
    	int iBackRow = iVBCourt_BlockInPixel * 6;
    	int iFrontRow = iVBCourt_BlockInPixel;
    	int iPositionWidth = iVBCourtWidthInPixel / 3;
    	int iPositionHeight = iVBCourtWidthInPixel / 3;
    	
    	ivPosition1 = (ImageView) findViewById(R.id.myPosition1);
    	ivPosition1.getLayoutParams().width = iPositionWidth;
    	ivPosition1.getLayoutParams().height = iPositionHeight;
    	layoutParams = (RelativeLayout.LayoutParams) ivPosition1.getLayoutParams();
    	layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.myVBCourtLayout);
    	layoutParams.topMargin = iBackRow;
    	ivPosition1.setLayoutParams(layoutParams);
    	
    	ivPosition2 = (ImageView) findViewById(R.id.myPosition2);
    	ivPosition2.getLayoutParams().width = iPositionWidth;
    	ivPosition2.getLayoutParams().height = iPositionHeight;
    	layoutParams = (RelativeLayout.LayoutParams) ivPosition2.getLayoutParams();
    	layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.myVBCourtLayout);
    	layoutParams.topMargin = iFrontRow;
    	ivPosition2.setLayoutParams(layoutParams);
    	
    	ivPosition3 = (ImageView) findViewById(R.id.myPosition3);
    	ivPosition3.getLayoutParams().width = iPositionWidth;
    	ivPosition3.getLayoutParams().height = iPositionHeight;
    	layoutParams = (RelativeLayout.LayoutParams) ivPosition3.getLayoutParams();
    	layoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE );
    	layoutParams.topMargin = iFrontRow;
    	ivPosition3.setLayoutParams(layoutParams);
    	
    	ivPosition4 = (ImageView) findViewById(R.id.myPosition4);
    	ivPosition4.getLayoutParams().width = iPositionWidth;
    	ivPosition4.getLayoutParams().height = iPositionHeight;
    	layoutParams = (RelativeLayout.LayoutParams) ivPosition4.getLayoutParams();
    	layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.myVBCourtLayout);
    	layoutParams.topMargin = iFrontRow;
    	ivPosition4.setLayoutParams(layoutParams);
    	
    	ivPosition5 = (ImageView) findViewById(R.id.myPosition5);
    	ivPosition5.getLayoutParams().width = iPositionWidth;
    	ivPosition5.getLayoutParams().height = iPositionHeight;
    	layoutParams = (RelativeLayout.LayoutParams) ivPosition5.getLayoutParams();
    	layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.myVBCourtLayout);
    	layoutParams.topMargin = iBackRow;
    	ivPosition5.setLayoutParams(layoutParams);
    	
    	ivPosition6 = (ImageView) findViewById(R.id.myPosition6);
    	ivPosition6.getLayoutParams().width = iPositionWidth;
    	ivPosition6.getLayoutParams().height = iPositionHeight;
    	layoutParams = (RelativeLayout.LayoutParams) ivPosition6.getLayoutParams();
    	layoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE );
    	layoutParams.topMargin = iBackRow;
    	ivPosition6.setLayoutParams(layoutParams);
    }
  //Initial
    private void InitLockButtonListener() {
        //Court
    	int iButtonSize = (int) (iIconSize / 1.5);
		// Lock buttons are two thirds of iIconSize; for example, 96 pixels gives 64.
		btnNumCourt = (Button) findViewById(R.id.btnNumCourt);
		btnNumCourt.getLayoutParams().width = iButtonSize;
		btnNumCourt.getLayoutParams().height = iButtonSize;
		btnNumCourt.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Toggles marker visibility and swaps the icon, showing the plain court while the
		    	// numbers are hidden.
		    	if (bShowCourtPositionNumber) {
		    		v.setBackgroundResource(R.drawable.court);
		    		bShowCourtPositionNumber = false;
		    	} else {
		    		v.setBackgroundResource(R.drawable.court_num);
		    		bShowCourtPositionNumber = true;
		    	}
		    	showCourtPositionNumber(bShowCourtPositionNumber);
		    }
		});
		//Court
        //Lock Player
		btnLockPeople = (Button) findViewById(R.id.btnLockPeople);
		btnLockPeople.getLayoutParams().width = iButtonSize;
		btnLockPeople.getLayoutParams().height = iButtonSize;
		btnLockPeople.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Unlocking players also unlocks the ball, and locking them locks it, but the ball
		    	// button's icon is left as it was.
		    	if (canMovePeople) {
		    		v.setBackgroundResource(R.drawable.man_group_cross);
		    		canMovePeople = false;
		    		canMoveVolleyball = false;
		    	} else {
		    		v.setBackgroundResource(R.drawable.man_group_tick);
		    		canMovePeople = true;
		    		canMoveVolleyball = true;
		    	}
		    }
		});
        //Line Lock
		btnLockLine = (Button) findViewById(R.id.btnLockLine);
		btnLockLine.getLayoutParams().width = iButtonSize;
		btnLockLine.getLayoutParams().height = iButtonSize;
		btnLockLine.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	if (canMoveLine) {
		    		v.setBackgroundResource(R.drawable.line_cross);
		    		canMoveLine = false;
		    	} else {
		    		v.setBackgroundResource(R.drawable.line_tick);
		    		canMoveLine = true;
		    	}
		    }
		});
        //Volleyball Lock
		btnLockVolleyball = (Button) findViewById(R.id.btnLockVolleyball);
		btnLockVolleyball.getLayoutParams().width = iButtonSize;
		btnLockVolleyball.getLayoutParams().height = iButtonSize;
		btnLockVolleyball.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	if (canMoveVolleyball) {
		    		v.setBackgroundResource(R.drawable.vb_cross);
		    		canMoveVolleyball = false;
		    	} else {
		    		v.setBackgroundResource(R.drawable.vb_tick);
		    		canMoveVolleyball = true;
		    	}
		    }
		});
    }
    
    @SuppressLint("ClickableViewAccessibility")
	private void drawPlayer() {
    	// Sizes each player figure, lifts it and attaches a drag listener. The listeners pass
    	// screen coordinates minus half the figure size, so the figure's centre follows the
    	// finger. Example: raw (700, 400) with 128-pixel figures asks movePlayer for (636, 336).
    	final int iHalfPlayerSizeInPixel = iPlayerSizeInPixel / 2;
    	
    	ivSetter = (ImageView) findViewById(R.id.mySetter);
    	ivSetter.getLayoutParams().width = iPlayerSizeInPixel;
    	ivSetter.getLayoutParams().height = iPlayerSizeInPixel;
    	ivSetter.bringToFront();
    	
        ivSetter.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	// While locked, returning false declines the gesture and the toast says why; when
            	// unlocked, returning true for ACTION_DOWN keeps the following moves coming.
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	movePlayer(Player.SETTER, (int)motionEvent.getRawX()-iHalfPlayerSizeInPixel, (int)motionEvent.getRawY()-iHalfPlayerSizeInPixel);
		                    break;
            	}
                
                return true;
            }
        });
    	
    	ivMB1 = (ImageView) findViewById(R.id.myMB1);
    	ivMB1.getLayoutParams().width = iPlayerSizeInPixel;
    	ivMB1.getLayoutParams().height = iPlayerSizeInPixel;
    	ivMB1.bringToFront();
    	
        ivMB1.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	movePlayer(Player.MB1, (int)motionEvent.getRawX()-iHalfPlayerSizeInPixel, (int)motionEvent.getRawY()-iHalfPlayerSizeInPixel);
		                    break;
            	}
                return true;
            }
        });
    	
    	ivMB2 = (ImageView) findViewById(R.id.myMB2);
    	ivMB2.getLayoutParams().width = iPlayerSizeInPixel;
    	ivMB2.getLayoutParams().height = iPlayerSizeInPixel;
    	ivMB2.bringToFront();
    	
        ivMB2.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	movePlayer(Player.MB2, (int)motionEvent.getRawX()-iHalfPlayerSizeInPixel, (int)motionEvent.getRawY()-iHalfPlayerSizeInPixel);
		                    break;
            	}
                return true;
            }
        });
    	
    	ivLFW1 = (ImageView) findViewById(R.id.myLFW1);
    	ivLFW1.getLayoutParams().width = iPlayerSizeInPixel;
    	ivLFW1.getLayoutParams().height = iPlayerSizeInPixel;
    	ivLFW1.bringToFront();
    	
        ivLFW1.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	movePlayer(Player.LFW1, (int)motionEvent.getRawX()-iHalfPlayerSizeInPixel, (int)motionEvent.getRawY()-iHalfPlayerSizeInPixel);
		                    break;
            	}
                return true;
            }
        });
    	
    	ivLFW2 = (ImageView) findViewById(R.id.myLFW2);
    	ivLFW2.getLayoutParams().width = iPlayerSizeInPixel;
    	ivLFW2.getLayoutParams().height = iPlayerSizeInPixel;
    	ivLFW2.bringToFront();
    	
        ivLFW2.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	movePlayer(Player.LFW2, (int)motionEvent.getRawX()-iHalfPlayerSizeInPixel, (int)motionEvent.getRawY()-iHalfPlayerSizeInPixel);
		                    break;
            	}
                return true;
            }
        });
    	
    	ivRFW1 = (ImageView) findViewById(R.id.myRFW1);
    	ivRFW1.getLayoutParams().width = iPlayerSizeInPixel;
    	ivRFW1.getLayoutParams().height = iPlayerSizeInPixel;
    	ivRFW1.bringToFront();
    	
        ivRFW1.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	movePlayer(Player.RFW1, (int)motionEvent.getRawX()-iHalfPlayerSizeInPixel, (int)motionEvent.getRawY()-iHalfPlayerSizeInPixel);
		                    break;
            	}
                return true;
            }
        });
    	
    	ivLibero = (ImageView) findViewById(R.id.myLibero);
    	ivLibero.getLayoutParams().width = iPlayerSizeInPixel;
    	ivLibero.getLayoutParams().height = iPlayerSizeInPixel;
    	ivLibero.bringToFront();
    	
        ivLibero.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	movePlayer(Player.LIBERO, (int)motionEvent.getRawX()-iHalfPlayerSizeInPixel, (int)motionEvent.getRawY()-iHalfPlayerSizeInPixel);
		                    break;
            	}
                return true;
            }
        });
    }
    
    /**
     * Sizes the three blockers, lifts them and attaches drag listeners that pass raw coordinates
     * unchanged; movePlayer then centres each blocker and keeps them in left-to-right order.
     */
    private void drawBlocker() {
    	ivBlocker1 = (ImageView) findViewById(R.id.blocker1);
    	ivBlocker1.getLayoutParams().width = iBlockerWidth;
    	ivBlocker1.getLayoutParams().height = iBlockerHeight;
    	ivBlocker1.bringToFront();
    	
    	ivBlocker2 = (ImageView) findViewById(R.id.blocker2);
    	ivBlocker2.getLayoutParams().width = iBlockerWidth;
    	ivBlocker2.getLayoutParams().height = iBlockerHeight;
    	ivBlocker2.bringToFront();
    	
    	ivBlocker3 = (ImageView) findViewById(R.id.blocker3);
    	ivBlocker3.getLayoutParams().width = iBlockerWidth;
    	ivBlocker3.getLayoutParams().height = iBlockerHeight;
    	ivBlocker3.bringToFront();
    	
        ivBlocker1.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	//Blocker move by touch location instead by half circle size
		                	// movePlayer centres the blocker on x by subtracting half its width.
		                	movePlayer(Player.BLOCKER1, (int)motionEvent.getRawX(), (int)motionEvent.getRawY());
		                    break;
            	}
                return true;
            }
        });
        
        ivBlocker2.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	//Blocker move by touch location instead by half circle size
		                	movePlayer(Player.BLOCKER2, (int)motionEvent.getRawX(), (int)motionEvent.getRawY());
		                    break;
            	}
                return true;
            }
        });
        
        ivBlocker3.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMovePeople ) {
            		AnFcommon.displayToast(context, "Player Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                	//Blocker move by touch location instead by half circle size
		                	movePlayer(Player.BLOCKER3, (int)motionEvent.getRawX(), (int)motionEvent.getRawY());
		                    break;
            	}
                return true;
            }
        });
    }
     
    /**
     * The ball checks canMoveVolleyball rather than canMovePeople, so its lock button can lock it
     * on its own.
     */
    private void drawVolleyball() {
    	ivVolleyball = (ImageView) findViewById(R.id.myVolleyball);
    	ivVolleyball.getLayoutParams().width = iVolleyballSize;
    	ivVolleyball.getLayoutParams().height = iVolleyballSize;
    	ivVolleyball.bringToFront();
    	
        ivVolleyball.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
            	
            	if ( !canMoveVolleyball ) {
            		AnFcommon.displayToast(context, "Volleyball Locked, please unlock it.");
            		return false;
            	}
            	
            	switch (motionEvent.getActionMasked()) {
		                case MotionEvent.ACTION_MOVE:
		                    // A raw Y above the screen top ends the gesture without moving the
		                    // ball.
		                    if ((int)motionEvent.getRawY() < 0) {
		                    	return false;
		                    }
		                	movePlayer(Player.VOLLEYBALL, (int)motionEvent.getRawX(), (int)motionEvent.getRawY());
		                    break;
            	}
                return true;
            }
        });
    }
    
    /**
     * The remark box fills the margin beside the court: (1920 - 882) / 2 = 519 pixels in the
     * example. bIsShowRemark was read from preferences by InitSettingsButton, which therefore must
     * run first.
     */
    private void InittxtRemarks() {
    	txtRemarks = (EditText) findViewById(R.id.txtRemarks);
    	txtRemarks.getLayoutParams().width = (iWindowWidthInPixel - iVBCourtWidthInPixel) / 2;
    	txtRemarks.setVisibility(bIsShowRemark ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Builds the settings dialog once and attaches it to the startup button. The checkbox view is
     * reused on every show, so each reset option unchecks itself after OK; the remark and help
     * options mirror preferences and are written back on each OK.
     */
    private void  InitSettingsButton() {
		// checkBoxView is reassigned here after showHowToUse used it; the startup button later
		// finds tvAdsFreeTime through it, so it must keep pointing at this settings view.
		checkBoxView = View.inflate(this, R.layout.reset, null);
    	cbxResetPlayer = (CheckBox) checkBoxView.findViewById(R.id.cbxResetPlayer);
    	cbxResetBlocker = (CheckBox) checkBoxView.findViewById(R.id.cbxResetBlocker);
    	cbxResetLines = (CheckBox) checkBoxView.findViewById(R.id.cbxResetLines);
    	cbxResetVolleyball = (CheckBox) checkBoxView.findViewById(R.id.cbxResetVolleyball);
    	cbxResetTacticsSteps = (CheckBox) checkBoxView.findViewById(R.id.cbxResetTacticsSteps);
    	cbxHowToUseReset = (CheckBox) checkBoxView.findViewById(R.id.cbxHowToUseReset);
    	cbxFindBackRowPlayer = (CheckBox) checkBoxView.findViewById(R.id.cbxFindBackRowPlayer);
    	cbxFindBackRowPlayer.setChecked(false);
    	
    	prefs = getSharedPreferences(APP_NAME, MODE_PRIVATE);
		int iShow = prefs.getInt("iShowHowToUse", 1);
		int iShowRemarks = prefs.getInt("iShowRemark", 1);
		// Sets bIsShowRemark before InittxtRemarks and screenCapture read it.
		bIsShowRemark = (iShowRemarks == 1);
	    cbxHowToUseReset.setChecked(iShow == 1);
		
	    final CheckBox cbxShowRemarks = (CheckBox) checkBoxView.findViewById(R.id.cbxShowRemarks);
	    cbxShowRemarks.setChecked(iShowRemarks == 1);
	    
    	// [Ads] Disable remove ads button after pressed.
    	
    	final Button btnAdsFree = (Button) checkBoxView.findViewById(R.id.btnAdsFree);
 		btnAdsFree.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				// The button stays disabled through the 2-second wait, so repeated taps cannot
 				// queue several shows; if no video is loaded yet, a new load starts and a toast
 				// asks the user to retry.
 				btnAdsFree.setEnabled(false);

            	Handler handler = new Handler();
                handler.postDelayed (new Runnable() {
                     public void run() {
						if (mRewardedVideoAd.isLoaded()) {
							mRewardedVideoAd.show();
						}else {
							loadRewardedVideoAd();
							AnFcommon.displayToast(context, "Cannot load video, please try again later.", Toast.LENGTH_LONG);
						}		
	 					
	 					btnAdsFree.setEnabled(true);
	                }
	            }, 2000);
 			}
 		});
 		
 		// Owner devices never created the rewarded ad, so the button stays disabled for them.
 		if ( bSuperAdminAF ) {
 			btnAdsFree.setEnabled(false);
 		}
    	
		//Non functional
		TextView title = new TextView(this);
		// You Can Customise your Title here
		title.setTextColor(ContextCompat.getColor(this, android.R.color.white));
		title.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
		title.setTypeface( Typeface.DEFAULT_BOLD );
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			);
		
		lp.setMargins(0, 0, 0, 0);
		title.setPadding(0, 0, 0, 0);
		title.setLayoutParams(lp);

		title.setText("Settings");
		title.setGravity(Gravity.CENTER);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Settings");
	    alertDialogBuilder.setView(checkBoxView).setCancelable(false)
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog,int id) {
	        	// The player reset locks players, moves all seven players to the LFW2 rotation
	        	// through movePlayer, and shows the locked icon.
	        	if (cbxResetPlayer.isChecked()) {
		        	canMovePeople = false;
		        	
		            // These positions are the LFW2 rotation filled by the sizing at start. They
		            // must exist before OK is pressed.
		            movePlayer(Player.LFW2, pPosition1.x, pPosition1.y);
		            movePlayer(Player.SETTER, pPosition2.x, pPosition2.y);
		            movePlayer(Player.MB1, pPosition3.x, pPosition3.y);
		            movePlayer(Player.LFW1, pPosition4.x, pPosition4.y);
		            movePlayer(Player.RFW1, pPosition5.x, pPosition5.y);
		            movePlayer(Player.MB2, pPosition6.x, pPosition6.y);
		            movePlayer(Player.LIBERO, pLibero.x, pLibero.y);
		            
		            cbxResetPlayer.setChecked(false);
		            btnLockPeople.setBackgroundResource(R.drawable.man_group_cross);
	        	}
	        	
	            if (cbxResetBlocker.isChecked()) {
	            	// The blocker reset locks players too, since blockers share canMovePeople.
	            	canMovePeople = false;
	            	//The Bottom Right will be 0,0
		            movePlayer(Player.BLOCKER1, Math.round(iWindowWidthInPixel/2-iVBCourtWidthInPixel/2), 0);
		            movePlayer(Player.BLOCKER2, Math.round(iWindowWidthInPixel/2-iBlockerWidth/2), 0);
		            movePlayer(Player.BLOCKER3, Math.round(iWindowWidthInPixel/2+iVBCourtWidthInPixel/2-iBlockerWidth), 0);
		            
		            cbxResetBlocker.setChecked(false);
		            btnLockPeople.setBackgroundResource(R.drawable.man_group_cross);
	            }
	            
	            if (cbxResetLines.isChecked()) {
	            	canMoveLine = false;
	            	
	            	// Clears all 25 shape layouts, but not the step numbers, which have their own
	            	// reset; drawing is also locked.
	            	for (int i = 0; i < myLayout.length; i++) {
	                	int iLayoutID = myLayout[i];
	                	
	                	RelativeLayout myClearLayout = (RelativeLayout) findViewById(iLayoutID); 
	    	            myClearLayout.removeAllViewsInLayout();
	    	            myClearLayout.invalidate();
	                }
	                
	            	cbxResetLines.setChecked(false);
	            	btnLockLine.setBackgroundResource(R.drawable.line_cross);
	            }
	            
	            if (cbxResetVolleyball.isChecked()) {
	            	canMoveVolleyball = false;
		            // The ball goes back to its start spot: the left edge, its top one player size
		            // above mid height. movePlayer centres the ball, hence the half ball size.
		            movePlayer(Player.VOLLEYBALL, 0, Math.round(iWindowHeightInPixel/2) - iPlayerSizeInPixel + iVolleyballSize/2);
		            
		            cbxResetVolleyball.setChecked(false);
		            btnLockVolleyball.setBackgroundResource(R.drawable.vb_cross);
	            }
	            
	            if (cbxResetTacticsSteps.isChecked()) {
	            	canMoveLine = false;
	                
	            	RelativeLayout myClearLayout = (RelativeLayout) findViewById(R.id.myNumberLayout); 
		            myClearLayout.removeAllViewsInLayout();
		            myClearLayout.invalidate();
		            // iSteps goes to 0, so the next step placed is step 1; the old points stay in
		            // pSteps and are overwritten as steps are placed again.
		            iSteps = 0;
		            
	            	cbxResetTacticsSteps.setChecked(false);
	            	btnLockLine.setBackgroundResource(R.drawable.line_cross);
	            }
	            
	            // Written on every OK, so unticking here also stops the help dialog at the next
	            // start.
	            if (cbxHowToUseReset.isChecked()) {
	            	prefs.edit().putInt("iShowHowToUse", 1).commit();
	            } else {
	            	prefs.edit().putInt("iShowHowToUse", 0).commit();
	            }
	            
	            // Remark visibility applies at once and is stored, so InitSettingsButton restores
	            // it at the next start.
	            if (cbxShowRemarks.isChecked()) {
	            	txtRemarks.setVisibility(View.VISIBLE);
	            	bIsShowRemark = true;
	            	prefs.edit().putInt("iShowRemark", 1).commit();
	            } else {
	            	bIsShowRemark = false;
	            	txtRemarks.setVisibility(View.GONE);
	            	prefs.edit().putInt("iShowRemark", 0).commit();
	            }
	            
	            // Refreshes which figure of each pair shows the back-row image, using the current
	            // top margins.
	            if (cbxFindBackRowPlayer.isChecked()) {
	                findBackRowPlayer();
	                cbxFindBackRowPlayer.setChecked(false);
	            }
	            
	            dialog.dismiss();
	        }
	    }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog,int id) {
	            dialog.cancel();
	        }
	    });
	    
	    
	    // Created once; each tap on the startup button shows this same dialog.
	    final AlertDialog alertDialog = alertDialogBuilder.create();
	    
	    Button btnStartup = (Button) findViewById(R.id.btnStartup);
	    btnStartup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // Uses the same unfocusable show as the help dialog, which keeps the bars hidden.
		        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				alertDialog.show();
				alertDialog.getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
				alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				
				// The ads-free line shows the stored deadline only while that deadline is still in
				// the future.
				if ( shouldDisplayAds() ) {
					TextView tvAdsFreeTime = (TextView)checkBoxView.findViewById(R.id.tvAdsFreeTime);
					tvAdsFreeTime.setText("");
				} else {
					TextView tvAdsFreeTime = (TextView)checkBoxView.findViewById(R.id.tvAdsFreeTime);
					tvAdsFreeTime.setText("Ads Free until " + SharedPref.loadString("sAdsFreeUntil"));
				}
			}
		});
    }
    
    private void InitScreenCaptureButton() {
	    //Save Screen capture
    	Button btnSave = (Button) findViewById(R.id.btnSave);
    	btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				screenCapture();
			}
		});
    	
	    //Clicking Steps again removes the last step
		final RadioButton radioSteps = (RadioButton) findViewById(R.id.radioSteps);
		radioSteps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click while Steps is checked removes the newest step and redraws the rest.
				// Example: with 3 steps, iSteps becomes 2 and the toast names step 3.
				if ( radioSteps.isChecked() ) {
					//Remove Steps, but dont remove arrow
					if (iSteps > 0 && iSteps <= 9) {
						
						iSteps -= 1;
						
						Log.i(DEBUG_TAG, String.valueOf(iSteps));
						
						RelativeLayout myNumberLayout = (RelativeLayout) findViewById(R.id.myNumberLayout);
				    	myNumberLayout.removeAllViewsInLayout();
			            myNumberLayout.invalidate();
			            
				    	for (int j = 1; j <= iSteps; j++) {
							// Redraws steps 1 to iSteps at their stored points.
							DrawNumber drawNumber = new DrawNumber(getBaseContext(), j, pSteps[j].x, pSteps[j].y);
					    	myNumberLayout.addView(drawNumber);
					    	myNumberLayout.bringToFront();
				    	}
	
				    	AnFcommon.displayToast(getBaseContext(), "Step " + String.valueOf(iSteps+1) + " removed");
					}
				}
			}
		});
    }
    
    //Allow drawing remove Cross 
	private void InitDrawingCrossRemove() {
	    //Color Cross Remove Listener
	    RadioButton radioRedCross = (RadioButton) findViewById(R.id.radioRedCross);
	    // Each colour's cross radio erases that colour's cross on click only when one was drawn,
	    // then clears the flag, so a second click does nothing until a new cross exists. The radio
	    // stays selected, so the next drag draws a new cross.
	    radioRedCross.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {        
	        	if (bRedCross) {
	            	RelativeLayout myRedCrossLayout = (RelativeLayout) findViewById(R.id.myRedCrossLayout); 
	            	myRedCrossLayout.removeAllViewsInLayout();
	            	myRedCrossLayout.invalidate();

	            	AnFcommon.displayToast(getBaseContext(), "Red Cross Removed");
	                bRedCross = false;
	        	}
	        }
	    });
	    
	    RadioButton radioBlueCross = (RadioButton) findViewById(R.id.radioBlueCross);
	    radioBlueCross.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {        
	        	if (bBlueCross) {
	            	RelativeLayout myBlueCrossLayout = (RelativeLayout) findViewById(R.id.myBlueCrossLayout); 
	            	myBlueCrossLayout.removeAllViewsInLayout();
	            	myBlueCrossLayout.invalidate();
	
	            	AnFcommon.displayToast(getBaseContext(), "Blue Cross Removed");
	            	bBlueCross = false;
	        	}
	        }
	    });
	    
	    RadioButton radioBlackCross = (RadioButton) findViewById(R.id.radioBlackCross);
	    radioBlackCross.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {        
	        	if (bBlackCross) {
	            	RelativeLayout myBlackCrossLayout = (RelativeLayout) findViewById(R.id.myBlackCrossLayout); 
	            	myBlackCrossLayout.removeAllViewsInLayout();
	            	myBlackCrossLayout.invalidate();
	
	            	AnFcommon.displayToast(getBaseContext(), "Black Cross Removed");
	            	bBlackCross = false;
	        	}
	        }
	    });
	    
	    RadioButton radioMagentaCross = (RadioButton) findViewById(R.id.radioMagentaCross);
	    radioMagentaCross.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {        
	        	if (bMagentaCross) {
	            	RelativeLayout myMagentaCrossLayout = (RelativeLayout) findViewById(R.id.myMagentaCrossLayout); 
	            	myMagentaCrossLayout.removeAllViewsInLayout();
	            	myMagentaCrossLayout.invalidate();
	
	            	AnFcommon.displayToast(getBaseContext(), "Magenta Cross Removed");
	            	bMagentaCross = false;
	        	}
	        }
	    });
	    
	    RadioButton radioCyanCross = (RadioButton) findViewById(R.id.radioCyanCross);
	    radioCyanCross.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {        
	        	if (bCyanCross) {
	            	RelativeLayout myCyanCrossLayout = (RelativeLayout) findViewById(R.id.myCyanCrossLayout); 
	            	myCyanCrossLayout.removeAllViewsInLayout();
	            	myCyanCrossLayout.invalidate();
	
	            	AnFcommon.displayToast(getBaseContext(), "Cyan Cross Removed");
	            	bCyanCross = false;
	        	}
	        }
	    });
    }
    
	/**
	 * Requests the next rewarded video; it is called at start, after a show attempt finds nothing
	 * loaded, and after each video closes, so one is ready for the ads-free button.
	 */
	private void  loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd(getString(R.string.AdMob_Rewarded_Video), new AdRequest.Builder().build());
	}
    
	/**
	 * Grants one hour without ads from now. The deadline is formatted in the device time zone as
	 * year-month-day hour:minute:second, stored under sAdsFreeUntil, and the banner is updated at
	 * once.
	 */
	@Override
	public void onRewarded(RewardItem reward) {
		// Reward the user.
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.setTimeZone(TimeZone.getDefault());
		sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
		
		Calendar cal = Calendar.getInstance(); // creates calendar
		cal.add(Calendar.HOUR, 1); // adds one hour
		
		String sAdsFreeUntil = sdf.format(cal.getTime());

		AnFcommon.displayToast(context, "Ads Free until " + sAdsFreeUntil, Toast.LENGTH_LONG);
		SharedPref.save("sAdsFreeUntil", sAdsFreeUntil);

		HideAdsBanner();
	}
	
	/**
	 * The other rewarded-video events need no action; a failed load only shows up when the
	 * ads-free button finds no loaded video.
	 */
	@Override public void onRewardedVideoAdLeftApplication() {}
	@Override public void onRewardedVideoAdFailedToLoad(int errorCode) {}
	@Override public void onRewardedVideoAdLoaded() {}
	@Override public void onRewardedVideoAdOpened() {}
	@Override public void onRewardedVideoStarted() {}
	/**
	 * Starting the next load on close keeps a video ready for another reward.
	 */
	@Override public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();
	}
	
    /**
     * Returns false only while a stored deadline parses and lies in the future. A deadline that
     * has passed is cleared, and a parse failure keeps ads shown. toSeconds truncates toward zero,
     * so a deadline less than a second in the past still counts: a diff of -500 ms gives 0.
     */
    private boolean shouldDisplayAds() {
		String sAdsFreeUntil = SharedPref.loadString("sAdsFreeUntil");
		boolean showAds = true;
		
		if (!AnFcommon.NullString(sAdsFreeUntil)) {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.setTimeZone(TimeZone.getDefault());
			sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
			
			// Both dates use the device default time zone, matching how onRewarded wrote the
			// string.
			Date dCurrent = Calendar.getInstance(TimeZone.getDefault()).getTime();
			Date dAdsFreeUntil;
			
			try {
				dAdsFreeUntil = sdf.parse(sAdsFreeUntil);
				
			    long diff = dAdsFreeUntil.getTime() - dCurrent.getTime();

			    if (TimeUnit.MILLISECONDS.toSeconds(diff) < 0) {
			    	//Passed!
					SharedPref.save("sAdsFreeUntil", AnFcommon.getsNull());
			    } else {
			    	showAds = false;
			    }
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return showAds;
	}

    /**
     * Shows or hides the banner only when shouldDisplayAds disagrees with the remembered state, so
     * the frequent calls from moves do nothing beyond reading the stored deadline.
     */
    private void HideAdsBanner() {
		//Show AdsBanner
		AdView mAdView = (AdView) findViewById(R.id.adView);
		boolean bShouldDisplayAds = shouldDisplayAds();
		
		if (bShouldDisplayAds && bIsAdsBannerHidden) {
			mAdView.setVisibility(View.VISIBLE);
			bIsAdsBannerHidden = false;
		} else if (!bShouldDisplayAds && !bIsAdsBannerHidden) {
			mAdView.setVisibility(View.GONE);
			bIsAdsBannerHidden = true;
		}
		//End of Show AdsBanner
    }
    
	/**
	 * Compares the pairs ivSetter and ivRFW1, ivMB1 and ivMB2, and ivLFW1 and ivLFW2. The view
	 * with the smaller top margin gets its drawable without _back, and the other gets a _back
	 * drawable. On a tie the else branch runs, giving the first view of the pair the _back
	 * drawable.
	 */
	private void findBackRowPlayer() {
    	RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivSetter.getLayoutParams();
    	RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivRFW1.getLayoutParams();
    	if (lp1.topMargin < lp2.topMargin) {
	    	ivSetter.setImageResource(R.drawable.man_setter);
	    	ivRFW1.setImageResource(R.drawable.man_rfs_back);
    	} else {
	    	ivSetter.setImageResource(R.drawable.man_setter_back);
	    	ivRFW1.setImageResource(R.drawable.man_rfs);
    	}
    	
    	lp1 = (RelativeLayout.LayoutParams) ivMB1.getLayoutParams();
    	lp2 = (RelativeLayout.LayoutParams) ivMB2.getLayoutParams();
    	if (lp1.topMargin < lp2.topMargin) {
	    	ivMB1.setImageResource(R.drawable.man_mb);
	    	ivMB2.setImageResource(R.drawable.man_mb_back);
    	} else {
	    	ivMB1.setImageResource(R.drawable.man_mb_back);
	    	ivMB2.setImageResource(R.drawable.man_mb);
    	}
    	
    	lp1 = (RelativeLayout.LayoutParams) ivLFW1.getLayoutParams();
    	lp2 = (RelativeLayout.LayoutParams) ivLFW2.getLayoutParams();
    	if (lp1.topMargin < lp2.topMargin) {
	    	ivLFW1.setImageResource(R.drawable.man_lfw);
	    	ivLFW2.setImageResource(R.drawable.man_fs_back);
    	} else {
	    	ivLFW1.setImageResource(R.drawable.man_fs_back);
	    	ivLFW2.setImageResource(R.drawable.man_lfw);
    	}
	}

	/**
	 * Remembers whether HideAdsBanner last hid the banner. It starts false even when onCreate hid
	 * the banner directly; the next HideAdsBanner call then brings it in line.
	 */
	boolean bIsAdsBannerHidden = false;
 //***** End of Initial Methods *****
	boolean bIsShowRemark = true;
}
