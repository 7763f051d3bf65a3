/*
 * Returns the screen size as width*height in pixels, such as "1080*2340", computed once and cached
 * statically.
 */
package com.vivo.support.browser.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenResolution
{
  private static String resolution = null;
  
  public static String getResolution(Context context)
  {
    if (resolution == null)
    {
      try
      {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        resolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
      }
      catch (Exception e)
      {
        // Falls back to a fixed 720*1280 if reading metrics fails, and caches that too.
        resolution = "720*1280";
      }
    }
    return resolution;
  }
}
