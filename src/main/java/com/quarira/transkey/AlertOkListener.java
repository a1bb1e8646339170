/*
 * Dismisses the alert whose button was pressed and nothing more, so the keypad dialog behind it
 * stays open for more input.
 */
package com.quarira.transkey;

import android.content.DialogInterface;

/** OK button of the dialog's minimum length notice: closes the notice, the input goes on. */
class AlertOkListener implements DialogInterface.OnClickListener
{
  final TransKeyDialog dialog;

  AlertOkListener(TransKeyDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface alert, int which)
  {
    alert.dismiss();
  }
}
