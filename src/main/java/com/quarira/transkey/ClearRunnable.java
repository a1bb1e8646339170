/*
 * When run, asks the dialog to remove its last character view, so the delay it is posted with sets
 * how long that character stays readable.
 */
package com.quarira.transkey;

/** Runs after the show delay: the character shown last in the dialog's input field is masked. */
class ClearRunnable implements Runnable
{
  final TransKeyDialog dialog;

  ClearRunnable(TransKeyDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    dialog.removeLastCharView();
  }
}
