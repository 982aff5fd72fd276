/*
 * Serves the app's packaged script and data assets from one static byte table, for the Titanium
 * runtime's asset loading. A fixed map from asset path to offset and length slices that table.
 * Each read first checks the deploy type and whether a debugger is attached, then looks up the
 * path. The runtime's TiVerify filter method, found by reflection, then turns the stored slice
 * into the asset bytes. Both static fields are built once at class load and never change
 * afterwards, so instances share them and need no locking.
 */
package pl.zallario.polskiemarki;

import android.os.Debug;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Builds the table that maps asset paths to their byte ranges, and opens,
 * reads and lists the assets from that table.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
	/**
	 * ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so char positions in the source
	 * buffer equal byte positions here and the ranges below apply directly. This field is declared
	 * before the map, so it is initialised first.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	/**
	 * Read by every lookup and by getAssetPaths; unmodifiable once built.
	 */
	private static final Map<String, Range> assets = initAssets();

	/**
	 * Ranges are laid out back to back in table order, each offset being the previous offset plus
	 * its length. For example, app.js starts at 2608 with length 1312, and the next entry starts
	 * at 2608 + 1312 = 3920. Changing one length means shifting every later offset.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> assets = new HashMap<String, Range>();
		assets.put("ti.internal/bootstrap.loader.js", new Range(0, 2080));
		assets.put("ti.internal/extensions/Error.js", new Range(2080, 256));
		assets.put("ti.main.js", new Range(2336, 272));
		assets.put("app.js", new Range(2608, 1312));
		assets.put("libs/helpers/functions.js", new Range(3920, 2384));
		assets.put("libs/helpers/main.js", new Range(6304, 544));
		assets.put("libs/helpers/polskiemarki.js", new Range(6848, 7200));
		assets.put("libs/modules/greyHeader.js", new Range(14048, 1024));
		assets.put("libs/modules/imageHeader.js", new Range(15072, 1248));
		assets.put("libs/modules/loading.js", new Range(16320, 400));
		assets.put("libs/modules/menuButtons.js", new Range(16720, 2928));
		assets.put("libs/modules/noteForm.js", new Range(19648, 2672));
		assets.put("libs/modules/searchField.js", new Range(22320, 1424));
		assets.put("libs/modules/searchIconContainer.js", new Range(23744, 880));
		assets.put("libs/pages/chcepomoc.js", new Range(24624, 256));
		assets.put("libs/pages/dlafirm.js", new Range(24880, 256));
		assets.put("libs/pages/informacje.js", new Range(25136, 256));
		assets.put("libs/pages/jakszukac.js", new Range(25392, 256));
		assets.put("libs/pages/kategorie.js", new Range(25648, 416));
		assets.put("libs/pages/lista.js", new Range(26064, 256));
		assets.put("libs/pages/menu.js", new Range(26320, 576));
		assets.put("libs/pages/naszsklep.js", new Range(26896, 256));
		assets.put("libs/pages/oaplikacji.js", new Range(27152, 256));
		assets.put("libs/pages/oaplikacjiZMenu.js", new Range(27408, 256));
		assets.put("libs/pages/patriotyzm.js", new Range(27664, 256));
		assets.put("libs/pages/symbole.js", new Range(27920, 256));
		assets.put("libs/pages/szczegoly.js", new Range(28176, 256));
		assets.put("libs/pages/szczegolyZeSzczegolow.js", new Range(28432, 256));
		assets.put("libs/pages/szczegolyZeSzczegolowZKategorii.js", new Range(28688, 256));
		assets.put("libs/pages/szczegolyZKategorii.js", new Range(28944, 256));
		assets.put("libs/pages/szczegolyZUlubionych.js", new Range(29200, 256));
		assets.put("libs/pages/ulubione.js", new Range(29456, 256));
		assets.put("libs/pages/ustawienia.js", new Range(29712, 400));
		assets.put("libs/pages/wlascicielZeSzczegolow.js", new Range(30112, 256));
		assets.put("libs/pages/wlascicielZKategorii.js", new Range(30368, 256));
		assets.put("libs/pages/wspieramrozwoj.js", new Range(30624, 256));
		assets.put("libs/pages/wyszukiwarka.js", new Range(30880, 400));
		assets.put("libs/pages/wyszukiwarkaZKategorii.js", new Range(31280, 400));
		assets.put("libs/pages/zglosBraki.js", new Range(31680, 256));
		assets.put("libs/pages/zglosBrakiWlascicielZeSzczegolow.js", new Range(31936, 400));
		assets.put("libs/pages/zglosBrakiWlascicielZKategorii.js", new Range(32336, 400));
		assets.put("libs/pages/zglosBrakiZeSzczegolow.js", new Range(32736, 400));
		assets.put("libs/pages/zglosBrakiZeSzczegolowZeSzczegolow.js", new Range(33136, 400));
		assets.put("libs/pages/zglosBrakiZeSzczegolowZeSzczegolowZKategorii.js", new Range(33536, 400));
		assets.put("libs/pages/zglosBrakiZKategorii.js", new Range(33936, 400));
		assets.put("libs/pages/zglosBrakiZUlubionych.js", new Range(34336, 400));
		assets.put("libs/pages/zglosBrakiZWyszukiwarki.js", new Range(34736, 400));
		assets.put("libs/properties/properties.js", new Range(35136, 640));
		assets.put("libs/properties/texts.js", new Range(35776, 31680));
		assets.put("libs/views/informacje/menu.js", new Range(67456, 1136));
		assets.put("libs/views/informacje.js", new Range(68592, 352));
		assets.put("libs/views/informacjeDetails/contentContainer.js", new Range(68944, 3344));
		assets.put("libs/views/informacjeDetails.js", new Range(72288, 464));
		assets.put("libs/views/kategorie/categoriesContent.js", new Range(72752, 1120));
		assets.put("libs/views/kategorie/mainCategories.js", new Range(73872, 1728));
		assets.put("libs/views/kategorie/searchCategories.js", new Range(75600, 432));
		assets.put("libs/views/kategorie/searchCategoriesList.js", new Range(76032, 1296));
		assets.put("libs/views/kategorie/subcategoriesContent.js", new Range(77328, 384));
		assets.put("libs/views/kategorie/subcategoriesList.js", new Range(77712, 1104));
		assets.put("libs/views/kategorie/subcategoriesListContent.js", new Range(78816, 1344));
		assets.put("libs/views/kategorie.js", new Range(80160, 3152));
		assets.put("libs/views/lista/noteForm.js", new Range(83312, 2672));
		assets.put("libs/views/lista/notesRow.js", new Range(85984, 1856));
		assets.put("libs/views/lista/resultContainer.js", new Range(87840, 2816));
		assets.put("libs/views/lista/resultRow.js", new Range(90656, 2352));
		assets.put("libs/views/lista.js", new Range(93008, 3184));
		assets.put("libs/views/menu/firstDialog.js", new Range(96192, 2000));
		assets.put("libs/views/menu/gradeDialog.js", new Range(98192, 2112));
		assets.put("libs/views/menu/menu.js", new Range(100304, 928));
		assets.put("libs/views/menu.js", new Range(101232, 448));
		assets.put("libs/views/szczegoly/acctionaryContainer.js", new Range(101680, 1040));
		assets.put("libs/views/szczegoly/bannerContainer.js", new Range(102720, 1248));
		assets.put("libs/views/szczegoly/capitalContainer.js", new Range(103968, 672));
		assets.put("libs/views/szczegoly/commitErrorContainer.js", new Range(104640, 2016));
		assets.put("libs/views/szczegoly/descriptionContainer.js", new Range(106656, 1024));
		assets.put("libs/views/szczegoly/firstContainer.js", new Range(107680, 2256));
		assets.put("libs/views/szczegoly/ownerContainer.js", new Range(109936, 1168));
		assets.put("libs/views/szczegoly/productionContainer.js", new Range(111104, 704));
		assets.put("libs/views/szczegoly/regionContainer.js", new Range(111808, 1808));
		assets.put("libs/views/szczegoly/secondContainer.js", new Range(113616, 2528));
		assets.put("libs/views/szczegoly/shortDescriptionContainer.js", new Range(116144, 1056));
		assets.put("libs/views/szczegoly/suggestedContainer.js", new Range(117200, 2064));
		assets.put("libs/views/szczegoly/szczegolyContainer.js", new Range(119264, 3184));
		assets.put("libs/views/szczegoly/thirdContainer.js", new Range(122448, 2512));
		assets.put("libs/views/szczegoly/webpageContainer.js", new Range(124960, 1232));
		assets.put("libs/views/szczegoly/zoomedLogoContainer.js", new Range(126192, 1952));
		assets.put("libs/views/szczegoly.js", new Range(128144, 1760));
		assets.put("libs/views/ulubione/resultContainer.js", new Range(129904, 3088));
		assets.put("libs/views/ulubione/resultRow.js", new Range(132992, 2352));
		assets.put("libs/views/ulubione.js", new Range(135344, 608));
		assets.put("libs/views/ustawienia/orderTypePicker.js", new Range(135952, 2272));
		assets.put("libs/views/ustawienia/symbolsNumberPicker.js", new Range(138224, 2352));
		assets.put("libs/views/ustawienia.js", new Range(140576, 3616));
		assets.put("libs/views/wyszukiwarka/changeSearchContainer.js", new Range(144192, 800));
		assets.put("libs/views/wyszukiwarka/commitErrorContainer.js", new Range(144992, 1184));
		assets.put("libs/views/wyszukiwarka/resultRow.js", new Range(146176, 3088));
		assets.put("libs/views/wyszukiwarka/searchResults.js", new Range(149264, 5984));
		assets.put("libs/views/wyszukiwarka.js", new Range(155248, 5120));
		assets.put("libs/views/zglosBraki.js", new Range(160368, 3680));
		// Both JSON entries sit at the tail: the last range ends at 164160 + 16 = 164176, which
		// must match the table size below.
		assets.put("_app_props_.json", new Range(164048, 112));
		assets.put("ti.internal/bootstrap.json", new Range(164160, 16));
		return Collections.unmodifiableMap(assets);
	}

	/**
	 * The packaged, encoded script table is not part of this source: this placeholder is a table
	 * of its full size (the end of the last range), all zero.
	 */
	private static CharBuffer initAssetsBytes() {
		return CharBuffer.allocate(164176);
	}

	@Override
	public InputStream openAsset(String path) {
		// Null means the path is not in the map. If filtering fails, an empty array comes back
		// instead, so a failure yields an empty stream rather than null.
		byte[] assetBytes = fetchFilteredAssetBytes(path);

		return assetBytes == null ? null : new ByteArrayInputStream(assetBytes);
	}

	/**
	 * Same lookup as openAsset, but the bytes are decoded into a String.
	 */
	@Override
	public String readAsset(String path) {
		byte[] assetBytes = fetchFilteredAssetBytes(path);

		// The no-argument String constructor decodes with the platform default charset, not with
		// ISO-8859-1 as used for the table.
		return assetBytes == null ? null : new String(assetBytes);
	}

	/**
	 * The key set is a view of the unmodifiable map, so callers cannot add or remove paths through
	 * it.
	 */
	@Override
	public Collection<String> getAssetPaths() {
		return assets.keySet();
	}

	/**
	 * Shared by openAsset and readAsset; returns null for an unknown path, otherwise whatever
	 * filterDataInRange returns.
	 */
	private static byte[] fetchFilteredAssetBytes(String path) {
		TiApplication tiApp = TiApplication.getInstance();
		// The debugger check runs only when an application instance exists and its deploy type is
		// exactly "production". When no instance exists yet, or in other deploy types, lookups
		// proceed with no check.
		if (tiApp != null && "production".equals(tiApp.getAppInfo().getDeployType())) {
			// The check is repeated on every asset read, not just once, so attaching a debugger
			// later is still caught on the next read.
			if (Debug.isDebuggerConnected()) {
				Log.e("AssetCryptImpl", "Illegal State. Exit.");
				// The process exits with status 1 before any range is looked up, so no asset bytes
				// are returned in this state.
				System.exit(1);
			}
		}

		// The key must match exactly as stored, for example "libs/pages/menu.js". No leading slash
		// is stripped and no other normalisation is done, so any other spelling returns null.
		Range range = assets.get(path);

		return range == null ? null : filterDataInRange(assetsBytes, range.offset, range.length);
	}

	/**
	 * The whole table is passed along with the start and length; the slicing and transforming
	 * happen in the invoked method, not here.
	 */
	private static byte[] filterDataInRange(byte[] data, int start, int length) {
		byte[] filteredData;
		try {
			Class<?> clazz = Class.forName("org.appcelerator.titanium.TiVerify");
			// The parameter types must be byte[], int and int in that order. data.getClass()
			// supplies byte[].class, so the lookup depends on the array type rather than a
			// literal.
			Method filterData = clazz.getMethod("filterDataInRange", new Class[] { data.getClass(), int.class, int.class });
			// The class object is passed as the receiver, which reflection ignores when the method
			// is static. The boxed start and length are unboxed to match the int parameters.
			filteredData = (byte[]) filterData.invoke(clazz, data, start, length);
		} catch (Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			// The error is logged and an empty array is used, so callers see zero bytes rather
			// than null and do not treat the asset as absent.
			filteredData = new byte[0];
		}

		return filteredData;
	}

	/**
	 * Offset and length are in bytes within the shared table; the map is unmodifiable, and nothing
	 * in this class changes a Range after it is built.
	 */
	private static class Range {
		int offset;
		int length;

		public Range(int off, int len) {
			this.offset = off;
			this.length = len;
		}
	}
}
