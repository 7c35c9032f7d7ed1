// Stand-in for the analytics SDK, which no registry serves: it is not rebuilt.
// Each hit that the game sends is written to the log under "EasyTracker".
package com.google.analytics.tracking.android;

import android.util.Log;

public class EasyTracker
{
	private static final Tracker s_tracker = new Tracker();

	public static Tracker getTracker()
	{
		return s_tracker;
	}

	public static class Tracker
	{
		public void sendView(String view_)
		{
			Log.d("EasyTracker", "view " + view_);
		}

		public void sendEvent(String category_, String action_, String label_, Long value_)
		{
			Log.d("EasyTracker", "event " + category_ + " " + action_ + " " + label_ + " " + value_);
		}
	}
}
