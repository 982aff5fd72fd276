/*
 * Supplies fixed app metadata to the Titanium runtime through ITiAppInfo. Each getter returns a
 * constant, and the constructor ignores its TiApplication argument, so nothing is read at runtime
 * and changing a value means editing this class.
 */
package pl.zallario.polskiemarki;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class PolskieMarkiAppInfo implements ITiAppInfo {
  private static final String LCAT = "AppInfo";

  public PolskieMarkiAppInfo(TiApplication app) {}

  public String getDeployType() {
    return "production";
  }

  public String getId() {
    return "pl.zallario.polskiemarki";
  }

  public String getName() {
    return "Polskie Marki";
  }

  public String getVersion() {
    return "2.1";
  }

  public String getPublisher() {
    return "examplepublisher";
  }

  public String getUrl() {
    return "http://publisher.example";
  }

  public String getCopyright() {
    return "2016 by examplepublisher";
  }

  public String getDescription() {
    return "undefined";
  }

  public String getIcon() {
    return "appicon.png";
  }

  /**
   * Returns true for every build, with no setting that can turn it off.
   */
  public boolean isAnalyticsEnabled() {
    return true;
  }

  public String getGUID() {
    return "YOUR_APP_GUID";
  }

  public boolean isFullscreen() {
    return false;
  }

  /**
   * Returns an empty string, not null, so callers get a non-null build type.
   */
  public String getBuildType() {
    return "";
  }
}
