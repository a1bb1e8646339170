/*
 * An ImageView bound to a TransKeyDialog whose accessibility dispatch reports each event as
 * handled without adding content.
 */
package com.quarira.transkey;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

/** The mask image that replaces the last character shown in the dialog's input field; kept out of accessibility events like the dialog itself. */
class LastCharImageView extends ImageView
{
  final TransKeyDialog dialog;

  LastCharImageView(TransKeyDialog dialog, Context context)
  {
    super(context);
    this.dialog = dialog;
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
  {
    // Returning true skips filling the event, so the masked character is never spoken.
    return true;
  }
}
