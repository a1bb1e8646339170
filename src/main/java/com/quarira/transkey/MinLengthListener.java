/*
 * Click handler that dismisses the notice dialog for any button and does nothing more, so keypad
 * input is unaffected.
 */
package com.quarira.transkey;

import android.content.DialogInterface;

/** OK button of the keypad's minimum length notice: closes the notice, the input goes on. */
class MinLengthListener implements DialogInterface.OnClickListener
{
  final TransKeyWebCtrl ctrl;

  MinLengthListener(TransKeyWebCtrl ctrl)
  {
    this.ctrl = ctrl;
  }

  @Override
  public void onClick(DialogInterface alert, int which)
  {
    alert.dismiss();
  }
}
