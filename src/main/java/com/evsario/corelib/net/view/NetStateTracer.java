/*
 * Shows a draggable popup that does not take focus and lists the cellular and Wi-Fi state, signal
 * strengths and NetEnv's timeout and reconnect counters. The constructor is private, and the
 * static methods share one instance through shownInstance. showNetStateTracer creates and shows
 * it. updateNetStateTracer re-reads the values while it is visible. hideNetStateTracer dismisses
 * it, and onDismiss then clears the reference so the next show builds a new popup. The position is
 * read from two ConfigUtil integer keys, kept inside the screen by keepRectOnScreen, and written
 * back when a drag ends.
 */
package com.evsario.corelib.net.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.net.util.NetEnv;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

public class NetStateTracer extends PopupWindow implements PopupWindow.OnDismissListener, View.OnTouchListener{
	private static final String logTag = StringDecryptor.decryptBytesVariant10(778106762, 983830076, new byte[]{}, -1118952354, -2073626431);
	/**
	 * The single popup the static methods work on. It is null until showNetStateTracer runs, and
	 * again after a dismissal or after hideNetStateTracer finds it not showing.
	 */
	private static NetStateTracer shownInstance = null;
	
	private Context context = null;
	private LinearLayout contentLayout = null;
	
	/**
	 * Raw screen coordinates of the last ACTION_DOWN. Move and end-of-drag deltas are measured
	 * from this point, not from the previous move event.
	 */
	private Point lastTouchPoint = new Point(0, 0);
	/**
	 * Committed popup bounds in screen pixels. Drag previews move a copy, so only showPopup and
	 * finishDrag change this rect.
	 */
	private Rect windowRect = new Rect(0, 0, 0, 0);
	
	private NetStateTracer(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView() {
		// The returned service is cast to LayoutInflater. With a null root, the layout's own root
		// layout params are not applied.
		contentLayout = (LinearLayout)((LayoutInflater)context.getSystemService(StringDecryptor.decryptBytesVariant10(-586338797, 1775878947, new byte[]{}, 2095151860, -72360609))).inflate(R.layout.popup_main_nettrace, null);
		setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
		setContentView(contentLayout);
		// The popup does not take focus, so key input stays with the window underneath. Touchable
		// plus the interceptor lets onTouch see every touch for dragging.
		setFocusable(false);
		setOnDismissListener(this);
		setTouchable(true);
		setTouchInterceptor(this);
	}
	
	private void clearInstance() {
		shownInstance = null;
	}
	
	private void showPopup(View parent) {
		Resources r = context.getResources();
		// Fallback for both x and y when nothing is stored. It is half the handset width, so a
		// 1080-pixel-wide screen gives (540, 540).
		int defaultPoint = Util.GetHandsetWidth(false) / 2;
		int popUpX = ConfigUtil.getInt(StringDecryptor.decryptBytesVariant10(578431648, 1435015221, new byte[]{}, -1774995135, 923767415), defaultPoint);
		int popUpY = ConfigUtil.getInt(StringDecryptor.decryptBytesVariant02(301329553, new byte[]{}, 1139226386), defaultPoint);
		
		// The size comes from dimension resources. The rect is then moved so its left and top
		// equal popUpX and popUpY before clamping.
		windowRect.set(0, 0, r.getDimensionPixelSize(R.dimen.main_nettrace_width), r.getDimensionPixelSize(R.dimen.main_nettrace_height));
		windowRect.offset(popUpX, popUpY);
		
		keepRectOnScreen(windowRect);
		update(windowRect.left, windowRect.top, windowRect.width(), windowRect.height());
		showAtLocation(parent, Gravity.LEFT | Gravity.TOP, windowRect.left, windowRect.top);
		
		// Content is filled only after the popup is shown; later refreshes come through
		// updateNetStateTracer.
		refreshContent();
	}
	
	private void hidePopup() {
		if(isShowing()) {
			dismiss();
		}
	}
	
	private void refreshContent() {
		// All six values start with the same default text, which stays when getConnectionState
		// returns null.
		String all3GOnOffStr = StringDecryptor.decryptBytesVariant07(-1939060484, -70172985, -608146092, new byte[]{});
		String allWifiSSIDStr = StringDecryptor.decryptBytesVariant07(-1939060484, -70172985, -608146092, new byte[]{});
		String all3GStrength = StringDecryptor.decryptBytesVariant07(-1939060484, -70172985, -608146092, new byte[]{});
		String strengthWifi = StringDecryptor.decryptBytesVariant07(-1939060484, -70172985, -608146092, new byte[]{});
		String allWifiOnOffStr = StringDecryptor.decryptBytesVariant07(-1939060484, -70172985, -608146092, new byte[]{});
		String allwifiBSSIDStr = StringDecryptor.decryptBytesVariant07(-1939060484, -70172985, -608146092, new byte[]{});
		
		StringDecryptor.decryptBytesVariant08(new byte[]{}, 142048662, -1929400228, -1197066636, -414250565);
		StringDecryptor.decryptBytesVariant08(new byte[]{}, 142048662, -1929400228, -1197066636, -414250565);
		
		// Only the connection flags, SSID and BSSID come from this snapshot. The strengths and
		// counters below are static NetEnv fields, read even when the snapshot is null.
		NetEnv netEnv = SystemUtil.getConnectionState(context);
		if(netEnv != null) {
			// 3G ON/OFF와 세기를 얻기.
			if(netEnv.m_isConnection3G) {
				// Cellular and Wi-Fi use the same pair of on/off texts.
				all3GOnOffStr = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1174668354, 705101342, 1357459339);
			}else {
				all3GOnOffStr = StringDecryptor.decryptBytesVariant02(183627949, new byte[]{}, 981372877);
			}

			// Wifi ON/OFF와 세기를 얻기.
			if(netEnv.m_isConnectionWifi) {
				allWifiOnOffStr = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1174668354, 705101342, 1357459339);
			}else {
				allWifiOnOffStr = StringDecryptor.decryptBytesVariant02(183627949, new byte[]{}, 981372877);
			}
			allWifiSSIDStr = netEnv.m_strWifiSSID;
			allwifiBSSIDStr = netEnv.m_strWifiBSSID;
		}
		all3GStrength = Integer.toString(NetEnv.ms_n3GStrength);
		strengthWifi = Integer.toString(NetEnv.ms_nWifiStrength);
		String timeoutCnt = Integer.toString(NetEnv.ms_nTimeoutCount);
		String reConnectCnt = Integer.toString(NetEnv.ms_nReconnect);
			
