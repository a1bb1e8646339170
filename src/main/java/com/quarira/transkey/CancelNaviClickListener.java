/*
 * Passes a click on to the dialog's finishTransKey with false, the cancel path;
 * CompleteNaviClickListener passes true.
 */
package com.quarira.transkey;

import android.view.View;

/** The dialog's cancel button: ends the input without a result. */
class CancelNaviClickListener implements View.OnClickListener
{
  final TransKeyDialog dialog;

  CancelNaviClickListener(TransKeyDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    dialog.finishTransKey(false);
  }
}
