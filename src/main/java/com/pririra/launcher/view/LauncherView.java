/*
 * Shows an empty full-screen LinearLayout, vibrates once for 300 ms when the intent carries a true
 * boolean under vibrateExtra, and finishes itself as soon as it stops. onCreate and onNewIntent
 * repeat the same layout and vibration steps, so an intent delivered to a running instance behaves
 * like a fresh launch. Because onStop calls finish, the activity is not kept once it is no longer
 * visible.
 */
package com.pririra.launcher.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.LinearLayout;

import com.pririra.util.PririraLog;
import com.stealien.const_;

import app.core.CallOverlay;
import app.core.Labels;

public class LauncherView extends Activity {

	/**
	 * Intent extra key read by onCreate and onNewIntent; it is public and static, so other classes
	 * can use the same key when building the intent.
	 */
	public static String vibrateExtra = Labels.decode(const_.S1(452));
	
	/** Called when the activity is first created. */   
    @Override    
    public void onCreate(Bundle savedInstanceState) {        
    	String tag = const_.S1(453);
    	super.onCreate(savedInstanceState);
    	PririraLog.d(CallOverlay.decode(tag), Labels.decode(const_.S1(454)));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
        LinearLayout ll = new LinearLayout(this);  
        ll.setLayoutParams(llp);  
        setContentView(ll);  

        Intent intent = getIntent();
        // A missing extra reads as false, so the activity only vibrates when the intent asks for
        // it.
        boolean isVibrate = intent.getBooleanExtra(vibrateExtra, false);
        if(isVibrate) {
        	Vibrator v = (Vibrator) getSystemService(CallOverlay.decode(const_.S1(455)));
        	try {
        		// VibrationEffect exists only from API 26, so older devices skip the vibration
        		// entirely; any exception from vibrate, including a null Vibrator, is logged and
        		// swallowed so the activity still starts.
        		if(Build.VERSION.SDK_INT >= 26) {
        			v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        			PririraLog.d(Labels.decode(""), CallOverlay.decode(""));
        		}
        	} catch(Exception e) {
    			PririraLog.printStackTrace(e);
        	}
        }
    }@Override 
	public void onDestroy() { 
	     super.onDestroy(); 
	} @Override 
	public void onNewIntent(Intent intent) { 
		String tag = const_.S1(456);
		super.onNewIntent(intent); 
		PririraLog.d(CallOverlay.decode(tag), Labels.decode(const_.S1(457)));
	        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
	        LinearLayout ll = new LinearLayout(this);  
	        ll.setLayoutParams(llp);  
	        setContentView(ll);  

	        // Reads the intent passed in, not getIntent(), which would still return the intent
	        // that first created the activity.
	        boolean isVibrate = intent.getBooleanExtra(vibrateExtra, false);
	        if(isVibrate) {
	        	Vibrator v = (Vibrator) getSystemService(CallOverlay.decode(const_.S1(458)));
	        	try {
	        		if(Build.VERSION.SDK_INT >= 26) {
	        			v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
	        			PririraLog.d(Labels.decode(""), CallOverlay.decode(""));
	        		}
	        	} catch(Exception e) {
	    			PririraLog.printStackTrace(e);
	        	}
	        }
    }@Override  
    public void onStop() {  
        super.onStop();  
        // Finishing on every stop keeps this activity from lingering behind other screens.
        finish();
    }
}