		// 값 설정
		View view = getContentView();
		// Without a content view, nothing is written.
		if(view == null) {
			return;
		}
		TextView text3GOnOff = (TextView)view.findViewById(R.id.popup_main_nettrace_3gonoff);
		// Each line is a label prefix plus the value. Both on/off lines share one prefix, and both
		// strength lines share another.
		text3GOnOff.setText(StringDecryptor.decryptBytesVariant02(-1758902062, new byte[]{}, 1458229974) + all3GOnOffStr);
		
		TextView text3GStrength = (TextView)view.findViewById(R.id.popup_main_nettrace_3gstrength);
		text3GStrength.setText(StringDecryptor.decryptBytesVariant01(new byte[]{}, -362310108, 1459511266) + all3GStrength);
		
		TextView TextViewWifiOnOff = (TextView)view.findViewById(R.id.popup_main_nettrace_wifionoff);
		TextViewWifiOnOff.setText(StringDecryptor.decryptBytesVariant02(-1758902062, new byte[]{}, 1458229974) + allWifiOnOffStr);
		
		TextView TextViewwifiStrength = (TextView)view.findViewById(R.id.popup_main_nettrace_wifistrength);
		TextViewwifiStrength.setText(StringDecryptor.decryptBytesVariant01(new byte[]{}, -362310108, 1459511266) + strengthWifi);
		
		TextView TextView3G = (TextView)view.findViewById(R.id.popup_main_nettrace_wifissid);
		TextView3G.setText(StringDecryptor.decryptBytesVariant09(-2019565964, new byte[]{}, 57091123, -1223554274, -103319317) + allWifiSSIDStr);
		
		TextView TextViewwifiBSSID = (TextView)view.findViewById(R.id.popup_main_nettrace_wifibssid);
		TextViewwifiBSSID.setText(StringDecryptor.decryptBytesVariant12(517680470, -620004176, -1554625738, -738331816, new byte[]{}) + allwifiBSSIDStr);
		
		TextView TextViewTimeOut = (TextView)view.findViewById(R.id.popup_main_nettrace_timeout);
		TextViewTimeOut.setText(StringDecryptor.decryptBytesVariant02(-1934730397, new byte[]{}, -1568484223) + timeoutCnt);
		
