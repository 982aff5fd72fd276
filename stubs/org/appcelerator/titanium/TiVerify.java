/*
 * Stand-in for the Titanium SDK's TiVerify: hands back the range as stored and decodes nothing.
 */
package org.appcelerator.titanium;

import java.util.Arrays;

public final class TiVerify {
  public static byte[] filterDataInRange(byte[] data, int start, int length) {
    return Arrays.copyOfRange(data, start, start + length);
  }
}
