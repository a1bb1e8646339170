/*
 * Builds and manages a modal popup layer that wraps either a form (a CtlForm and its FormManager)
 * or an arbitrary View, then registers it with the main activity through
 * MESSAGE_ADDREMOVE_FORMPOPUP, with arg 1 to add and 2 to remove. One of the initPopup or
 * initFramePopup overloads must run first. They set formManager, formContainer and the fullPopup,
 * centered and popupMode flags that later steer dismiss, resetPopupSize and resetScreenLayout.
 * Touch, key and back events are filtered here before the form sees them, and taps that a child
 * consumes are forwarded to the form as an event. releasePopup tears everything down and clears
 * the static instance.
 */
package com.evsario.corelib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.baseintrf.BaseActivity;
import com.evsario.corelib.baseintrf.PopupInterface;
import com.evsario.corelib.control.CtlForm;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

/**  
 * 
 * <p>Screen 처리를 위한 클래스이다.
 *
 */
public class FormPopup extends RelativeLayout implements View.OnClickListener, PopupInterface {
	/**
	 * Most recently constructed popup: each constructor overwrites it and releasePopup sets it
	 * back to null, so it holds at most one popup at a time.
	 */
	protected static FormPopup instance = null;
	/**
	 * Captured once at construction; every add and remove message for this popup is sent through
	 * it.
	 */
	protected BaseActivity baseActivity;
	
	/**
	 * Set to true only by the CtlForm initPopup overloads when the form fills the main view. It
	 * chooses between the fixed-size and full-size branches of resetPopupSize and
	 * resetScreenLayout.
	 */
	private boolean fullPopup = false;	
	/**
	 * Set only by the initFramePopup overloads. It makes resetPopupSize leave margins at zero, and
	 * it sends resetScreenLayout into its navigation-bar branch.
	 */
	private boolean centered = false;
	/**
	 * Forced to 0 by initFramePopup(Context, CtlForm, String) and parsed from popupType by
	 * initPopup(Context, CtlForm, String). It is passed as the second argument of the add and
	 * remove messages, and 0 also turns on the dim backdrop in those overloads.
	 */
	private int popupMode = 0;
	/**
	 * Mirrors the inverse of the last onWindowFocusChanged value; while it is true, both key
	 * dispatch paths swallow every key event.
	 */
	boolean windowUnfocused = false;
	
	/**
	 * Registering in the static instance happens here, so constructing a second popup replaces the
	 * reference to the first.
	 */
	public FormPopup(Context context) {
		super(context);
		instance = this;
		baseActivity = Util.getMainActivity();
	}
	
	/**
	 * Returns null before any popup is built and after releasePopup has run.
	 */
	public static FormPopup getInstance() {
		return instance;
	}

	 /**
	  * Notified only by dismiss; hidePopup and direct releasePopup calls skip it.
	  */
	 PopupWindow.OnDismissListener dismissListener;

