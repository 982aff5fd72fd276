/*
 * Stand-in for the Titanium SDK's TiRootActivity: at start it has the application verify its
 * custom modules. No Titanium window opens.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

public class TiRootActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TiApplication.getInstance().verifyCustomModules(this);
  }
}
