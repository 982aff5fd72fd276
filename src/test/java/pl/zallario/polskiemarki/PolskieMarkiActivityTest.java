/*
 * Resolves the launcher activity from the manifest, builds it through Robolectric, and checks that
 * it is a PolskieMarkiActivity that has not begun finishing.
 */
package pl.zallario.polskiemarki;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolskieMarkiActivityTest {
  @Test
  public void launcherIntentStartsPolskieMarkiActivity() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // getLaunchIntentForPackage returns null when there is no launcher entry, which would make the
    // next line throw.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> named =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through its lifecycle from create to resume before it is checked.
    Activity activity = Robolectric.buildActivity(named, launch).setup().get();
    System.out.println("Launched " + activity.getComponentName().flattenToShortString());
    assertTrue(activity instanceof PolskieMarkiActivity);
    assertFalse(activity.isFinishing());
  }
}
