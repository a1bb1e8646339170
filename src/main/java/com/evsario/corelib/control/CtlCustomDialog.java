/*
 * Wraps a caller's view in a coloured LinearLayout of the given size, centred horizontally at the
 * bottom, and shows it as a dialog that fixes the main activity's orientation when it is
 * constructed.
 */
package com.evsario.corelib.control;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsario.corelib.R;
import com.evsario.corelib.util.Util;

/**
 * 화면 방향을 지정하여 띄우는 사용자 정의 다이얼로그.
 *
 */
public class CtlCustomDialog extends Dialog {

	/**
	 * Always forces portrait on the main activity.
	 */
	private CtlCustomDialog(Context context) { //Screen의 방향을 고정시켜준다.
		super(context);
		Util.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	private CtlCustomDialog(Context context, int theme , int curOrientation) {  // 생성자 . 
	        super(context, theme);
	        // 0 forces portrait and 1 forces landscape; any other value leaves the activity's
	        // orientation as it was.
	        if(curOrientation == 0){
				Util.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	        }
	        else if(curOrientation == 1) {
				Util.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        }
	}

	public static class Builder {
	 
	    Context context;
	 
	    public Builder(Context context) {
	        this.context = context;
	    }
	    
	    @SuppressWarnings("deprecation")
		public CtlCustomDialog create(View view, int width, int height, int color , int curOrientation) { //Custom된 orientation을 넘겨받음.
	 
	        // The orientation request is made here, while the dialog is built, not when it is
	        // shown.
	        final CtlCustomDialog dialog = new CtlCustomDialog(context, 
	                R.style.Theme_CustomDialog , curOrientation);
	        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(width, height);
	 
	        LinearLayout linear = new LinearLayout(context);
	        linear.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	        linear.setBackgroundColor(color);
	        // The wrapped view and the outer layout both receive the same width and height.
	        linear.addView(view, margin);


	 
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
	
	        dialog.setContentView(linear, params);
	        return dialog;
	    }
	   
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
	}


}
