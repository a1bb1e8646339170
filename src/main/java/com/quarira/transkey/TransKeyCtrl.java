/*
 * Embeds the TransKeyWebCtrl keypad in a screen's own layout, and adds two process-wide static
 * image flags that other keypad views read.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The keypad embedded under an input field of a screen (CSecEditText): the keypad of TransKeyWebCtrl
 * shown in the given container. The input views stay the screen's: it shows the input from the
 * result the listener gets.
 */
public class TransKeyCtrl extends TransKeyWebCtrl
{
  /** key images of the alternative set (read by KeypadView) */
  public static boolean altKeyImage = false;
  /** function key images replaced by the app's own (read by KeypadViewDialog) */
  public static boolean replaceFunctionKeyImages = false;

  /**
   * Any exception from the superclass constructor goes straight to the caller.
   */
  public TransKeyCtrl(Context context) throws Exception
  {
    super(context);
  }

  public void init(Intent keyIntent, FrameLayout keypadLayout, EditText editText, HorizontalScrollView scrollView,
    LinearLayout charLayout, ImageButton clearButton, RelativeLayout rootLayout)
  {
    // Only the Intent, keypad container and root layout reach the inherited init; the edit text,
    // scroll view, character row and clear button stay with the screen.
    init(keyIntent, keypadLayout, rootLayout);
  }
}
