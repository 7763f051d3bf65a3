package com.vivo.support.browser;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.android.base.log.LogUtils2;

/**
 * Feeds the manager's activity list and MainActivity flags. Every callback dereferences manager,
 * so it must be set before registration.
 */
class BrowserActivityManager$1
  implements Application.ActivityLifecycleCallbacks
{
  BrowserActivityManager manager;

  @Override
  public void onActivityCreated(Activity paramActivity, Bundle paramBundle)
  {
    // Matches by simple class name only, so a class named MainActivity in any package counts.
    if ("MainActivity".equals(paramActivity.getClass().getSimpleName())) {
      manager.mainCreated = true;
    }
  }
  
  @Override
  public void onActivityDestroyed(Activity paramActivity)
  {
    if ("MainActivity".equals(paramActivity.getClass().getSimpleName())) {
      manager.mainCreated = false;
    }
  }
  
  @Override
  public void onActivityPaused(Activity paramActivity) {}
  
  @Override
  public void onActivityResumed(Activity paramActivity) {}
  
  @Override
  public void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {}
  
  @Override
  public void onActivityStarted(Activity paramActivity)
  {
    // Added on start and removed on stop, so the list keeps only started activities, with the
    // newest last.
    manager.activities.add(paramActivity);
    if ("MainActivity".equals(paramActivity.getClass().getSimpleName())) {
      manager.mainStarted = true;
    }
    LogUtils2.info("BrowserActivityManager", "on activity start " + paramActivity.getComponentName().getClassName());
  }
  
  @Override
  public void onActivityStopped(Activity paramActivity)
  {
    // Removes only the first matching entry, so a duplicate add would leave one behind.
    manager.activities.remove(paramActivity);
    if ("MainActivity".equals(paramActivity.getClass().getSimpleName())) {
      manager.mainStarted = false;
    }
    LogUtils2.info("BrowserActivityManager", "on activity stop " + paramActivity.getComponentName().getClassName());
  }
}
