// Stand-in for the game's native engine under Robolectric: it is not rebuilt.
// Its jniInit logs under "jniInit" the three values that the Java side hands the engine.
package onetouch.ballFrenzy;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SlideUtil.class)
public class ShadowSlideUtil
{
	@Implementation
	public static void jniInit(String versionName_, float density_, float deviceSize_)
	{
		Log.d("jniInit", versionName_ + " " + density_ + " " + deviceSize_);
	}
}
