/*
 * Drives SlideUtil's static helpers through a BallFrenzyActivity built by Robolectric, and checks
 * them by what they leave behind: launched intents, log lines under the tags jniInit, EasyTracker
 * or the caller's tag, and shared preferences. Before each test, startGame clears the init flag
 * and builds a fresh activity, so InitApp runs again. The helpers started and chosen read the next
 * launched intent; chosen also requires a chooser and unwraps it.
 */
package onetouch.ballFrenzy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideUtilTest
{
	/**
	 * The activity built for the current test; intent and package-manager checks read its shadow.
	 */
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
		// Building the activity in startGame already ran the app setup, so these checks see its
		// results.
		assertTrue(Globals.IsInitializedApp);
		assertEquals(activity.getResources().getDisplayMetrics(), Globals.DisplayMetrics);
		assertEquals("1.0.1", Globals.VersionName);
		assertSame(activity, FacebookManager.m_activity);
		// Each engine init call leaves one line with the version, density and screen diagonal,
		// separated by spaces.
		List<ShadowLog.LogItem> engine = ShadowLog.getLogsForTag("jniInit");
		assertEquals(1, engine.size());
		assertEquals("1.0.1 " + Globals.DisplayMetrics.density + " " + SlideUtil.GetDeviceSizeInches(), engine.get(0).msg);

		// A second activity must not run setup again: FacebookManager keeps the first activity and
		// no second jniInit line appears.
		Robolectric.buildActivity(BallFrenzyActivity.class).setup();
		assertSame(activity, FacebookManager.m_activity);
		assertEquals(1, ShadowLog.getLogsForTag("jniInit").size());
	}

	private Intent started()
	{
		// Robolectric returns null when nothing was launched, which the Twitter test relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent chosen()
	{
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void storeLinkOpensTheGivenPackageOrTheGamesOwn()
	{
		// An empty package name falls back to the game's own package, onetouch.ballFrenzy.
		SlideUtil.GoToGooglePlayLink("");
		Intent own = started();
		assertEquals(Intent.ACTION_VIEW, own.getAction());
		assertEquals("market://details?id=onetouch.ballFrenzy", own.getDataString());
		SlideUtil.GoToGooglePlayLink("com.other.game");
		assertEquals("market://details?id=com.other.game", started().getDataString());
	}

	private void addShareTarget(String packageName_, String name_)
	{
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName_;
		info.activityInfo.name = name_;
		// Each call appends a target, so earlier targets stay registered and come first.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void twitterShareGoesToTheFirstTargetNamingTwi()
	{
		// "com.mail.Share" does not contain "Twi", so nothing is launched.
		addShareTarget("com.mail", "com.mail.Share");
		SlideUtil.PostTwitter("score 10");
		assertNull(started());

		// Both names contain "Twi", and the match goes by activity name rather than package. The
		// first match in order wins, so the expected package is com.poster, not
		// com.twitter.android.
		addShareTarget("com.poster", "com.poster.TwitterShare");
		addShareTarget("com.twitter.android", "com.twitter.android.Composer");
		SlideUtil.PostTwitter("score 10");
		Intent share = chosen();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("score 10", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("com.poster", share.getPackage());
	}

	@Test
	public void openUrlViewsTheUrl()
	{
		SlideUtil.OpenURL("https://example.com/help");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/help", view.getDataString());
	}

	@Test
	public void deviceSizeIsTheDiagonalInInches()
	{
		// Example: 1080/400 = 2.7 in wide and 1920/400 = 4.8 in high give sqrt(2.7² + 4.8²) =
		// sqrt(30.33) ≈ 5.5073, within 0.001 of 5.508.
		Globals.DisplayMetrics = new DisplayMetrics();
		Globals.DisplayMetrics.widthPixels = 1080;
		Globals.DisplayMetrics.heightPixels = 1920;
		Globals.DisplayMetrics.xdpi = 400;
		Globals.DisplayMetrics.ydpi = 400;
		assertEquals(5.508f, SlideUtil.GetDeviceSizeInches(), 0.001f);
	}

	@Test
	public void analyticsReceivesTheView()
	{
		SlideUtil.AnalyticsRecordView("menu");
		assertEquals("view menu", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
	}

	@Test
	public void analyticsReceivesTheGameplayEvent()
	{
		SlideUtil.AnalyticsRecordEvent("level won");
		// The event is sent with category "gameplay", action "action", the given text as label and
		// 0 as value.
		assertEquals("event gameplay action level won 0", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
	}

	@Test
	public void exceptionLogKeepsTheFirstLineAndAppFrames()
	{
		// Only the first frame is in the game's package; the java.lang.Thread frame must be
		// dropped from the log.
		Exception e = new Exception("boom");
		e.setStackTrace(new StackTraceElement[] {
			new StackTraceElement("onetouch.ballFrenzy.Game", "run", "Game.java", 7),
			new StackTraceElement("java.lang.Thread", "run", "Thread.java", 9) });
		SlideUtil.LogException("Game", "info", e);
		SlideUtil.LogException("Game", "info", null);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Game");
		assertEquals("info\njava.lang.Exception: boom\n\tat onetouch.ballFrenzy.Game.run(Game.java:7)\n", logs.get(0).msg);
		// With a null exception, the message is followed by a fixed "Exception occurred" line.
		assertEquals("info\nException occurred", logs.get(1).msg);
	}

	@Test
	public void textRemoveCharsClipsTheEndUnlessTooShort()
	{
		// The count is taken off the end: "abcde" minus 2 characters gives "abc".
		assertEquals("abc", SlideUtil.TextRemoveChars("abcde", 2));
		// Removing as many characters as the text holds leaves it unchanged rather than empty.
		assertEquals("abc", SlideUtil.TextRemoveChars("abc", 3));
	}

	@Test
	public void feedbackMailsTheAddressWithTheSubject()
	{
		SlideUtil.GiveFeedback();
		Intent mail = chosen();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "feedback@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("One Touch Baseball Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void checkAppInstalledKnowsTheGameAndNoOther()
	{
		// The running game's own package is the one package known to be installed here.
		assertTrue(SlideUtil.CheckAppInstalled("onetouch.ballFrenzy"));
		assertFalse(SlideUtil.CheckAppInstalled("no.such.app"));
	}

	@Test
	public void preferencesKeepEachTypeOrGiveTheDefault()
	{
		assertEquals("none", SlideUtil.GetPrefString("name", "none"));
		assertEquals(-1, SlideUtil.GetPrefInt("level", -1));
		assertEquals(-1L, SlideUtil.GetPrefLong("best", -1L));
		assertTrue(SlideUtil.GetPrefBool("sound", true));
		SlideUtil.SetPrefString("name", "ann");
		SlideUtil.SetPrefInt("level", 3);
		// 1L << 40 exceeds the int range, so reading it back shows longs are not stored as ints.
		SlideUtil.SetPrefLong("best", 1L << 40);
		SlideUtil.SetPrefBool("sound", false);
		// Reading the "BallFrenzy" file directly shows where SetPrefString writes.
		SharedPreferences kept = activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		assertEquals("ann", kept.getString("name", null));
		assertEquals(3, SlideUtil.GetPrefInt("level", -1));
		assertEquals(1L << 40, SlideUtil.GetPrefLong("best", -1L));
		assertFalse(SlideUtil.GetPrefBool("sound", true));
	}

	@Test
	public void datesMoveAcrossTheYearsEnd()
	{
		// 23:59 on the year's last day, so each addition rolls over into a new year.
		Date eve = new GregorianCalendar(2026, Calendar.DECEMBER, 31, 23, 59).getTime();
		assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 1, 23, 59).getTime(), SlideUtil.AddDays(eve, 1));
		// Adding 2 hours to 23:59 gives 01:59 on the next day; adding 2 minutes gives 00:01.
		assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 1, 1, 59).getTime(), SlideUtil.AddHours(eve, 2));
		assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 1, 0, 1).getTime(), SlideUtil.AddMinutes(eve, 2));
	}
}
