package onetouch.ballFrenzy;

import android.app.Activity;

public class FacebookManager
{
	// The activity that the game's Facebook calls run on.
	static Activity m_activity;

	public static void Init(Activity activity_)
	{
		m_activity = activity_;
	}
}
