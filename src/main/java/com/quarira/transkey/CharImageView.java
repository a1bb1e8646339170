/*
 * An ImageView that reports every accessibility event as handled without adding any content, so
 * the character images it shows are not announced.
 */
package com.quarira.transkey;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

/** The image of an entered character redrawn in the dialog's input field; kept out of accessibility events like the dialog itself. */
class CharImageView extends ImageView
{
  final TransKeyDialog dialog;

  CharImageView(TransKeyDialog dialog, Context context)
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
