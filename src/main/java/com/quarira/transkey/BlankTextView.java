/*
 * A TextView that reports every accessibility event as handled without adding any text, so screen
 * readers get nothing from the masked characters it shows.
 */
package com.quarira.transkey;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

/** A masked character appended to the dialog's input field as a key is entered; kept out of accessibility events like the dialog itself. */
class BlankTextView extends TextView
{
  final TransKeyDialog dialog;

  BlankTextView(TransKeyDialog dialog, Context context)
  {
    super(context);
    this.dialog = dialog;
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
  {
    return true;
  }
}
