/*
 * Dialog frame with a title bar above a nine-patch content panel; the title bar holds a centered
 * title and a close button that dismisses the dialog. The constructor builds the whole view tree
 * at once. Both setContentView overrides then swap only the panel's child, so subclasses supply
 * their body without losing the title bar. Every size is scaled through Util.calcMainResize.
 */
package com.evsario.corelib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

public class CommonBasePopup extends Dialog {
	
	/**
	 * Public, mutable and static: initDialog reads it once per construction, so assigning it
	 * changes only popups built afterwards, across every subclass.
	 */
	public static int LAYOUT_WIDTH = Util.calcMainResize(278,1);
	
	protected Context context;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	protected TextView titleView;
	protected Button closeButton;
	
	/**
	 * Field initializers run before the constructor body, so these sizes are already set when
	 * initDialog uses them.
	 */
	protected int titleHeight = Util.calcMainResize(38,0);
	protected int closeButtonSize = Util.calcMainResize(24,0);
	
	// popup row height
	protected int rowHeight = Util.calcMainResize(40, 0);
	// popup max visible rows
	protected int maxVisibleRows = 4;

	/**
	 * Builds the frame here, so contentLayout exists before any caller or subclass reaches the
	 * setContentView overrides.
	 */
	public CommonBasePopup(Context context) {
		
		super(context, R.style.Theme_CustomMessageDialog);
		this.context = context;
		initDialog();
	}

	public void initDialog() {
		int q3 = Util.calcMainResize(9,1);
		
		rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		contentLayout = new LinearLayout(getContext());
		contentLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1611190241, 895078964, -1992542445)));
		contentLayout.setGravity(Gravity.CENTER);
		// No top padding, so content starts directly under the title bar; q3 pads the left, right
		// and bottom.
		contentLayout.setPadding(q3, 0, q3, q3);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(LAYOUT_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		FrameLayout titlelayout = new FrameLayout(getContext());
		titlelayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1600257342, 258350653)));
		
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, titleHeight);
		flp.gravity = Gravity.CENTER;
		
		titleView = new TextView(getContext());
		titleView.setTypeface(ResourceManager.getFont());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(5));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);

		FrameLayout.LayoutParams cflp = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
		// Right-aligned and vertically centered in the title bar, kept q3 from its right edge.
		cflp.gravity = Gravity.CENTER | Gravity.RIGHT;
		cflp.setMargins(0, 0, q3, 0);
		
		closeButton = new Button(getContext());
		closeButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1342269998, -2022073176)));
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismiss();
			}
		});
		
		titlelayout.addView(titleView, flp);
		titlelayout.addView(closeButton, cflp);
		
		rootLayout.addView(titlelayout);
		rootLayout.addView(contentLayout);
		// Calls the base method directly because this class overrides setContentView to fill
		// contentLayout; going through the override would put rootLayout inside its own child.
		super.setContentView(rootLayout);
	}
	
	@Override
	public void setContentView(View view) {
		
		// Clears the panel first, so each call replaces the previous body instead of stacking
		// views.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		
		contentLayout.removeAllViews();
		contentLayout.addView(view, params);
	}
	
	public void setShowClose(boolean isShow) {
		
		closeButton.setVisibility(isShow ? View.VISIBLE : View.GONE );
	}
	
	public void setTitle(String title) {
		
		titleView.setText(title);
	}
}
