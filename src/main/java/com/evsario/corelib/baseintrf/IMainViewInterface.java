/*
 * Contract a main view offers to the controls it hosts. It posts messages either addressed by
 * string target and control ids, or as an integer code with two data values, optionally with an
 * object payload or a delay. It reports bar heights, the last touch point and the overlay layout
 * containers. It also triggers events, opens screens from script info and posts link data for a
 * form manager.
 */
package com.evsario.corelib.baseintrf;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.data.OpenScriptInfo;

public interface IMainViewInterface{
	public void sendMessage(String targetId, String controlID, String msg);

	public void sendMessage(String targetId, String controlID, String encodePageData, Object msgData);

	public void sendMessage(int msg, int data1, int data2);

	public void sendMessage(int msg, int data1, int data2, Object msgData);

	public void sendMessage(int msg, Object obj);

	public void sendMessageDelayed(int msg, int delay, Object msgData);

	public int getCaptionBarHeight();

	public Point getLastTouchPos();

	public RelativeLayout getSecKeyhelpBallonLayout();

	public void setViewLayerType(View coverMapView, int layerType);

	public View getView();
	
	public void triggerEvent(String event, String data, String controlID);

	public int getMenuBarHeight();

	public boolean openScreenByScript(OpenScriptInfo scriptInfo);

	public FrameLayout getSecKeyPadLayout();
	
	public void postLinkData(String postData, String postUrl, FormManager formManager);

}
