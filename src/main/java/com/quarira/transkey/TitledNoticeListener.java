/*
 * On any button of the titled notice the dialog is dismissed and nothing else happens, so the
 * keypad stays in use for input.
 */
package com.quarira.transkey;

import android.content.DialogInterface;

/** OK button of the keypad's notice with a title that the keypad switch is disabled: closes the notice, the input goes on. */
class TitledNoticeListener implements DialogInterface.OnClickListener
{
  final TransKeyWebCtrl ctrl;

  TitledNoticeListener(TransKeyWebCtrl ctrl)
  {
    this.ctrl = ctrl;
  }

  @Override
  public void onClick(DialogInterface alert, int which)
  {
    alert.dismiss();
  }
}
