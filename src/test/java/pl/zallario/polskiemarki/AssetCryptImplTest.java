/*
 * Checks the asset crypt against the packaged assets: reading through the runtime helper, listing
 * paths, opening and reading by path, and returning null for unknown paths. The expected sizes
 * follow the packaged assets and change whenever those assets change.
 */
package pl.zallario.polskiemarki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetCryptImplTest {
  /**
   * JUnit 4 makes a new test instance for each test, so each test gets a fresh crypt.
   */
  private final AssetCryptImpl crypt = new AssetCryptImpl();

  @Test
  public void runtimeReadsAppScriptAfterStart() {
    // The helper reads through its static crypt, so this throws NullPointerException unless a
    // crypt was installed before the test runs.
    assertEquals(1312, KrollAssetHelper.readAsset("app.js").length());
  }

  @Test
  public void listsEveryPathAndRefusesChanges() {
    Collection<String> paths = crypt.getAssetPaths();
    assertEquals(101, paths.size());
    assertTrue(paths.contains("ti.internal/bootstrap.json"));
    assertThrows(UnsupportedOperationException.class, () -> paths.remove("app.js"));
  }

  @Test
  public void opensAndReadsAsManyBytesAsTheRange() throws Exception {
    assertEquals(2080, crypt.openAsset("ti.internal/bootstrap.loader.js").readAllBytes().length);
    assertEquals(16, crypt.readAsset("ti.internal/bootstrap.json").length());
  }

  @Test
  public void unknownOrEmptyPathGivesNull() {
    assertNull(crypt.readAsset("missing.js"));
    assertNull(crypt.openAsset(""));
  }
}
