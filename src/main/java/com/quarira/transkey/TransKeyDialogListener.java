/*
 * Single-method callback that receives the dialog and the root view of its keypad layout.
 */
package com.quarira.transkey;

import android.view.View;

/** Told when the keypad dialog has built its layout. */
public interface TransKeyDialogListener
{
  void onDialogCreated(TransKeyDialog dialog, View transkeyLayout);
}
