/*
 * Dismisses the alert whose positive button was pressed and does nothing else, leaving the keypad
 * dialog and its input as they were.
 */
package com.quarira.transkey;

import android.content.DialogInterface;

/** OK button of the dialog's notice that the keypad switch is disabled: closes the notice, the input goes on. */
class AlertPositiveListener implements DialogInterface.OnClickListener
{
  final TransKeyDialog dialog;

  AlertPositiveListener(TransKeyDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface alert, int which)
  {
    alert.dismiss();
  }
}
