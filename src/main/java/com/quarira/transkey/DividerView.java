/*
 * A plain View that only sets a dark grey background; its size and position come from the layout
 * it is added to.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** The cursor line drawn after the last character of the dialog's input field. */
class DividerView extends View
{
  DividerView(Context context)
  {
    super(context);
    setBackgroundColor(Color.DKGRAY);
  }
}
