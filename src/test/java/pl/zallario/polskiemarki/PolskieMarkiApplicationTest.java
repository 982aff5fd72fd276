/*
 * Checks what application start leaves behind: the shared TiApplication instance, the installed
 * Kroll runtime, the first app-info log line and the app's metadata.
 */
package pl.zallario.polskiemarki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PolskieMarkiApplicationTest {
  @Test
  public void startPostsAppInfoAndStartsV8Runtime() {
    // TiApplication.onCreate stores the instance, and Robolectric creates the application before
    // each test.
    assertSame(RuntimeEnvironment.getApplication(), TiApplication.getInstance());
    assertTrue(TiApplication.getInstance() instanceof PolskieMarkiApplication);
    // KrollRuntime keeps only the runtime last passed to init, and that runtime must be a
    // V8Runtime.
    assertTrue(KrollRuntime.getInstance() instanceof V8Runtime);
    // postAppInfo writes "App info: <name> <version> (<id>)", and index 0 requires this to be the
    // first message under this tag.
    assertEquals("App info: Polskie Marki 2.1 (pl.zallario.polskiemarki)",
        ShadowLog.getLogsForTag("TiApplication").get(0).msg);
  }

  @Test
  public void runtimeReadsThisAppsMetadata() {
    ITiAppInfo appInfo = TiApplication.getInstance().getAppInfo();
    assertEquals("production", appInfo.getDeployType());
    assertEquals(RuntimeEnvironment.getApplication().getPackageName(), appInfo.getId());
  }
}
