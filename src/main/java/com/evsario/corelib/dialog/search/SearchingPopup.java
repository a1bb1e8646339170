/*
 * Shows two lines of text in one shared PopupWindow at the top centre of a parent view, and hides
 * it after a quiet period. showMessage builds and shows the popup on first use, then sets both
 * texts and stamps lastMessageTime. A Timer started in initMessagePopup checks every 500 ms after
 * a 2 s delay; once more than 2 s pass without a new message, it posts hideMessage to the main
 * activity's UI thread. Each dismissal runs onDismiss, which cancels the timer and clears the
 * static instance, so the next getInstance builds a fresh popup.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.StringDecryptor;

public class SearchingPopup extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener
{
    /**
     * Quiet time in ms after the last showMessage before HideTask dismisses the popup; it is also
     * the timer's first delay.
     */
    public static final long CHECK_TIME_DELAY = 2000;
    /**
     * Period of the HideTask checks, so the popup closes roughly 2000 to 2500 ms after the last
     * message.
     */
    public static final long CHECK_TIME_INTERVAL = 500;

    /**
     * Cleared by releaseMessagePopup, so getInstance creates a new popup after each dismissal.
     */
    private static SearchingPopup instance = null;

    private FrameLayout contentView = null;

    /**
     * Height in pixels read by calcPopupRect; initMessagePopup replaces it with a resized value.
     */
    private int popupHeight = 31;

    private long lastMessageTime = 0;
    private Timer timer = null;
    private boolean showing = false;

    private int messageColor1 = ResourceManager.getColor(123);
    private int messageColor2 = ResourceManager.getColor(5);

    private SearchingPopup(Context context)
    {
        super(context);
    }

    /**
     * Width comes from Util.calcMainResize(183, 1) and height from popupHeight, which
     * initMessagePopup must set first.
     */
    private Rect calcPopupRect(boolean horizontal)
    {
        Rect rect = new Rect(0,0,0,0);
        rect.top = 0;
        rect.right =  rect.left + Util.calcMainResize(183, 1);
        rect.bottom = rect.top + popupHeight;		
        return rect;
    }

    /**
     * The context is used only when no instance exists yet.
     */
    public static SearchingPopup getInstance(Context context)
    {
        if(instance == null)
            instance = new SearchingPopup(context);

        return instance;
    }

    private TimerTask hideTask = null;

    private class HideTask extends TimerTask
    {
        public void run()
        {
            // Runs on the Timer thread, so it only compares times here and posts the dismissal to
            // the UI thread.
            if(SystemClock.uptimeMillis() - lastMessageTime > CHECK_TIME_DELAY)
            {
                Util.getMainActivity().runOnUiThread(new Runnable() 
                {
                    public void run() 
                    {
                        hideMessage();
                    }
                });
            }
        }
    }

    /**
     * Acts only while showing; dismiss then triggers onDismiss, which releases the timer and the
     * instance.
     */
    public void hideMessage()
    {
        if(showing)
        {	
            dismiss();
        }		
    }

    public void initMessagePopup(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant05(-242368340,new byte[]{}, 2105284624,-580490035));
        contentView = (FrameLayout) inflater.inflate(R.layout.stock_search_popup, null);

        // Recomputes the height for the current screen before showMessage sizes the window.
        popupHeight = Util.calcMainResize(31, 0);

        // Not focusable, so the popup does not take input focus from the view beneath it.
        setFocusable(false);


        setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant08(new byte[]{},965256168,302940877,1389978152, -1667253961)));

        setContentView(contentView);

        // Sends every dismissal, the timer's included, through onDismiss and releaseMessagePopup.
        setOnDismissListener(this);

        contentView.setVisibility(View.VISIBLE);

        TextView text = (TextView) contentView.findViewById(R.id.popup_message_content1);
        if(text != null)
        {
            text.setTypeface(ResourceManager.getFont());
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
            text.setTextColor(messageColor1);
        }

        text = (TextView) contentView.findViewById(R.id.popup_message_content2);
        if(text != null)
        {
            text.setTypeface(ResourceManager.getFont());
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
            text.setTextColor(messageColor2);
        }

        // A new Timer is made on each show and cancelled on release, so each show and dismiss
        // cycle owns one timer.
        timer = new Timer();
        hideTask = new HideTask();
        timer.schedule(hideTask, CHECK_TIME_DELAY, CHECK_TIME_INTERVAL);
    }

    @Override
    public void onClick(View v) 
    {
        hideMessage();		
    }

    @Override
    public void onDismiss() 
    {
        showing = false;
        releaseMessagePopup();
    }

    public void releaseMessagePopup()
    {
        if(contentView != null)	
            contentView = null;
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
        hideTask = null;

        instance = null;
    }

    /**
     * When not showing, this sets up and places the popup; later calls only replace the texts and
     * push back the hide deadline.
     */
    public void showMessage(View parent, String content1, String content2)
    {
        if(!showing)
        {
            initMessagePopup(parent.getContext());

            Rect rect = calcPopupRect(Util.isLandscape());
            setWindowLayoutMode(rect.width(), rect.height());
            update(rect.left, rect.top, rect.width(), rect.height());
            showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, rect.left, rect.top);
        }

        TextView text = (TextView) contentView.findViewById(R.id.popup_message_content1);
        if(text != null)
        {
            text.setText(content1);
        }
        text = (TextView) contentView.findViewById(R.id.popup_message_content2);
        if(text != null)
        {
            text.setText(content2);
        }

        // Restarts the quiet period that HideTask measures against uptime.
        lastMessageTime = SystemClock.uptimeMillis();

        // Set after showing, so later calls skip initMessagePopup and reuse the existing
        // contentView.
        showing = true;
    }
}
