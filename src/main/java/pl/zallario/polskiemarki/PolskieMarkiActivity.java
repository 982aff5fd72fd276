/*
 * Declares the app's root activity, which adds nothing to the TiRootActivity behaviour it
 * inherits.
 */
package pl.zallario.polskiemarki;

import org.appcelerator.titanium.TiRootActivity;

public final class PolskieMarkiActivity extends TiRootActivity {}
