/*
 * Hosts a TransKeyDialog for one input: onCreate builds the dialog from the launching Intent,
 * registers this activity as its listener and shows the keypad, and the listener calls done and
 * cancel set the result and finish. The static fields are process-wide, so a value set for one
 * keypad stays for later keypads until it is changed. onDestroy dismisses a dialog that is still
 * showing, so it does not outlive the activity.
 */
package com.quarira.transkey;

import android.content.Intent;
import android.os.Bundle;

import com.quarira.transkey.log.Logger;
import com.quarira.transkey.ui.BaseActivity;
import com.stealien.const_;

/**
 * The keypad screen started for a result (KeySecManager.showTransKey): shows the keypad dialog with
 * the options of its Intent and returns the dialog's result extras, RESULT_OK when the input is
 * complete, RESULT_CANCELED when it is cancelled or the keypad can't be shown.
 * <p>
 * The static fields are the layout options the keypad views read; the embedded keypad
 * (TransKeyWebCtrl) sets some of them from its Intent.
 */
public class TransKeyActivity extends BaseActivity implements ITransKeyActionListener
{
  private static final String TAG = "TransKeyActivity";

  // keypad look
  public static float keypadOpacity = 1.0F;
  public static float keypadScale = 1.0F;
  public static float keypadHeightRatio = 0.0F;
  public static float popupHeightRatio = 0.0F;
  public static float keyScale = 0.0F;
  public static float keyScale4 = 0.0F;
  public static float keyGapRate = 1.0F;
  public static float numPadGapRate = 1.0F;
  public static boolean extendedLayout = false;
  public static boolean alternateLayout = false;
  public static boolean altKeyImage = false;
  public static String customKeyText = null;

  // key behaviour
  public static boolean oneShotShift = false;
  public static boolean shiftOn = false;
  public static boolean dragMode = false;
  public static boolean fastMode = false;
  public static String specialChars = "";

  TransKeyDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    dialog = new TransKeyDialog(this);
    dialog.setCancelable(true);
    dialog.init(intent);
    dialog.setTransKeyListener(this);
    dialog.setCancelNaviBtnEnable(true);
    dialog.setCompleteNaviBtnEnable(true);
    // Without the extra the keypad type defaults to 5, the lower case table in BaseActivity.
    try
    {
      // the keypad type extra as the dialog reads it
      dialog.showKeypad(intent.getIntExtra(const_.S3(6510), 5), 0);
    }
    catch (RuntimeException e)
    {
      // the keypad can't be shown (a system service, layout or key image it names can't be had):
      // the input is cancelled
      Logger.error(TAG, String.valueOf(e));
      // Finishing from onCreate closes the screen before it is seen, and the caller gets
      // RESULT_CANCELED with no data.
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  @Override
  protected void onDestroy()
  {
    // The null check covers a dialog that was never built; dismissing a dialog that is still
    // showing avoids a leaked window once the activity is gone.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public void done(Intent data)
  {
    // data carries the dialog's result extras back to the startActivityForResult caller.
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  public void cancel(Intent data)
  {
    setResult(RESULT_CANCELED, data);
    finish();
  }
}
