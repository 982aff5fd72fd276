/*
 * Stand-in for the Titanium SDK's KrollAssetHelper: keeps the installed asset crypt and reads
 * scripts through it.
 */
package org.appcelerator.kroll.util;

import java.io.InputStream;
import java.util.Collection;

public final class KrollAssetHelper {
  public interface AssetCrypt {
    InputStream openAsset(String path);

    String readAsset(String path);

    Collection<String> getAssetPaths();
  }

  private static AssetCrypt assetCrypt;

  public static void setAssetCrypt(AssetCrypt crypt) {
    assetCrypt = crypt;
  }

  public static String readAsset(String path) {
    return assetCrypt.readAsset(path);
  }
}
