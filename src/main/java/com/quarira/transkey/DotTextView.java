/*
 * A TextView that reports every accessibility event as handled without adding any text, so the
 * masked characters it shows are not read aloud.
 */
package com.quarira.transkey;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

/** A masked character shown for each key entered in the dialog's input field; kept out of accessibility events like the dialog itself. */
class DotTextView extends TextView
{
  final TransKeyDialog dialog;

  DotTextView(TransKeyDialog dialog, Context context)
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
