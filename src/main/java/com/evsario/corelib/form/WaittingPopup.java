/*
 * Shows a full-size overlay with a rotating image, centred over either a caller-supplied ViewGroup
 * or a FormManager's layout, and blocks touches to the views underneath while it is visible. Each
 * constructor attaches the popup to its parent at once, sized to the parent's current size, and
 * records which mode it was built in. start runs the rotation, and setMessage fills a text line
 * that only the container variant creates. dismiss detaches the popup by the route its mode
 * dictates.
 */
package com.evsario.corelib.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

public class WaittingPopup extends RelativeLayout { 
	/**
	 * Computed per instance through Util.calcResize; these are the image box sizes whose halves
	 * the centring margins below subtract.
	 */
	public final int IMG_SIZE_W = Util.calcResize(79, 1);
	public final int IMG_SIZE_H = Util.calcResize(79, 0);
	public final int MESSAGE_SIZE_H = Util.calcResize(45, 0);
	
	private static final int MODE_FORM = 0;
	private static final int MODE_CONTAINER = 1;
	
	/**
	 * The container constructor leaves this default in place; only the FormManager constructor
	 * switches it to MODE_FORM, and dismiss branches on it.
	 */
	private int mode = MODE_CONTAINER;
	private FormManager formManager = null;
	private ViewGroup container = null;
	private LinearLayout layout = null;
	private ImageView imageView = null;
	private Animation rotateAnimation = null;
	private TextView messageView = null;
	
	public WaittingPopup(Context context, ViewGroup container) {
		super(context);
		this.formManager = null;
		this.container = container;
		
		this.layout = new LinearLayout(context);
		// 1 is LinearLayout.VERTICAL.
		this.layout.setOrientation(1);
		
		this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_progress_rotate);
		
		Drawable drawable = ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -396052041, -705804084, 932889345));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IMG_SIZE_W, IMG_SIZE_H);
		this.imageView = new ImageView(context);
		this.imageView.setImageDrawable(drawable);
		this.layout.addView(this.imageView, layoutParams);
		
		this.messageView = new TextView(context);
		this.messageView.setTypeface(ResourceManager.getFont());
		this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		this.messageView.setTextColor(Color.rgb(110, 110, 110));
		this.messageView.setGravity(Gravity.CENTER);
		
		// Being clickable makes the popup consume touches that reach it, so taps do not fall
		// through to sibling views beneath. The empty BitmapDrawable gives it a blank background.
		setFocusable(true);
		setClickable(true);
		setBackgroundDrawable(new BitmapDrawable());
		
		// Show view
		int w = container.getWidth();
		int h = container.getHeight();
		LayoutParams containerParams = new LayoutParams(w, h);
		containerParams.setMargins(0, 0, 0, 0);
		container.addView(this, containerParams);
		LayoutParams rotateParams = new LayoutParams(IMG_SIZE_W, IMG_SIZE_H);
		// Centres the image box: with w 480 and an image width of 80, the left margin is 240 - 40
		// = 200; the top margin works the same way with h.
		rotateParams.setMargins(w / 2 - IMG_SIZE_W / 2, h / 2 - IMG_SIZE_H / 2, 0, 0);
		addView(this.layout, rotateParams);
		
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, MESSAGE_SIZE_H);
		// The top margin puts the text just below the centred image: with h 800 and an image
		// height of 80, it starts at 400 + 40 = 440.
		messageParams.setMargins(0, h / 2 + IMG_SIZE_H / 2, 0, 0);
		addView(this.messageView, messageParams);
	}
	
	/**
	 * Form mode creates no message view, so setMessage does nothing on this variant. The popup is
	 * added to formManager's layout, sized to its form rectangle.
	 */
	public WaittingPopup(Context context, FormManager formManager) {
		super(context);
		
		this.mode = MODE_FORM;
		this.formManager = formManager;
		this.container = null;
		
		this.layout = new LinearLayout(context);
		
		this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_progress_rotate);
		
		Drawable drawable = ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -396052041, -705804084, 932889345));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IMG_SIZE_W, IMG_SIZE_H);
		this.imageView = new ImageView(context);
		this.imageView.setImageDrawable(drawable);
		this.layout.addView(this.imageView, layoutParams);
		
		setFocusable(true);
		setClickable(true);
		setBackgroundDrawable(new BitmapDrawable());
		
		// Show view
		int w = (int)this.formManager.getFormRect().width();
		int h = (int)this.formManager.getFormRect().height();
		LayoutParams containerParams = new LayoutParams(w, h);
		containerParams.setMargins(0, 0, 0, 0);
		this.formManager.getLayout().addView(this, containerParams);
		LayoutParams rotateParams = new LayoutParams(IMG_SIZE_W, IMG_SIZE_H);
		rotateParams.setMargins(w / 2 - IMG_SIZE_W / 2, h / 2 - IMG_SIZE_H / 2, 0, 0);
		addView(this.layout, rotateParams);
	}
	
	/**
	 * Drops the image and animation references first, so start must not be called after dismiss.
	 * In form mode the child scan only checks whether any WaittingPopup is present and then
	 * removes this instance. clearWaitCursor runs whether or not one was found. Any exception is
	 * printed and swallowed, leaving formManager set. Clearing formManager or container makes a
	 * second call do nothing.
	 */
	public void dismiss()
	{
		this.layout = null;
		this.imageView = null;
		this.rotateAnimation = null;
		
		if (this.mode == MODE_FORM) {
			if (this.formManager != null && this.formManager.getLayout() != null) {
				try {
					int number = this.formManager.getLayout().getChildCount();
					for (int index = 0; index < number; index++) {
						View view = this.formManager.getLayout().getChildAt(index);
						if (view instanceof WaittingPopup) {
							this.formManager.getLayout().removeView(this);
							break;
						}
					}
					this.formManager.clearWaitCursor();
					this.formManager = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (this.container != null) {
				this.container.removeView(this);
				this.container = null;
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // The action value is read and discarded; the result does not depend on it.
	    ev.getAction();
		
	    // intercept every touch so the child views beneath never receive it
	    return true;
	}
	
	public void setMessage(String message)
	{
		// This check covers the form-mode popup, which has no message view.
		if (this.messageView != null) {
			this.messageView.setText(message);
		}
	}
	
	public void start() 
	{
		// Plays the rotation loaded from R.anim.anim_progress_rotate on the image; call it after
		// construction and before dismiss.
		this.imageView.startAnimation(this.rotateAnimation);
	}
}
