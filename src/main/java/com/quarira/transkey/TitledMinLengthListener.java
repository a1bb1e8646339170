/*
 * Handles a click on the titled notice by dismissing that dialog only, for any button index,
 * leaving keypad input as it was.
 */
package com.quarira.transkey;

import android.content.DialogInterface;

/** OK button of the keypad's minimum length notice with a title: closes the notice, the input goes on. */
class TitledMinLengthListener implements DialogInterface.OnClickListener
{
  final TransKeyWebCtrl ctrl;

  TitledMinLengthListener(TransKeyWebCtrl ctrl)
  {
    this.ctrl = ctrl;
  }

  @Override
  public void onClick(DialogInterface alert, int which)
  {
    alert.dismiss();
  }
}