	 public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		 dismissListener = listener;
	 }

	/**
	 * Closes the popup unless the attached form reports it cannot cancel itself. The listener runs
	 * before releasePopup, so formManager is still alive during the callback. With no form
	 * attached (the plain View overloads), dismiss always proceeds.
	 */
	@Override
	public void dismiss() {
		if (formManager != null && !formManager.isCancelableSelf()) {
			return;
		}
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		
		releasePopup();
	}

	/**
	 * While the window lacks focus, returning true consumes the key, so no child view receives it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (windowUnfocused) {
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Same focus gate as dispatchKeyEvent, applied before the input method sees the key.
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (windowUnfocused) {
			return true;
		}

		return super.dispatchKeyEventPreIme(event);
	}
	
	/**
	 * Coordinates of the last ACTION_DOWN that a child consumed; the matching ACTION_UP compares
	 * against them to decide whether the gesture was a tap.
	 */
	public float downX;
	public float downY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Children get the event first, and tap tracking only runs when one of them consumed it;
		// the original result is returned unchanged either way.
		boolean result = super.dispatchTouchEvent(event);
        	
		if (result == true) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				{
					downX = event.getX();
					downY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				{
					// Unless an edit field flagged this gesture, the soft keypad is hidden. The
					// flag is then cleared so it affects a single gesture only.
					if (CtlCommon.getEditActionUp() == false) {
						CtlCommon.hideKeypad(Util.getMainActivity());
					}
					CtlCommon.setEditActionUp(false);

					// released within 10px of the press point: treat as a tap
					float upX = event.getX();
					float upY = event.getY();
					// The bounds are strict on both axes. A press at (100,200) and a release at
					// (109,195) counts as a tap, but a release at (110,200) does not, because 110
					// < 110 fails.
					if (downX - 10 < upX && upX < downX + 10 &&
						downY - 10 < upY && upY < downY + 10) {

						// The tap event is fired 100 ms later on the UI thread, after the current
						// dispatch finishes. formManager is checked again inside the runnable
						// because the popup may have been released in the meantime.
						postDelayed(new Runnable() {
							@Override
							public void run() {
								if (formManager != null) {
									formManager.fireEvent(StringDecryptor.decryptBytesVariant03(-1968202457, 1686511819, new byte[]{}), StringDecryptor.decryptBytesVariant01(new byte[]{}, -672910880, -1660420268), StringDecryptor.decryptBytesVariant09(1126804905, new byte[]{}, 65796467, 694243248, -1818486913), StringDecryptor.decryptBytesVariant09(1126804905, new byte[]{}, 65796467, 694243248, -1818486913));
								}
							}
						}, 100);
					}
				}
				break;
			}
		}

		return result;
	}
	
	/**
	 * Set by every CtlForm init overload and nulled by releasePopup; nearly every method guards on
	 * it before delegating.
	 */
	protected FormManager formManager = null;
	public FormManager getFormManager() {
		return formManager;
	}

	/**
	 * Called once by releasePopup and then cleared, so it fires at most once per registration.
	 */
	protected OnAccountListDismissListener accountListDismissListener = null;

	protected boolean keepSize = false;
	
	/**
	 * 
	 * @return 레이아웃 모드
	 */
	public int getPopupLayoutMode() {
		// Falls back to 3 when no form is attached; 3 is also the only mode for which
		// resetPopupSize does any resizing.
		if (formManager == null) {
			return 3;
		}
		
		return formManager.getLayoutMode();
	}
	
	/**
	 * Releases directly, skipping both the cancelable check and the dismiss listener that dismiss
	 * applies.
	 */
	public void hidePopup() {
		releasePopup();
	}

	/**
	 * Builds a captioned frame: a vertical LinearLayout holds a 66-unit navigation bar above the
	 * form, placed on a translucent backdrop that dismisses on click. The caption type picks the
	 * bar buttons: 1 gives left and right, 3 gives left only, 5 gives center and right, and any
	 * other value gives right only. The label is always added first. Throughout this class,
	 * Util.calcResize gets 1 as its second argument for widths and 0 for heights.
	 */
	public void initFramePopup(Context context, CtlForm view) {
		FormPopup popup = this;
        formManager = view.getFormManager();
        popup.setFocusable(true);

        view.setVisibility(View.VISIBLE);
        
        LinearLayout layoutFrame = new LinearLayout(getContext());
        layoutFrame.setOrientation(LinearLayout.VERTICAL);
        
        FrameLayout.LayoutParams navi_params = new FrameLayout.LayoutParams(-1, Util.calcMainResize(66, 0));
        FrameLayout navigationBar = new FrameLayout(getContext());
		navigationBar.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant07(-113865105, 280619918, -839923893, new byte[]{})));
		navigationBar.setPadding(0, navigationBar.getPaddingTop(), 0, navigationBar.getPaddingBottom());

		FrameLayout.LayoutParams pLabel = new FrameLayout.LayoutParams(-1, -1);
		pLabel.gravity = Gravity.CENTER;
		
		TextView labelCaption = new TextView(getContext());
		labelCaption.setTypeface(ResourceManager.getFont());
		labelCaption.setTextSize(0, ResourceManager.getFontSize(6));
		labelCaption.setTextColor(Color.WHITE);
		labelCaption.setGravity(Gravity.CENTER);
		labelCaption.setText(formManager.getScreenName());
		// This empty listener makes the caption consume clicks. Without it, a click on the caption
		// would fall through to the backdrop, whose listener calls dismiss.
		labelCaption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// background touch block
			}
		});
		
		FrameLayout.LayoutParams pLeftBtn = new FrameLayout.LayoutParams(Util.calcResize(45, 1), Util.calcResize(45, 0));
		pLeftBtn.leftMargin = Util.calcResize(15, 1);
		pLeftBtn.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		
		Button buttonLeft = new Button(getContext());
		buttonLeft.setContentDescription(StringDecryptor.decryptBytesVariant07(947138024, -1669304132, -538832391, new byte[]{}));
		buttonLeft.setBackgroundDrawable(ResourceManager.getNorImage(StringDecryptor.decryptBytesVariant05(1454625388, new byte[]{}, -1008328777, 1553322439)));
		// The left button only fires an event on the form; it never closes the popup.
		buttonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (formManager != null) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant12(-272780497, -1914187996, -660496696, -203898250, new byte[]{}), StringDecryptor.decryptBytesVariant06(-300657179, -664507929, new byte[]{}, 749932640), StringDecryptor.decryptBytesVariant03(1828229462, -1424334949, new byte[]{}), StringDecryptor.decryptBytesVariant03(1828229462, -1424334949, new byte[]{}));
				}
			}
		});
		
		FrameLayout.LayoutParams pCenterBtn = new FrameLayout.LayoutParams(Util.calcResize(73, 1), Util.calcResize(45, 0));
		pCenterBtn.leftMargin = Util.calcResize(15, 1);
		pCenterBtn.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		
		Button buttonCenter = new Button(getContext());
		buttonCenter.setContentDescription(StringDecryptor.decryptBytesVariant09(1967092441, new byte[]{}, -1808535181, -1128431877, 983724314));
		buttonCenter.setText(StringDecryptor.decryptBytesVariant09(1967092441, new byte[]{}, -1808535181, -1128431877, 983724314));
		buttonCenter.setTextColor(Color.rgb(0x77, 0x7d, 0x8b));
		buttonCenter.setPadding(0, 0, 0, 0);
		buttonCenter.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant03(735804440, -1069649251, new byte[]{})));
		// The fourth event argument is built with String.format from two fixed pieces; the other
		// arguments are fixed strings.
		buttonCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (formManager != null) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant02(-1218422082, new byte[]{}, 1279451314), StringDecryptor.decryptBytesVariant11(2064696607, 469328088, -1567916652, new byte[]{}, 1075636137), StringDecryptor.decryptBytesVariant04(new byte[]{}, -1199757369, -1551675886, -819543045), String.format(StringDecryptor.decryptBytesVariant03(1802499601, -2126400911, new byte[]{}), StringDecryptor.decryptBytesVariant12(-160323079, -1682711661, -2000266302, 866794740, new byte[]{}), StringDecryptor.decryptBytesVariant12(-2021463664, -1688918937, 1785706793, 577205151, new byte[]{})));
				}
			}
		});		
		
		FrameLayout.LayoutParams pRightBtn = new FrameLayout.LayoutParams(Util.calcResize(45, 1), Util.calcResize(45, 0));
		pRightBtn.rightMargin = Util.calcResize(15, 1);
		pRightBtn.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		
		Button buttonRight = new Button(getContext());
		buttonRight.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[]{}, 960414549, -300799482, 174385957));
		buttonRight.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant09(1081857806, new byte[]{}, -145148251, -1672410361, 1158878267)));
		buttonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (formManager != null) {
					formManager.fireEvent(StringDecryptor.decryptBytesVariant03(-442995498, 1668395723, new byte[]{}), StringDecryptor.decryptBytesVariant07(162409563, -687472483, 1260199146, new byte[]{}), StringDecryptor.decryptBytesVariant02(-414567180, new byte[]{}, 960415653), String.format(StringDecryptor.decryptBytesVariant06(2132256004, 164523658, new byte[]{}, 1407305658), StringDecryptor.decryptBytesVariant06(1392222033, -227137955, new byte[]{}, 969882186), StringDecryptor.decryptBytesVariant08(new byte[]{-72}, 1204942386, 181038540, -1453278612, 310915768)));
				}
				// dismiss runs after the event even when formManager is null, and it still returns
				// early if the form is not self-cancelable.
				dismiss();
			}
		});		
		

		// The caption type is read once here; type 4 also controls vertical placement further
		// down.
		int captionType = formManager.getCaptionType();
		switch (captionType) {
		case 1:
			navigationBar.addView(labelCaption, pLabel);
			navigationBar.addView(buttonLeft, pLeftBtn);
			navigationBar.addView(buttonRight, pRightBtn);
			break;
		case 3:
			navigationBar.addView(labelCaption, pLabel);
			navigationBar.addView(buttonLeft, pLeftBtn);
			break;
		case 5:
			navigationBar.addView(labelCaption, pLabel);
			navigationBar.addView(buttonCenter, pCenterBtn);
			navigationBar.addView(buttonRight, pRightBtn);
			break;			
		default:
			navigationBar.addView(labelCaption, pLabel);
			navigationBar.addView(buttonRight, pRightBtn);
			break;
		}
		
		formContainer = new FrameLayout(context);

		// Applied below as bottom padding on the frame around the form container.
		int captionGap = Util.calcMainResize(3, 0);

		RectF winRt;

		// Screen type 1 selects the horizontal source rect; any other value, including 0, selects
		// the vertical one. The (int) casts truncate fractional sizes.
		if (formManager.getScreenType() == 1) {
			winRt = formManager.m_rectOrgHorzForm;
		} else {
			winRt = formManager.m_rectOrgVertForm;
		}
		FrameLayout.LayoutParams formParam = new FrameLayout.LayoutParams((int)winRt.width(), (int)winRt.height());
		formContainer.setLayoutParams(formParam);
		
		// A bottom type of 1 selects one nine-patch background; every other value selects the
		// other.
		int bottomType = formManager.getBottomType();
		if (bottomType == 1) {
			formContainer.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(1780717699, new byte[]{}, -633709287, 1241983093, -1427561282)));
		}
		else {
			formContainer.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant03(161808941, 623497993, new byte[]{})));
		}
		
		formContainer.addView(view);

		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams pFrame = new FrameLayout.LayoutParams(-2, -2);
		frameLayout.setLayoutParams(pFrame);
		if (bottomType == 1) {
			formContainer.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(1780717699, new byte[]{}, -633709287, 1241983093, -1427561282)));
		}
		else {
			formContainer.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant03(161808941, 623497993, new byte[]{})));
		}
		frameLayout.setPadding(0, 0, 0, captionGap);
		frameLayout.addView(formContainer);
		
		layoutFrame.addView(navigationBar, navi_params);
		layoutFrame.addView(frameLayout);

		FrameLayout backlayout = new FrameLayout(context);
		FrameLayout.LayoutParams pBack = new FrameLayout.LayoutParams(-2, -2);
		
		// Caption type 4 anchors the frame at the bottom centre with a bottom margin of two thirds
		// of the screen height. A height of 1200 gives (1200/3)*2 = 800, leaving the frame in the
		// upper third. The integer division truncates first, so 1000 gives 333*2 = 666.
		if (captionType == 4) {
			int height = Util.GetScreenHeight(formManager.getScreenType() != 0);
			int topMargin = (height / 3) * 2;
			pBack.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			pBack.setMargins(0, 0, 0, topMargin);
			backlayout.addView(layoutFrame, pBack);
		} else {
			pBack.gravity = Gravity.CENTER;
			backlayout.addView(layoutFrame, pBack);
		}
		// Black at alpha 100 of 255 dims whatever lies behind the popup.
		backlayout.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
		// A click on the backdrop goes through dismiss, so it is ignored while the form is not
		// self-cancelable.
		backlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();		
			}
		});
		
		popup.addView(backlayout, -1, -1);
		// Arg 1 asks the activity to add this popup, and releasePopup later sends 2 to remove it.
		// This overload passes 0 as the mode without changing popupMode.
		baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 1, 0, popup);
		backlayout.setVisibility(VISIBLE);
		
		centered = true;
	}
	
	/**
	 * Builds the frame variant that resetScreenLayout recognises: a FrameLayout whose first child
	 * is the form container, with a top margin, and whose second child is a 62-unit navigation bar
	 * drawn over it. It adds a close button, a hidden FloatingView pinned to the bottom, and a
	 * backdrop that absorbs clicks instead of dismissing. It finishes by firing an initial event
	 * on the form once the popup is shown.
	 */
	public void initFramePopup(Context context, CtlForm view, String popupType) {		
		FormPopup popup = this;
        formManager = view.getFormManager();
        popupMode = 0;
        
        popup.setFocusable(true);

        view.setVisibility(View.VISIBLE);
        
        int captionHeight = Util.calcMainResize(62, 0);
        
		FrameLayout layoutFrame = new FrameLayout(getContext());
        
        FrameLayout navigationBar = new FrameLayout(getContext());
		navigationBar.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant11(-1598426903, 575561756, -154731007, new byte[]{}, -333816670)));

		TextView labelCaption = new TextView(getContext());
		labelCaption.setTypeface(ResourceManager.getFontBold());
		labelCaption.setTextSize(0, ResourceManager.getFontSize(5));
		labelCaption.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		labelCaption.setGravity(Gravity.CENTER);
		labelCaption.setText(formManager.getScreenName());
		labelCaption.setSingleLine();
		labelCaption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		FrameLayout.LayoutParams pRightBtn = new FrameLayout.LayoutParams(Util.calcResize(60, 1), Util.calcResize(60, 0));
		pRightBtn.gravity = Gravity.RIGHT;
		
		FrameLayout.LayoutParams pRightBtnMargin = new FrameLayout.LayoutParams(Util.calcResize(40, 1), LayoutParams.MATCH_PARENT);
		pRightBtnMargin.gravity = Gravity.RIGHT;
		pRightBtnMargin.rightMargin = Util.calcResize(18, 1);
		
		TextView buttonRight = new TextView(getContext());
		buttonRight.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant09(1081857806, new byte[]{}, -145148251, -1672410361, 1158878267)));
		// Order matters here. dismiss may release the popup, which destroys the FormManager and
		// clears the field. That is why closeForm and the event are then reached through the
		// CtlForm's own getFormManager and not through the field.
		buttonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				
				if (view != null) {
					view.getFormManager().closeForm();
					view.getFormManager().fireEvent(StringDecryptor.decryptBytesVariant04(new byte[]{}, -447539606, -1089315544, 240347923), StringDecryptor.decryptBytesVariant03(551075331, -477192772, new byte[]{}), StringDecryptor.decryptBytesVariant12(-585600674, 2016329029, 519618410, 1955367002, new byte[]{}), StringDecryptor.decryptBytesVariant12(-585600674, 2016329029, 519618410, 1955367002, new byte[]{}));				
				}
			}
		});
		// The caption goes in before the button so resetScreenLayout finds them at child indices 0
		// and 1 and casts both to TextView.
		navigationBar.addView(labelCaption, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
		navigationBar.addView(buttonRight, pRightBtn);
        
		formContainer = new FrameLayout(context);
		formContainer.addView(view);
		
		view.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant02(-639288716, new byte[]{}, 244244647)));
		
		FrameLayout.LayoutParams navi_params = new FrameLayout.LayoutParams(-1, captionHeight);
		FrameLayout.LayoutParams form_params = new FrameLayout.LayoutParams(-1, -2);
		form_params.topMargin =  Util.calcResize(60,0);
		// The container is added before the navigation bar, so the bar draws on top.
		// resetScreenLayout also relies on formContainer being child 0 to tell this layout apart
		// from the other frame overload.
		layoutFrame.addView(formContainer, form_params);
		layoutFrame.addView(navigationBar, navi_params);
		// The caption size is recomputed against the form width minus 120 width units, which
		// leaves room for the close button. Because it needs the form's width, this has to happen
		// after the form is placed.
		labelCaption.setTextSize(0, ResourceManager.getFontSize(formManager.getScreenName(), view.getWidthVal()-Util.calcResize(120,1),5));
		
		FrameLayout backlayout = new FrameLayout(context);
		FrameLayout.LayoutParams pBack = new FrameLayout.LayoutParams(-2, -2);
		pBack.gravity = Gravity.CENTER;
		backlayout.addView(layoutFrame, pBack);
		// popupMode was set to 0 at the top of this method, so this branch always adds the dim
		// backdrop here.
		if (popupMode == 0) {
			backlayout.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
		}
		
		// Unlike the other frame overload, clicks on the backdrop are consumed and do not close
		// the popup.
		backlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Stays hidden until setFloatingType fills it with buttons; 114 height units matches the
		// bar's 1-unit separator plus its 113-unit button row.
		floatingView = new FloatingView(context, formManager);
		floatingView.setVisibility(GONE);
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(-1, Util.calcResize(114, 0),  Gravity.BOTTOM);
		backlayout.addView(floatingView, fParams);
		
		popup.addView(backlayout, -1, -1);
		
		popup.setGravity(Gravity.CENTER);
		
		centered = true;
		
		baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 1, popupMode, popup);
		
		backlayout.setVisibility(VISIBLE);
		formContainer.setVisibility(VISIBLE);
		
		formManager.fireEvent(StringDecryptor.decryptBytesVariant05(-2059305851, new byte[]{}, 1184370595, 1023758655), StringDecryptor.decryptBytesVariant07(-2035566503, -176544346, -93203219, new byte[]{}), StringDecryptor.decryptBytesVariant02(837945402, new byte[0], -641881294), StringDecryptor.decryptBytesVariant02(837945402, new byte[0], -641881294));
	}
	
	/**
	 * Inflates popup_main_form and fills its view_main_popup_form slot with v, sized full-width
	 * and wrap-content. No FormManager is attached, so dismiss skips the cancelable check and
	 * releasePopup has nothing to destroy.
	 */
	public void initPopup(Context context, View v) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant02(2080023979, new byte[]{}, 996374720));
	    LinearLayout layoutPopup = (LinearLayout) inflater.inflate(R.layout.popup_main_form, null);
	    FrameLayout popupForm = (FrameLayout) layoutPopup.findViewById(R.id.view_main_popup_form);
	    FrameLayout.LayoutParams pLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    popupForm.addView(v, pLayout);
	    // The empty listener keeps taps on the form area from reaching anything beneath it.
	    popupForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
			}
		});
	    this.setFocusable(true);
	    
	    LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    this.addView(layoutPopup, lParams);
	    baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 1, 0, this);
	    layoutPopup.setVisibility(VISIBLE);
		}
	
	/**
	 * Positions v at rect.left and rect.top as given, while its width and height are scaled
	 * through calcResize, inside a transparent full-screen layer. A tap on that layer outside v
	 * goes to the outside-click listener instead of dismissing the popup.
	 */
	public void initPopup(Context context, View v, Rect rect) {
		this.setFocusable(true);
        FrameLayout popupForm = new FrameLayout(context);
        FrameLayout.LayoutParams pLayout = new FrameLayout.LayoutParams(Util.calcResize(rect.width(), 1), Util.calcResize(rect.height(), 0));
        pLayout.gravity = Gravity.NO_GRAVITY;
        pLayout.setMargins(rect.left, rect.top, 0, 0);
        popupForm.setBackgroundDrawable(new ColorDrawable(0));
        popupForm.addView(v, pLayout);
        popupForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				if (outSideClickListener != null) {
					outSideClickListener.onOutSideClick();
				}
			}
		});

		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(popupForm, lParams);

		baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 1, 0, this);
		popupForm.setVisibility(VISIBLE);
	}	
	
	
	/**
	 * Like the two-argument overload, but it uses the caller's layout params for v and wraps the
	 * whole popup in content-sized, centred params.
	 */
	public void initPopup(Context context, View v, FrameLayout.LayoutParams param) {
	    LinearLayout layoutPopup = (LinearLayout) ((LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant02(2080023979, new byte[]{}, 996374720))).inflate(R.layout.popup_main_form, null);
	    FrameLayout popupForm = (FrameLayout) layoutPopup.findViewById(R.id.view_main_popup_form);
	    popupForm.addView(v, param);
	    popupForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	    this.setFocusable(true);
	    layoutPopup.setGravity(Gravity.CENTER);
	    this.setGravity(Gravity.CENTER);
	    LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    this.addView(layoutPopup, lParams);
	    baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 1, 0, this);
	    layoutPopup.setVisibility(VISIBLE);
	}

	/**
	 * Wraps the CtlForm in every CtlForm overload. resetPopupSize, resetScreenLayout and
	 * setOverlapTopPos rewrite its layout params, and scrollPopup scrolls it. The plain View
	 * overloads never set it or formManager, so the methods that use it do nothing for those
	 * popups.
	 */
	private FrameLayout formContainer;
	
	/**
	 * Centres the form at its natural size when it is at least 10 px smaller than the handset in
	 * both directions. Otherwise it fills the main view as a full popup with no dim backdrop. In
	 * both cases a click on the backdrop calls dismiss.
	 */
	public void initPopup(Context context, CtlForm view) {
		FormPopup popup = this;
		formManager = view.getFormManager();
        popup.setFocusable(true);

        view.setVisibility(View.VISIBLE);

		RectF winRT = formManager.getFormRect();

		boolean isHorizontal = formManager.getScreenType() != 0 ? true : false;

		View mainView = Util.getIMainView().getView();
		int baseWidth = mainView.getWidth();
		int baseHeight = mainView.getHeight();
	    
	    int gapLeft = 0;
	    // Each gap is half the free space. A handset width of 1080 and a form width of 720 give
	    // (1080-720)/2 = 180, and a form as wide as the handset leaves the gap at 0.
	    if (Util.GetHandsetWidth(isHorizontal) > (int)winRT.width()) {
	    	gapLeft = (int)(Util.GetHandsetWidth(isHorizontal) - winRT.width());
	    	gapLeft /= 2;
	    }

	    int gapTop = 0;
	    if (Util.GetHandsetHeight(isHorizontal) > (int)winRT.height()) {
	    	gapTop = (int)(Util.GetScreenHeight(isHorizontal) - winRT.height());
	    	gapTop /= 2;
	    }

	    FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams((int)winRT.width(), (int)winRT.height());
        
        FrameLayout bgLayout = new FrameLayout(context);
   	    formContainer = new FrameLayout(context);
   	    formContainer.addView(view);

		// Gaps under 10 px are treated as none; a form 16 px narrower than the handset yields 8,
		// which collapses to 0 and forces full mode.
		if (gapLeft < 10) {
			gapLeft = 0;
		}
		
		if (gapTop < 10) {
			gapTop = 0;
		}

	     // A single zero gap is enough to switch to full mode, where the container fills the
	     // backdrop and fullPopup is recorded for later relayouts.
	     if (gapLeft == 0  || gapTop == 0) {
			 bgLayout.setBackgroundColor(0);
		     bgLayout.addView(formContainer, -1, -1);

		     formParams.width = baseWidth;
		     formParams.height = baseHeight;

			 // A zero size means the main view has not been laid out yet. In that case the form is
			 // told to size itself with -1, -1 instead of taking measured pixels.
			 if (baseWidth <= 0 || baseHeight <= 0) {
			     view.changeFormSize(-1, -1);
	 		}

		     fullPopup = true;
	     }
	     else { 
		     // Centred mode positions the container with absolute left and top margins, with
		     // gravity turned off so that only the margins apply.
		     formParams.gravity = Gravity.NO_GRAVITY;
		     formParams.setMargins(gapLeft, gapTop, 0, 0);
	    	 formContainer.setBackgroundColor(0);
			 bgLayout.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
			 bgLayout.addView(formContainer, formParams);
	     }

		bgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View onClickView) {
				dismiss();
			}
		});

		this.addView(bgLayout, -1, -1);
		// Passes whatever popupMode already holds, since this overload never assigns it.
		baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 1, popupMode, popup);

		bgLayout.setVisibility(VISIBLE);
	}

	/**
	 * Same gap logic as initPopup(Context, CtlForm), with these differences: popupType sets the
	 * mode, and in full mode the form's dim type can suppress the dim backdrop. A portrait form
	 * keeps its own height, only mode 0 dims in centred mode, backdrop clicks never dismiss, and a
	 * hidden FloatingView plus an initial form event are added.
	 */
	public void initPopup(Context context, CtlForm view, String popupType) {
		FormPopup popup = this;
        formManager = view.getFormManager();
        // A null or non-numeric popupType throws NumberFormatException here, before any view is
        // built.
        popupMode = Integer.parseInt(popupType);
        popup.setFocusable(true);

        view.setVisibility(View.VISIBLE);
		RectF winRT = formManager.getFormRect();

		boolean isHorizontal = formManager.getScreenType() != 0 ? true : false;
		
		View mainView = Util.getIMainView().getView();
		int baseWidth = mainView.getWidth();
		int baseHeight = mainView.getHeight();
	    
	    int gapLeft = 0;
	    if (Util.GetHandsetWidth(isHorizontal) > (int)winRT.width()) {
	    	gapLeft = (int)(Util.GetHandsetWidth(isHorizontal) - winRT.width());
	    	gapLeft /= 2;
	    }

	    int gapTop = 0;
	    if (Util.GetHandsetHeight(isHorizontal) > (int)winRT.height()) {
	    	gapTop = (int)(Util.GetScreenHeight(isHorizontal) - winRT.height());
	    	gapTop /= 2;
	    }

	    FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams((int)winRT.width(), (int)winRT.height());
        
        FrameLayout bgLayout = new FrameLayout(context);
   	    formContainer = new FrameLayout(context);
   	    formContainer.addView(view);

		if (gapLeft < 10) {
			gapLeft = 0;
		}
		
		if (gapTop < 10) {
			gapTop = 0;
		}

	     if (gapLeft == 0  || gapTop == 0) {
			 // The full-mode backdrop is dimmed unless the form's m_strDimType equals one fixed
			 // string.
			 if (!StringDecryptor.decryptBytesVariant08(new byte[]{-114}, -277296403, 153755354, 669330315, -872207220).equals(view.m_strDimType)) {
				 bgLayout.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
			 }

			 // A landscape form fills the backdrop; a portrait one spans the full width but keeps
			 // the height the form reports.
			 if (isHorizontal) {
			     bgLayout.addView(formContainer, -1, -1);
			 }
			 else {
			     bgLayout.addView(formContainer, -1, view.getHeightVal());
			 }

		     formParams.width = baseWidth;
		     formParams.height = baseHeight;

			 if (baseWidth <= 0 || baseHeight <= 0) {
			     view.changeFormSize(-1, view.getHeightVal());
	 		}

		     fullPopup = true;
	     }
	     else { 
		     formParams.gravity = Gravity.NO_GRAVITY;
		     formParams.setMargins(gapLeft, gapTop, 0, 0);
	    	 formContainer.setBackgroundColor(0);
	    	 if (popupMode == 0) {
				 bgLayout.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
	    	 }
			 bgLayout.addView(formContainer, formParams);
	     }
		
	     bgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View onClickView) {
			}
		});
	     
	     floatingView = new FloatingView(context, formManager);
	     floatingView.setVisibility(GONE);
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(-1, Util.calcResize(114, 0),  Gravity.BOTTOM);
		bgLayout.addView(floatingView, fParams);
	     
		this.addView(bgLayout, -1, -1);
		baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 1, popupMode, popup);
		formContainer.setVisibility(VISIBLE);
		formManager.fireEvent(StringDecryptor.decryptBytesVariant05(-2059305851, new byte[]{}, 1184370595, 1023758655), StringDecryptor.decryptBytesVariant07(-2035566503, -176544346, -93203219, new byte[]{}), StringDecryptor.decryptBytesVariant02(837945402, new byte[0], -641881294), StringDecryptor.decryptBytesVariant02(837945402, new byte[0], -641881294));
	}

	public boolean isFullPopup() {
		return fullPopup;
	}
	
	/**
	 * Consulted by onBackPressed only when the form had no wait cursor to hide.
	 */
	OnBackCallListener backCallListener;
	public void setOnBackCallListener(OnBackCallListener listener) {
		backCallListener = listener;
	}
	
	/**
	 * On ACTION_DOWN, it returns the result of hiding the keypad unless an edit field claimed the
	 * gesture; in that case the flag is cleared and false is returned. ACTION_UP clears the flag
	 * and returns false. Every other action returns false and leaves the flag untouched.
	 */
	public boolean keypadHide(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (CtlCommon.getEditActionUp() == false) {
				return CtlCommon.hideKeypad(Util.getMainActivity());
			}
		} else if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}

		CtlCommon.setEditActionUp(false);

		return false;
	}
	
	/**
	 * Visibility is forced back to VISIBLE every time the popup is attached, before the superclass
	 * handles the attach.
	 */
	@Override
	protected void onAttachedToWindow() {
		this.setVisibility(View.VISIBLE);
		super.onAttachedToWindow();
	}
	
	/**
	 * Returns true when the form had a wait cursor to hide, which consumes the press. Only when it
	 * did not is the back listener asked, and with neither available the result is false.
	 */
	@Override
	public boolean onBackPressed() {
		boolean result = false;
		
		if (formManager != null && formManager.hideWaitCursor()) {
			result = true;
		}
		else if (backCallListener != null) {
			result = backCallListener.onBackPress();
		}
		
		return result;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * The flag is updated before the superclass runs, so key dispatch sees the new focus state
	 * immediately.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		windowUnfocused = !hasFocus;
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Hands the link data to this popup's form, if one is attached; the data is dropped silently
	 * otherwise.
	 */
	public void postLinkData(final String linkUrl, final String linkData, final FormManager ownerFormMngr) {
		if (this.formManager != null) {			
			this.formManager.onLinkData(linkUrl, linkData, ownerFormMngr);
		}
	}
	
	/**
	 * Steps run in this order: destroy and clear the FormManager, notify and clear the
	 * account-list listener, tell the main view a popup closed, ask the activity to remove it (arg
	 * 2, current popupMode), and clear the static instance. A repeated call skips the destroy step
	 * but sends both messages again.
	 */
	public void releasePopup() {
		if (formManager != null) {
			formManager.destroy();
			formManager = null;
		}
		
		if (accountListDismissListener != null) {
			accountListDismissListener.onDismissFormPopup();
		}
		
		this.accountListDismissListener = null;
		
		Util.getIMainView().sendMessage(MsgUtil.MESSAGE_NOTI_CLOSED_FORMPOPUP, this);
		baseActivity.sendMessage(MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP, 2, popupMode, this);
		instance = null;
	}

	
	public void resetPopupSize(boolean isHorizontal) {
		// 화면회전에 따른 처리 
		if (formManager == null) {
			return;
		}
		
		// Resizing only happens in layout mode 3, the same value getPopupLayoutMode reports when
		// no form is attached.
		if (formManager.getLayoutMode() != 3) {
			return;
		}
		
        // A fixed-size popup takes the form's original rect for the new orientation. On a
        // 1080x1920 screen a 720x1280 form gets margins of (1080-720)/2 = 180 and (1920-1280)/2 =
        // 320.
        if (!fullPopup && formContainer != null) {
    		RectF nRTS;
    		
    		if (isHorizontal) {
    			nRTS = formManager.m_rectOrgHorzForm;
    		}
    		else {
    			nRTS = formManager.m_rectOrgVertForm;
    		}
    		
    		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams((int)nRTS.width(), (int)nRTS.height());
    		fParams.gravity = Gravity.NO_GRAVITY;
    		
    		// Frame popups (centered) keep zero margins, so their outer layout alone decides the
    		// position.
    		if (centered == false) {
	    		int width = Util.GetScreenWidth(isHorizontal);
	    		int height = Util.GetScreenHeight(isHorizontal);
	    		
	    		fParams.setMargins((int)(width-nRTS.width())/2, (int)(height-nRTS.height())/2, 0, 0);
    		}
    		
    		this.formContainer.setLayoutParams(fParams);
    		// Layout mode 1 is passed for horizontal and 0 for vertical.
    		formManager.changeLayoutMode(isHorizontal ? 1 : 0);
        }
        else if (formContainer != null) {
        	int width = Util.GetScreenWidth(isHorizontal);
    		int height = Util.GetScreenHeight(isHorizontal);

            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(width, height);
            fParams.gravity = Gravity.NO_GRAVITY;
            fParams.setMargins(0, 0, 0, 0);
            formContainer.setLayoutParams(fParams);

    		formManager.changeLayoutMode(isHorizontal ? 1 : 0);
    		formManager.getLayout().changeFormSize(width, height);
        }
	}
	
	/**
	 * Created only by initFramePopup(Context, CtlForm, String) and initPopup(Context, CtlForm,
	 * String); it stays null for every other overload.
	 */
	private FloatingView floatingView;

	/**
	 * Forwards the new origin points to the form, then re-applies the layout params the init
	 * overload had set. Child 0 of this popup is always the backdrop that init added. The centered
	 * branch fixes the navigation bar of the String frame variant; the other branch recomputes
	 * centring margins or full-size params according to fullPopup.
	 */
	public void resetScreenLayout(Point orgHPoint, Point orgVPoint) {
		if (formManager != null) {
			formManager.resetScreenLayout(orgHPoint, orgVPoint);
		}
		if (formManager != null && getChildCount() > 0) {
		FrameLayout bg = (FrameLayout) getChildAt(0);
		if (centered) {
			if (bg.getChildCount() > 0) {
				android.view.ViewGroup mainContainer = (android.view.ViewGroup) bg.getChildAt(0);
				// frame popup: form container first, navigation bar second
				if (mainContainer.getChildCount() > 0 && mainContainer.getChildAt(0) == formContainer) {
					// In this layout the bar is child 1, and its children are the caption and the
					// close button. Both are TextViews, which is why the casts below hold.
					FrameLayout navi = (FrameLayout) mainContainer.getChildAt(1);				
					if (navi.getChildCount() >= 2) {
						
						TextView labelCaption = (TextView) navi.getChildAt(0);
						TextView buttonRight =  (TextView) navi.getChildAt(1);
						labelCaption.setTextSize(0, ResourceManager.getFontSize(formManager.getScreenName(), formManager.getLayout().getWidthVal()-Util.calcResize(120,1),5));
						buttonRight.setLayoutParams(new FrameLayout.LayoutParams(Util.calcResize(60, 1), Util.calcResize(60, 0), Gravity.RIGHT));
					}
					// 62 main-resize units, the same caption height the String frame overload uses
					// when it builds the bar.
					navi.setLayoutParams(new FrameLayout.LayoutParams(-1, Util.calcMainResize(62, 0), Gravity.TOP));
				}
			}			
			// Applied in both frame variants; the 60-unit top margin keeps the form below the
			// caption bar.
			FrameLayout.LayoutParams form_params = new FrameLayout.LayoutParams(-1, -2, Gravity.TOP);
			form_params.topMargin = Util.calcResize(60,0);
			formContainer.setLayoutParams(form_params);
		} else {
			// Recomputes the centring margins by halving the handset-minus-form space, as
			// initPopup does. The full-versus-centred choice made at init time is kept.
			boolean isLandscape = formManager.getScreenType() != 0;
			if (!fullPopup) {
				RectF winRT = formManager.getFormRect();
				int gapLeft = 0; 
				int gapTop  = 0;
				if (Util.GetHandsetWidth(isLandscape) > (int)winRT.width()) {
				    gapLeft = (int)(Util.GetHandsetWidth(isLandscape) - winRT.width());
				    gapLeft /= 2;
				}
				if (Util.GetHandsetHeight(isLandscape) > (int)winRT.height()) {
				    gapTop = (int)(Util.GetScreenHeight(isLandscape) - winRT.height());
				    gapTop /= 2;
				}
				FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams((int)winRT.width(), (int)winRT.height());
				formParams.gravity = Gravity.NO_GRAVITY;
				formParams.setMargins(gapLeft, gapTop, 0, 0);
				formContainer.setLayoutParams(formParams);
			} else {
				int baseWidth = LayoutParams.MATCH_PARENT;
				// In full mode, landscape uses the layout's own height and portrait matches the
				// parent.
				int baseHeight = isLandscape? formManager.getLayout().getHeightVal() : LayoutParams.MATCH_PARENT;
				FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams(baseWidth, baseHeight);
				formContainer.setLayoutParams(formParams);
			}
		}
	    // Re-applies the 114-unit bottom-pinned size so the bar follows the new scale.
	    if (floatingView != null) {
	    	FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(-1, Util.calcResize(114, 0),  Gravity.BOTTOM);
	    	floatingView.setLayoutParams(fParams);
	    }
		}
	}
	
	/**
	 * Shows nothing by itself: it only sets block-event on the layout of the form that owns this
	 * popup's form, when both exist.
	 */
	public void showPopup(View view) {
		if (formManager != null) {
			FormManager mngrFormOwner = formManager.getOwnerFormMngr();
			
			if (mngrFormOwner != null) {
				if (mngrFormOwner.getLayout() != null) {
					mngrFormOwner.getLayout().setBlockEvent(true);
				}
			}
		}
	}
	
	/**
	 * Forwards to the attached form; the call is ignored when none is attached.
	 */
	public void triggerEvent(final String event, final String command, final String param) {
		if (formManager != null) {			
			formManager.triggerEvent(event, command, param);
		}
	}
	
	
	
	/**
	 * The scroll is delayed by 100 ms, and formContainer is read when the runnable runs, not when
	 * it is posted.
	 */
	public void scrollPopup(final int currPos) {
		if (formContainer == null) {
			return;
		}
		
		postDelayed(new Runnable() {
			@Override
			public void run() {
				formContainer.scrollTo(0, currPos);
			}
		}, 100);
	}
	
	public void setOnAccountListDismissListener(OnAccountListDismissListener listener) {
		accountListDismissListener = listener;
	}	
	public interface OnAccountListDismissListener {
		public void onDismissFormPopup();
	}
	public interface OnBackCallListener {
		public boolean onBackPress();
	}
	/**
	 * Used only by initPopup(Context, View, Rect), whose transparent layer reports taps outside v.
	 */
	OnOutSideClickListener outSideClickListener;

	public void setOnOutSideClickListener(OnOutSideClickListener outSideClickListener) {
		this.outSideClickListener = outSideClickListener;
	}

	public interface OnOutSideClickListener {
		void onOutSideClick();
	}
	
	
	/**
	 * Only takes effect when the container's params carry margins. topPos is scaled through
	 * calcResize with 0 as the second argument, as heights are elsewhere in this class.
	 */
	public void		setOverlapTopPos(int topPos) {
		// overlap 화면의 상단 위치 (폼 좌표)
		if (formContainer == null) {
			return;
		}
		android.view.ViewGroup.LayoutParams params = formContainer.getLayoutParams();
		if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
			((android.view.ViewGroup.MarginLayoutParams) params).topMargin = Util.calcResize(topPos, 0);
			formContainer.setLayoutParams(params);
		}
	}
	
	/**
	 * Makes the bar visible and then adds the buttons. Each call appends to the buttons already
	 * present, and the call does nothing when this popup has no FloatingView.
	 */
	public void setFloatingType(String floatingType) {
		if (floatingView != null) {
			floatingView.setVisibility(VISIBLE);
			floatingView.setFloatingType(floatingType);
		}
	}
	
	
	/**
	 * Bottom bar made of a 1-unit grey separator above a 113-unit centred horizontal row of
	 * buttons. Together they fill the 114 units that callers allot to it.
	 */
	public class FloatingView extends LinearLayout implements OnClickListener {
		public Context m_Context;
		public FormManager m_FormManager;
		public LinearLayout m_buttonLayout;

		public FloatingView(Context context, FormManager formManager) {
			super(context);
			m_Context = context;
			m_FormManager = formManager;
			initView();
		}
		
		public void initView() {
			this.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
			this.setOrientation(LinearLayout.VERTICAL);
			View boundary = new View(m_Context);
			boundary.setBackgroundColor(Color.rgb(0xca, 0xcd, 0xd0));
			m_buttonLayout = new LinearLayout(m_Context);
			m_buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_buttonLayout.setGravity(Gravity.CENTER);
			
			this.addView(boundary, new LayoutParams(LayoutParams.MATCH_PARENT, Util.calcResize(1, 0)));
			this.addView(m_buttonLayout, new LayoutParams(LayoutParams.MATCH_PARENT, Util.calcResize(113, 0)));
		}

		/**
		 * Type 0 gives dark text and type 1 white text, each on its own background image; any
		 * other type keeps the Button defaults. The caption is stored as the tag so onClick can
		 * read it back.
		 */
		public Button makeFloatingButton(int type, String caption) {
			Button btnFloating = new Button(m_Context);
			if (type == 0) {
				btnFloating.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant12(-514480998, 1369293097, -582405963, -1948194412, new byte[]{})));
				btnFloating.setTextColor(Color.rgb(0x00, 0x00, 0x00));
			} else if (type == 1) {
				btnFloating.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant09(227291202, new byte[]{}, 868162997, -1102366063, 1926537121)));
				btnFloating.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			}
			btnFloating.setText(caption);
			btnFloating.setTag(caption);
			btnFloating.setTypeface(ResourceManager.getFont());
			btnFloating.setTextSize(0, ResourceManager.getFontSize(7));
			btnFloating.setGravity(Gravity.CENTER);
			btnFloating.setPadding(0, 0, 0, 0);
			btnFloating.setOnClickListener(this);
			return btnFloating;
		}
		
		/**
		 * The caption read back from the tag is formatted into the fourth argument of the event
		 * fired on the form.
		 */
		@Override
		public void onClick(View v) {
			String value = (String) v.getTag();
			if (m_FormManager != null) {
				m_FormManager.fireEvent(StringDecryptor.decryptBytesVariant06(-414537213, -2084903272, new byte[]{}, 1439088003), StringDecryptor.decryptBytesVariant10(-1507514387, 358888368, new byte[]{}, -2143736948, 1485754804), StringDecryptor.decryptBytesVariant08(new byte[]{-109}, 1291388302, -10628042, -1340666949, 389761867), String.format(StringDecryptor.decryptBytesVariant02(923657406, new byte[]{}, 308092186), value));
			}
		}
		
		/**
		 * Items are separated by one fixed string, and each item splits by another into a numeric
		 * type and a caption; split treats both separators as regular expressions. Several items
		 * give 245-wide buttons with 14-unit gaps, so two items total 245+14+245 = 504, the width
		 * a single button gets. A non-numeric type throws NumberFormatException, and an item
		 * without a caption throws ArrayIndexOutOfBoundsException.
		 */
		public void setFloatingType(String floatingBtnString) {
			// Logs the raw input, wrapped between two fixed strings, before any parsing.
			TRACE.e(StringDecryptor.decryptBytesVariant11(-1343056203, -1323816089, 1420862595, new byte[]{}, 931435394), StringDecryptor.decryptBytesVariant01(new byte[]{}, 279294823, 2027889598) + floatingBtnString + StringDecryptor.decryptBytesVariant01(new byte[]{}, 1001438241, -1069866715));
			
			if (floatingBtnString.contains(StringDecryptor.decryptBytesVariant08(new byte[]{-76}, -1182129785, 117745438, -1586091077, 765994442))) {
				String[] splitBtnType = floatingBtnString.split(StringDecryptor.decryptBytesVariant08(new byte[]{-76}, -1182129785, 117745438, -1586091077, 765994442));
				for (int i = 0; i < splitBtnType.length; i++) {
					String[] splitBtn = splitBtnType[i].split(StringDecryptor.decryptBytesVariant11(-309603948, -1651306807, -101392732, new byte[]{}, 19902166));
					Button btnFloating = makeFloatingButton(Integer.parseInt(splitBtn[0]), splitBtn[1]);
					LayoutParams param = new LayoutParams(Util.calcResize(245, 1), Util.calcResize(72, 0));
					if (i != 0) { 
						param.leftMargin = Util.calcResize(14, 1);
					}
					m_buttonLayout.addView(btnFloating, param);
				}
			} else {
				String[] splitBtn = floatingBtnString.split(StringDecryptor.decryptBytesVariant11(-309603948, -1651306807, -101392732, new byte[]{}, 19902166));
				Button btnFloating = makeFloatingButton(Integer.parseInt(splitBtn[0]), splitBtn[1]);
				LayoutParams param = new LayoutParams(Util.calcResize(504, 1), Util.calcResize(72, 0));
				m_buttonLayout.addView(btnFloating, param);
			}
		}
	}
}
