/*
 * Loads the native ballFrenzy library once per class load, then passes each created activity to
 * SlideUtil.InitApp.
 */
package onetouch.ballFrenzy;

import android.app.Activity;
import android.os.Bundle;

public class BallFrenzyActivity extends Activity
{
	static
	{
		System.loadLibrary("ballFrenzy");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SlideUtil.InitApp(this);
	}
}
