package onetouch.ballFrenzy;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideUtilTest
{
	private Activity activity;

	// Globals live on between tests, so each test starts the game anew.
	@Before
	public void startGame()
	{
		Globals.IsInitializedApp = false;
		activity = Robolectric.buildActivity(BallFrenzyActivity.class).setup().get();
	}

	@Test
	public void startInitializesOnceAndHandsTheEngineItsValues()
	{
		assertTrue(Globals.IsInitializedApp);
		assertEquals(activity.getResources().getDisplayMetrics(), Globals.DisplayMetrics);
		assertEquals("1.0.1", Globals.VersionName);
		assertSame(activity, FacebookManager.m_activity);
		List<ShadowLog.LogItem> engine = ShadowLog.getLogsForTag("jniInit");
		assertEquals(1, engine.size());
		assertEquals("1.0.1 " + Globals.DisplayMetrics.density + " " + SlideUtil.GetDeviceSizeInches(), engine.get(0).msg);

		Robolectric.buildActivity(BallFrenzyActivity.class).setup();
		assertSame(activity, FacebookManager.m_activity);
		assertEquals(1, ShadowLog.getLogsForTag("jniInit").size());
	}
}
