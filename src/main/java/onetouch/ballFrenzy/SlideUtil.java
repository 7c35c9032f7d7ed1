/*
 * Static helpers that link the Android activity to the native game code. InitApp keeps the first
 * activity, fills Globals with display metrics and the version name, and passes version, density
 * and screen diagonal to jniInit before FacebookManager.Init runs. The store, share, URL, mail,
 * package-check and preference methods all go through the stored activity, so InitApp must run
 * before any of them or they fail on a null activity. The rest are analytics wrappers, stack trace
 * trimming and local-time Date arithmetic.
 */
package onetouch.ballFrenzy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class SlideUtil
{
	/**
	 * Set only inside the InitApp guard and then read by every intent, package and preference
	 * helper.
	 */
	private static Activity m_activity;
	
	public static void InitApp(Activity activity_)
	{
		// While Globals.IsInitializedApp stays true, later calls change nothing, so a newer
		// activity passed here does not replace m_activity.
		if (!Globals.IsInitializedApp)
		{
			m_activity = activity_;
			
    		Globals.DisplayMetrics = activity_.getResources().getDisplayMetrics();
    		// Order matters: DisplayMetrics must be set before GetDeviceSizeInches reads it, and
    		// GetVersionName must fill Globals.VersionName before jniInit reads it.
    		GetVersionName(activity_);       
    		jniInit(Globals.VersionName, Globals.DisplayMetrics.density, GetDeviceSizeInches());
    		FacebookManager.Init(activity_);
   		
    		Globals.IsInitializedApp = true;
		}
	}
	
	public static native void jniInit(String versionName_, float density_, float deviceSize_);
	
	public static void GoToGooglePlayLink(String packageName_)
	{
		String packageName = "";
		// An empty name falls back to this app's own package; a null name throws on equals.
		if (packageName_.equals(""))
		{			
			packageName = "onetouch.ballFrenzy";
		}
		else
		{
			packageName = packageName_;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);  
    	intent.setData(Uri.parse("market://details?id=" + packageName));
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

    	m_activity.startActivity(intent);
		
	}
	
	public static void PostTwitter(String message_)
	{
    	// "twi" is matched as a substring of each handler's package or activity name.
    	PostShareIntent("twi", message_);
	}
	
	private static void PostShareIntent(String sharerName_, String message_)
	{
	   Intent shareIntent = new Intent(Intent.ACTION_SEND); 
	   shareIntent.setType("text/plain");
	   // Lists every activity that accepts a plain-text ACTION_SEND, so the loop below can pick
	   // one.
	   List<ResolveInfo> resInfos = m_activity.getPackageManager().queryIntentActivities(shareIntent, 0);

	   boolean found = false;
			   
	   if (!resInfos.isEmpty()) 
	   {
	      for (ResolveInfo info : resInfos) 
	      {
	         // Only the candidate names are lowercased, so sharerName_ must already be lower case;
	         // the first matching handler wins and the message is attached only then.
	         if (info.activityInfo.packageName.toLowerCase().contains(sharerName_) || info.activityInfo.name.toLowerCase().contains(sharerName_)) 
	         {
	   			shareIntent.putExtra(Intent.EXTRA_TEXT, message_);           	
	            shareIntent.setPackage(info.activityInfo.packageName);
	            found = true;
	            break;
	         }
	      }
	      
	      // With no match, or an empty list, nothing is launched and the caller gets no signal.
	      if (found == false)
	      {
	         return;
	      }
	      // The package is already set, so the chooser is limited to the matched app.
	      m_activity.startActivity(Intent.createChooser(shareIntent, "Select"));
	   }
	}	 
	    

    public static void OpenURL(String url_)
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_));
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    	m_activity.startActivity(intent);
    }
    
	public static float GetDeviceSizeInches()
	{
        // Compute the screen size
		float widthInches = Globals.DisplayMetrics.widthPixels / Globals.DisplayMetrics.xdpi;
        float heightInches = Globals.DisplayMetrics.heightPixels / Globals.DisplayMetrics.ydpi;
        // Diagonal by Pythagoras: 720 px at 320 dpi gives 2.25 in, 1280 px at 320 dpi gives 4.0
        // in, so sqrt(5.0625 + 16) is about 4.59 in.
        return (float)Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
	}
	
	public static void AnalyticsRecordView(String view_)
	{
        EasyTracker.getTracker().sendView(view_);		
	}
	
	public static void AnalyticsRecordEvent(String event_)
	{
		// Every event shares category "gameplay" and action "action"; only the label varies, with
		// a value of 0.
		EasyTracker.getTracker().sendEvent("gameplay", "action", event_, 0L);	        
	}
	
	public static void LogException(String tag_, String extraInfo_, Throwable e_)
	{
		// A null throwable logs placeholder text instead of a trace.
		if (e_ != null)
		{
		     Log.d(tag_, extraInfo_ + "\n" + Stack2String(e_));
		}
		else
		{
		     Log.d(tag_, extraInfo_ + "\n" + "Exception occurred");
		}
	}
	
	// Keeps the first line of the trace plus the app's own frames, those "at onetouch.ballFrenzy."
	public static String Stack2String(Throwable e) 
	{
	    try 
	    {
	        StringWriter sw = new StringWriter();
	        PrintWriter pw = new PrintWriter(sw);
	        e.printStackTrace(pw);

	        String lines = sw.toString();
	        String smallLines = "";
	        int lineNo = 0;
	        
	        for (String line : lines.split("\n")) 
	        {
	        	// Line 0 is the exception class and message. Later lines are kept only if they
	        	// contain "at onetouch.ballFrenzy.", so a 10-line trace with 2 such frames yields 3 lines.
	        	if (lineNo == 0 || line.contains("at onetouch.ballFrenzy."))
	        	{
	        		smallLines += line + "\n";
	        	}
	        	lineNo++;
	        }
	        return smallLines;
	    } 
	    catch (Exception e2) 
	    {
	        // Any failure while formatting returns fixed text, so LogException never throws from
	        // here.
	        return "bad stack2string";
	    }
	}	
	    
	public static String TextRemoveChars(String text_, int noCharsEnd_)
	{
		// Drops noCharsEnd_ characters from the end: "Score: 12" (9 chars) with 3 gives "Score:".
		// Text no longer than the count is returned whole, not emptied.
		if (text_.length() > noCharsEnd_)
		{
			return text_.substring(0, text_.length() - noCharsEnd_);
		}
		
		return text_;	
	}
	    
	    
	public static void GiveFeedback()
	{		
	  Intent sendIntent = new Intent(Intent.ACTION_SEND);
	  sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
	  sendIntent.putExtra(Intent.EXTRA_SUBJECT, "One Touch Baseball Feedback");	  	  
	  
	  // The message/rfc822 type steers the chooser toward apps that handle mail messages.
	  sendIntent.setType("message/rfc822");
	  sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  
	  m_activity.startActivity(Intent.createChooser(sendIntent, "Send Mail ..."));	  	
	}
	    
    public static void GetVersionName(Context context_) 
    {
        try 
        {
            // Keeps the first five characters, so "1.2.3b" becomes "1.2.3". A shorter name throws,
            // and the empty catch leaves Globals.VersionName as it was.
            Globals.VersionName = context_.getPackageManager().getPackageInfo(context_.getPackageName(), 0).versionName.substring(0, 5);
        } 
        catch (Exception ex) 
        {
        }
    }
    
	public static boolean CheckAppInstalled(String packageName_) 
	{
		PackageManager pm = m_activity.getPackageManager();
		boolean app_installed = false;
		
		try 
		{
			// A missing package raises NameNotFoundException, which is mapped to false below.
			PackageInfo info = pm.getPackageInfo(packageName_, 0);
			if (info != null)
			{
				app_installed = true;
			}
		} 
		catch (PackageManager.NameNotFoundException e)
		{
		   app_installed = false;
		}
		
		return app_installed;
	}

	public static String GetPrefString(String name_, String default_)
	{
		// Every getter and setter opens the same private "BallFrenzy" file. Missing keys return
		// the default, but a key stored as another type throws ClassCastException.
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		return settings.getString(name_, default_);	
	}

	public static long GetPrefLong(String name_, long default_)
	{
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		return settings.getLong(name_, default_);	
	}
	
	public static int GetPrefInt(String name_, int default_)
	{
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		return settings.getInt(name_, default_);	
	}
	
	public static boolean GetPrefBool(String name_, boolean default_)
	{
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		return settings.getBoolean(name_, default_);	
	}	

	public static void SetPrefString(String name_, String value_)
	{
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(name_, value_);
		// commit writes synchronously; its success result is ignored by every setter.
		editor.commit();		
	}	

	public static void SetPrefInt(String name_, int value_)
	{
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(name_, value_);
		editor.commit();		
	}	

	public static void SetPrefLong(String name_, long value_)
	{
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(name_, value_);
		editor.commit();		
	}	

	public static void SetPrefBool(String name_, boolean value_)
	{
		final SharedPreferences settings = m_activity.getSharedPreferences("BallFrenzy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(name_, value_);
		editor.commit();		
	}	
	
	public static Date AddDays(Date date_, int days_)
	{
		// Adding DAY_OF_MONTH rolls into the next month, so the 30th of a 31-day month plus 3
		// gives the 2nd. Negative counts subtract.
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		cal.setTime(date_);
		cal.add(Calendar.DAY_OF_MONTH, days_);
		
		return cal.getTime();
	}	
	
	public static Date AddHours(Date date_, int hours_)
	{
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		cal.setTime(date_);
		// The amount is added to the instant, so 23:00 plus 2 hours gives 01:00 on the next day.
		cal.add(Calendar.HOUR, hours_);
		
		return cal.getTime();
	}	
	
	public static Date AddMinutes(Date date_, int minutes_)
	{
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		cal.setTime(date_);
		// Uses the default time zone, like AddDays and AddHours; a negative count moves the time
		// back.
		cal.add(Calendar.MINUTE, minutes_);
		
		return cal.getTime();
	}	
}
