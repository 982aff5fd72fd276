/*
 * Stand-in for the Titanium SDK's TiApplication: keeps the instance and the app info and posts
 * the metadata to the log. No Titanium runtime runs behind it.
 */
package org.appcelerator.titanium;

import android.app.Application;
import android.util.Log;

public abstract class TiApplication extends Application {
  private static final String TAG = "TiApplication";
  private static TiApplication instance;

  protected ITiAppInfo appInfo;

  public static TiApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public ITiAppInfo getAppInfo() {
    return appInfo;
  }

  protected void postAppInfo() {
    Log.i(TAG, "App info: " + appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + ")");
  }

  protected void postOnCreate() {}

  public abstract void verifyCustomModules(TiRootActivity rootActivity);
}
