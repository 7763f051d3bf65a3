/*
 * Tracks which activities are started and whether an activity whose simple class name is
 * MainActivity is created or started, writing the results into the shared BrowserActivityManager
 * fields. Started activities are appended to the manager's list and removed when stopped, so list
 * order follows start order. Paused, resumed and save-state events are ignored.
 */
package com.vivo.support.browser;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.android.base.log.LogUtils2;

class BrowserActivityLifecycleCallbacks
  implements Application.ActivityLifecycleCallbacks
{
  /**
   * Receives every update; it must be set before the callbacks are registered, or each handled
   * event throws.
   */
  BrowserActivityManager manager;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {
    // Matching uses only the simple name, so a MainActivity class in any package counts.
    if ("MainActivity".equals(activity.getClass().getSimpleName())) {
      manager.mainCreated = true;
    }
  }
  
  @Override
  public void onActivityDestroyed(Activity activity)
  {
    if ("MainActivity".equals(activity.getClass().getSimpleName())) {
      manager.mainCreated = false;
    }
  }
  
  @Override
  public void onActivityPaused(Activity activity) {}
  
  @Override
  public void onActivityResumed(Activity activity) {}
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
  
  @Override
  public void onActivityStarted(Activity activity)
  {
    manager.activities.add(activity);
    if ("MainActivity".equals(activity.getClass().getSimpleName())) {
      manager.mainStarted = true;
    }
    LogUtils2.info("BrowserActivityManager", "on activity start " + activity.getComponentName().getClassName());
  }
  
  @Override
  public void onActivityStopped(Activity activity)
  {
    manager.activities.remove(activity);
    if ("MainActivity".equals(activity.getClass().getSimpleName())) {
      manager.mainStarted = false;
    }
    LogUtils2.info("BrowserActivityManager", "on activity stop " + activity.getComponentName().getClassName());
  }
}
