/*
 * Walks a view tree depth first, dropping each view's background and each image view's drawable,
 * and empties every non-adapter group, so the views no longer hold their images; decode is an
 * identity lookup.
 */
package com.quarira.transkey;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Frees the drawables of a keypad view tree that is no longer shown, and looks up hidden keypad
 * strings (the hidden text can't be had here, so the value comes back as given).
 */
public class RecycleUtils
{
  public static String decode(String value)
  {
    return value;
  }

  public static void recursiveRecycle(View root)
  {
    if (root == null) {
      return;
    }
    // Runs for every view, group or not, before any children are visited.
    root.setBackgroundDrawable(null);
    if (root instanceof ViewGroup)
    {
      ViewGroup group = (ViewGroup)root;
      for (int i = 0; i < group.getChildCount(); i++) {
        recursiveRecycle(group.getChildAt(i));
      }
      // AdapterView throws UnsupportedOperationException from removeAllViews, so an adapter view
      // keeps its children.
      if (!(root instanceof android.widget.AdapterView)) {
        group.removeAllViews();
      }
    }
    else if (root instanceof ImageView)
    {
      Drawable drawable = ((ImageView)root).getDrawable();
      ((ImageView)root).setImageDrawable(null);
      if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable)drawable).getBitmap() != null) {
        drawable.setCallback(null);
      }
    }
  }
}
