/*
 * A horizontal bar view that spans the screen width at a fixed height and shows one entry at a
 * time from a string-array resource, in a colour read from a string resource. The constructor
 * inflates a layout into this view and finds the TextView, then starts on the first entry.
 * nextText, resetText and setText change the shown text only while the TextView is on screen.
 * After release, every text method returns at once.
 */
package com.pririra.launcher.visualars;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririra.util.ResourceUtil;
import com.stealien.const_;

import app.core.RemoteConfig;
import app.core.StringUtils;

public class VARSBottomLayout extends LinearLayout
{
    /**
     * Passed straight to LayoutParams as pixels, with no density scaling, so the bar's physical
     * height differs between screens.
     */
    private static final int BAR_HEIGHT = 30;

    private LinearLayout textHolder;
    private TextView textView;

    private String[] texts;
    private String textColor;
    /**
     * Index into texts, kept within 0 to texts.length - 1 by the wrap in nextText and the reset in
     * resetText.
     */
    private int currentIndex = 0;
    private FrameLayout container;

    public VARSBottomLayout(Context context)
    {
        super(context);

        int textsId = ResourceUtil.getIdentifier(context, StringUtils.decodeString(const_.S1(510)), RemoteConfig.decode(const_.S1(511)));
        // The array must have at least one entry, because the constructor reads index 0 at once
        // and an empty array throws ArrayIndexOutOfBoundsException there.
        texts = context.getResources().getStringArray(textsId);
        int colorId = ResourceUtil.getIdentifier(context, StringUtils.decodeString(const_.S1(512)), RemoteConfig.decode(const_.S1(513)));
        // This string is later given to Color.parseColor, so it must be in a form that method
        // accepts, such as "#RRGGBB"; anything else makes the constructor throw
        // IllegalArgumentException.
        textColor = context.getResources().getString(colorId);

        WindowManager windowManager = (WindowManager) context.getSystemService(StringUtils.decodeString(const_.S1(514)));
        //noinspection deprecation
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // The width is read once here, so the bar keeps its width if the display size changes
        // later.
        setLayoutParams(new LayoutParams(screenWidth, BAR_HEIGHT));
        // Inflated with attachToRoot false, so the root takes layout params from this parent and
        // is then added by hand on the next statement.
        container = (FrameLayout) LayoutInflater.from(context).inflate(
                ResourceUtil.getIdentifier(context, RemoteConfig.decode(const_.S1(515)), StringUtils.decodeString(const_.S1(516))), this, false
        );

        addView(container);

        // findViewById searches this view's children, so these lookups succeed only after the
        // addView call above.
        textHolder = (LinearLayout) findViewById(ResourceUtil.getIdentifier(context, RemoteConfig.decode(const_.S1(517)), StringUtils.decodeString(const_.S1(518))));
        textView = (TextView) findViewById(ResourceUtil.getIdentifier(context, RemoteConfig.decode(const_.S1(519)), StringUtils.decodeString(const_.S1(520))));

        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setText(texts[currentIndex]);
        textView.setSelected(true);
    }

    public void nextText()
    {
        if (textView == null)
            return;

        // isShown is false when this view or any ancestor is not visible or not attached, so a
        // hidden bar keeps its current index instead of advancing.
        if (!textView.isShown())
            return;

        // Example: with 3 texts and index 2, the index becomes 3, which equals the length, so it
        // wraps to 0.
        currentIndex++;
        if (currentIndex == texts.length)
            currentIndex = 0;

        textView.setText(texts[currentIndex]);
    }

    public void resetText()
    {
        if (textView == null)
            return;

        if (!textView.isShown())
            return;

        currentIndex = 0;
        textView.setText(texts[currentIndex]);
    }

    /**
     * Only textView and container are cleared; the texts array and textHolder stay referenced.
     */
    public void release()
    {
        textView = null;
        container = null;
    }

    public void setTextVisible(boolean visible)
    {
        if (textView == null)
            return;

        // INVISIBLE rather than GONE keeps the text's space in the layout, so the bar does not
        // change size.
        textView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Does not touch currentIndex, so the next nextText call moves on from the array position, not
     * from this text.
     */
    public void setText(String text)
    {
        if (textView == null)
            return;

        if (!textView.isShown())
            return;

        textView.setText(text);
    }
}