		TextView TextViewReCon = (TextView)view.findViewById(R.id.popup_main_nettrace_reconnect);
		TextViewReCon.setText(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1286575550, -608591460, -2040500590, 159544186) + reConnectCnt);
	}
	
	private void setTouchOrigin(int x, int y) {
		lastTouchPoint.set(x, y);
	}
	
	private void movePopupPreview(int x, int y) {
		// The offset from the drag origin: a down at (200, 300) and a move to (260, 280) gives
		// (60, -20).
		int dx = x - lastTouchPoint.x;
		int dy = y - lastTouchPoint.y;
		// A copy is moved so windowRect keeps the drag-start bounds. Each move is measured from
		// the same origin, so offsets do not accumulate.
		Rect tempRect = new Rect(windowRect);
		tempRect.offset(dx, dy);
		keepRectOnScreen(tempRect);
		update(tempRect.left, tempRect.top, tempRect.width(), tempRect.height());
	}
	
	private void finishDrag(int x, int y) {
		int dx = x - lastTouchPoint.x;
		int dy = y - lastTouchPoint.y;
		// Commits the total offset to windowRect. The origin is not reset here, so the next drag
		// depends on a fresh ACTION_DOWN.
		windowRect.offset(dx, dy);
		keepRectOnScreen(windowRect);
		update(windowRect.left, windowRect.top, windowRect.width(), windowRect.height());
		// Stores the clamped left and top under the same keys showPopup reads, so the next show
		// reopens at this spot.
		ConfigUtil.setInt(StringDecryptor.decryptBytesVariant10(578431648, 1435015221, new byte[]{}, -1774995135, 923767415) , windowRect.left);
		ConfigUtil.setInt(StringDecryptor.decryptBytesVariant02(301329553, new byte[]{}, 1139226386), windowRect.top);
	}
	
	/**
	 * Shifts box in place so its edges fit the screen. In landscape, handset height is the
	 * horizontal limit and handset width the vertical one. Example in portrait with width 1080:
	 * left 900 and right 1200 give an offset of -120, so the box ends at 780..1080.
	 */
	private void keepRectOnScreen(Rect box) {
		int horizontalOffset = 0;
		int verticalOffset = 0;
		
		// Keep window on the screen.
		if (box.left < 0) {
			horizontalOffset = -box.left;
		}

		if (box.top < 0) {
			verticalOffset = -box.top;
		}
		
		if (Util.isLandscape()) {
			if (box.right > Util.GetHandsetHeight(false)) {
				horizontalOffset = horizontalOffset - (box.right - Util.GetHandsetHeight(false));
			}
			if (box.bottom > Util.GetHandsetWidth(false)) {
				verticalOffset = verticalOffset - (box.bottom - Util.GetHandsetWidth(false));
			}
		} else {
			if (box.right > Util.GetHandsetWidth(false)) {
				horizontalOffset = horizontalOffset - (box.right - Util.GetHandsetWidth(false));
			}
			if (box.bottom > Util.GetHandsetHeight(false)) {
				verticalOffset = verticalOffset - (box.bottom - Util.GetHandsetHeight(false));
			}
		}

		if (horizontalOffset != 0 || verticalOffset != 0) {
			box.offset(horizontalOffset, verticalOffset);
		}
	}

	public static void hideNetStateTracer(Context context) {
		if(shownInstance == null) {
			return;
		}
		
		// A visible popup is dismissed, and onDismiss clears shownInstance. Otherwise only the
		// reference is dropped.
		if(shownInstance.isShowing()) {
			shownInstance.hidePopup();
		}else {
			shownInstance = null;
		}
		
	}
	
	public static void showNetStateTracer(Context context, View parent) {
		// The existing instance is reused, so the context from the call that created it is kept. A
		// popup that is already showing is left where it is.
		if(shownInstance == null) {
			shownInstance = new NetStateTracer(context);
		}
		
		if(!shownInstance.isShowing()) {
			shownInstance.showPopup(parent);
		}
	}

	/**
	 * Does nothing unless a popup exists and is showing.
	 */
	public static synchronized void updateNetStateTracer() {
		if(shownInstance == null) {
			return;
		}
		
		if(!shownInstance.isShowing()) {
			return;
		}
		
		shownInstance.refreshContent();
	}
	
	@Override
	public void onDismiss() {

		// Runs for every dismissal, including those from hideNetStateTracer. The next
		// showNetStateTracer then creates a new popup and reads the stored position again.
		clearInstance();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // Raw coordinates are used because the popup itself moves during the drag, which would
	    // shift view-relative coordinates.
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    	setTouchOrigin((int)event.getRawX(), (int)event.getRawY());
	    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
	    	movePopupPreview((int)event.getRawX(), (int)event.getRawY());
	    	return false;
	    } else {
	    	// Any other action (up, outside, cancel) ends the drag.
		    finishDrag((int)event.getRawX(), (int)event.getRawY());
	    }
	    
		// Returning false lets the content view handle the same touch too.
		return false;
	}
}
