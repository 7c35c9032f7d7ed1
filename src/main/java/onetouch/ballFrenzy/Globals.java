/*
 * Static app-wide state; IsInitializedApp marks that the one-time game setup has run.
 */
package onetouch.ballFrenzy;

import android.util.DisplayMetrics;

public class Globals
{
	public static boolean IsInitializedApp = false;
	public static DisplayMetrics DisplayMetrics;
	public static String VersionName = "";
}
