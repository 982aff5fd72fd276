/*
 * Starts the application by installing the fixed metadata, registering asset decryption, starting
 * the V8 runtime and then finishing Titanium's startup.
 */
package pl.zallario.polskiemarki;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class PolskieMarkiApplication extends TiApplication {
  private static final String TAG = "PolskieMarkiApplication";

  public void onCreate() {
    super.onCreate();

    // appInfo has to be assigned before postAppInfo, which comes next.
    appInfo = new PolskieMarkiAppInfo(this);
    postAppInfo();

    KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
    KrollRuntime.init(this, new V8Runtime());

    postOnCreate();
  }

  /**
   * This empty override replaces the inherited check, so no custom-module verification runs.
   */
  @Override
  public void verifyCustomModules(TiRootActivity rootActivity) {}
}
