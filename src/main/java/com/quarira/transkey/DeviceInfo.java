/*
 * Captures the screen's size, density and orientation in one detect call, and classes the screen
 * into a size type and a phone or tablet type. init must supply the context before detect runs.
 * Until detect runs, every size reads 0 and both types keep their defaults. The app-area size and
 * the full display size are kept apart so that hasNavigationBar can compare them.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/** The screen of the device as the keypad view lays its keys out on it. */
public class DeviceInfo
{
  public static final int DEVICE_PHONE = 1;
  public static final int DEVICE_TABLET = 2;

  Context context;
  int width = 0;
  int height = 0;
  float density = 1.0F;
  int realHeight = 0;
  int realWidth = 0;
  /** size class of the screen by its longer side: 1 (up to 320 px) .. 12 (above 1920 px) */
  public int screenType = 0;
  public int deviceType = DEVICE_PHONE;
  public boolean portrait = true;

  public void init(Context context)
  {
    this.context = context;
  }

  public void detect()
  {
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    DisplayMetrics real = new DisplayMetrics();
    // Real metrics cover the whole display, while getMetrics leaves out system decorations such as
    // a navigation bar.
    display.getRealMetrics(real);
    width = metrics.widthPixels;
    height = metrics.heightPixels;
    realWidth = real.widthPixels;
    realHeight = real.heightPixels;
    density = metrics.density;
    // Any orientation other than landscape, including undefined, counts as portrait.
    portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

    int longSide = Math.max(width, height);
    int shortSide = Math.min(width, height);
    if (longSide <= 320) {
      screenType = 1;
    } else if (longSide <= 480) {
      screenType = 2;
    } else if (longSide <= 640) {
      screenType = 3;
    } else if (longSide <= 800) {
      screenType = 4;
    } else if (longSide <= 854) {
      screenType = 5;
    } else if (longSide <= 960) {
      screenType = 6;
    } else if (longSide <= 1024) {
      // From 1024 px up, the short side splits the classes: 600x1024 is 8 and 768x1024 is 7,
      // 720x1280 is 9 and 800x1280 is 11, while 1080x1920 is 10.
      screenType = shortSide <= 600 ? 8 : 7;
    } else if (longSide <= 1280) {
      screenType = shortSide >= 800 ? 11 : 9;
    } else if (longSide <= 1920) {
      screenType = 10;
    } else {
      screenType = 12;
    }
    deviceType = isTabletDevice() ? DEVICE_TABLET : DEVICE_PHONE;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public float getDensity()
  {
    return density;
  }

  /** scale of the screen against a medium density (160 dpi) one */
  public float getScaleRate()
  {
    return density;
  }

  public boolean isTabletDevice()
  {
    // Both the large and xlarge size buckets count as tablet, because the size constants rise with
    // screen size.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
      >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /** true when a navigation bar takes part of the real screen */
  public boolean hasNavigationBar()
  {
    return realHeight > height || realWidth > width;
  }
}
