/*
 * Passes a click on to the dialog's finishTransKey with true, the completion path;
 * CancelNaviClickListener passes false.
 */
package com.quarira.transkey;

import android.view.View;

/** The dialog's complete button: ends the input with its result. */
class CompleteNaviClickListener implements View.OnClickListener
{
  final TransKeyDialog dialog;

  CompleteNaviClickListener(TransKeyDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    dialog.finishTransKey(true);
  }
}
