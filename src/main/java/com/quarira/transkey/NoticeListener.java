/*
 * Dismisses the clicked dialog whichever button was pressed; no keypad state changes, so input
 * continues as before.
 */
package com.quarira.transkey;

import android.content.DialogInterface;

/** OK button of the keypad's notice that the keypad switch is disabled: closes the notice, the input goes on. */
class NoticeListener implements DialogInterface.OnClickListener
{
  final TransKeyWebCtrl ctrl;

  NoticeListener(TransKeyWebCtrl ctrl)
  {
    this.ctrl = ctrl;
  }

  @Override
  public void onClick(DialogInterface alert, int which)
  {
    alert.dismiss();
  }
}
