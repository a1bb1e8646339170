/*
 * Measures the app's display size, density and orientation, and works out how far the key images,
 * drawn for a 480x800 layout, must be scaled. init has to set the context before measure runs.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** The screen of the device as the dialog keypad lays its keys out on it. */
public class DeviceScreenInfo
{
  /** the design size the key images are drawn for */
  static final float DESIGN_WIDTH = 480.0F;
  static final float DESIGN_HEIGHT = 800.0F;

  Context context;
  public int width = 0;
  public int height = 0;
  float density = 1.0F;
  float screenScale = 1.0F;
  boolean landscape = false;

  public void init(Context context)
  {
    this.context = context;
  }

  public void measure()
  {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    width = metrics.widthPixels;
    height = metrics.heightPixels;
    density = metrics.density;
    landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    // The scale is the width divided by whichever design side lies across the screen: 1080 px wide
    // in portrait gives 2.25, and 1920 px wide in landscape gives 2.4.
    screenScale = landscape ? width / DESIGN_HEIGHT : width / DESIGN_WIDTH;
  }

  public int getScreenWidth()
  {
    return width;
  }

  public int getScreenHeight()
  {
    return height;
  }

  public float getScreenScale()
  {
    return screenScale;
  }

  public float getDensity()
  {
    return density;
  }

  public boolean isLandscape()
  {
    return landscape;
  }
}
