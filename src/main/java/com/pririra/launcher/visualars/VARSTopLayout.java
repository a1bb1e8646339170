/*
 * A fixed-height bar across the screen width holding an icon, a SeekBar and an ImageButton from an
 * inflated layout. The SeekBar and button get listeners built around this layout. Messages go out
 * through postMessageTo and postMessageWithDataTo to whatever Handler was last given to
 * setHandler, using the MSG_ codes as the what value. setActive and setVisible toggle the controls
 * and swap the button image, and setProgress maps a float to the SeekBar position. release clears
 * every reference, after which posts are dropped and the setters return early.
 */
package com.pririra.launcher.visualars;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pririra.util.ResourceUtil;
import com.stealien.const_;

import app.core.ButtonClickListener;
import app.core.SeekBarListener;
import app.core.TextStyle;

public class VARSTopLayout extends LinearLayout {
    /**
     * What codes for Messages sent to the attached Handler; note SET_ACTIVE is 40002 and
     * SET_VISIBLE 40003, not in declaration order.
     */
    public static final int MSG_SET_PROGRESS = 40001;
    public static final int MSG_SET_VISIBLE = 40003;
    public static final int MSG_SET_ACTIVE = 40002;

    /**
     * Raw pixels passed to LayoutParams, not scaled for density.
     */
    private static final int HEIGHT = 84;

    private FrameLayout container;

    private ImageView icon;
    private SeekBar seekBar;
    private ImageButton button;

    private Handler handler;
    /**
     * Kept for the resource lookups in setActive and setVisible; release sets it to null.
     */
    private Context context;

    /**
     * The NewApi lint is suppressed because the one newer call, setSplitTrack, is guarded by an
     * SDK check below.
     */
    @SuppressLint("NewApi")
    public VARSTopLayout(Context context) {
        super(context);
        this.context = context;

        WindowManager windowManager = (WindowManager) context.getSystemService(TextStyle.decodeString(const_.S1(561)));

        // The display width is read once, so the bar does not resize if the display changes later.
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();

        setLayoutParams(new LayoutParams(screenWidth, HEIGHT));
        container = (FrameLayout) LayoutInflater.from(context).inflate(
                ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(562)), TextStyle.decodeString(const_.S1(563))), this, false
        );

        addView(container);

        icon = (ImageView) findViewById(ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(564)), TextStyle.decodeString(const_.S1(565))));
        seekBar = (SeekBar) findViewById(ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(566)), TextStyle.decodeString(const_.S1(567))));

        icon.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setSplitTrack needs API 21 and is turned off here, so the track is drawn without a
            // gap around the thumb.
            seekBar.setSplitTrack(false);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        button = (ImageButton) findViewById(ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(568)), TextStyle.decodeString(const_.S1(569))));
        button.setImageResource(ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(570)), TextStyle.decodeString(const_.S1(571))));
        button.setOnClickListener(new ButtonClickListener(this));
    }

    private void postMessage(int what) {
        postMessageWithData(what, null);
    }

    /**
     * A message is sent only if a Handler is attached. Before setHandler, or after release or
     * setHandler(null), the message is silently dropped. Message.obtain takes the message from the
     * shared pool.
     */
    private void postMessageWithData(int what, Object param) {
        if (this.handler != null) {
            Message msg = Message.obtain(this.handler, what, param);
            this.handler.sendMessage(msg);
        }
    }

    /**
     * A static entry point that takes the target layout, so code outside the class can post
     * through a given instance without the private methods being exposed.
     */
    public static void postMessageTo(VARSTopLayout self, int w) {
        self.postMessage(w);
    }

    public static void postMessageWithDataTo(VARSTopLayout self, int w, Object p) {
        self.postMessageWithData(w, p);
    }

    /**
     * Returns early once release has run. Unlike setVisible, the button's own visibility is left
     * alone, so the button stays on screen while the icon and SeekBar hide.
     */
    public void setActive(boolean isActive) {
        if (icon == null || seekBar == null || button == null)
            return;

        int visibility;
        int resourceId;

        if (isActive) {
            visibility = View.VISIBLE;
            // Both images share resource-type constant 573; only the resource name differs between
            // the active and inactive image.
            resourceId = ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(572)), TextStyle.decodeString(const_.S1(573)));
        } else {
            visibility = View.INVISIBLE;
            resourceId = ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(574)), TextStyle.decodeString(const_.S1(573)));
        }

        icon.setVisibility(visibility);
        seekBar.setVisibility(visibility);
        button.setImageResource(resourceId);
    }

    public void release()
    {
        handler = null;
        context = null;

        icon = null;
        seekBar = null;
        button = null;
        container = null;
    }

    /**
     * The speed is multiplied by 100 and truncated: 1.25 gives 125, and 0.999 gives 99. SeekBar
     * clamps the result to its own range, which comes from the inflated layout.
     */
    public void setProgress(float speed)
    {
        final int WEIGHT = 100;

        if (seekBar == null)
            return;

        seekBar.setProgress((int) (speed * WEIGHT));
    }

    public void setVisible(boolean visible) {
        if (icon == null || seekBar == null || button == null) {
            return;
        }

        int visibility;
        int resourceId;

        if (visible) {
            visibility = View.VISIBLE;
            resourceId = ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(575)), TextStyle.decodeString(const_.S1(576)));
        } else {
            visibility = View.INVISIBLE;
            resourceId = ResourceUtil.getIdentifier(context, TextStyle.decodeString(const_.S1(577)), TextStyle.decodeString(const_.S1(576)));
        }

        icon.setVisibility(visibility);
        seekBar.setVisibility(visibility);
        button.setImageResource(resourceId);
        // Unlike setActive, the button is hidden too, so the whole row of controls disappears when
        // this is called with false.
        button.setVisibility(visibility);
    }

    /**
     * Messages posted before this call are lost, not queued. Passing null stops all later posts.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
