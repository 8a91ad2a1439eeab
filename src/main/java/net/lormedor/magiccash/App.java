/*
 * Keeps static references to the application context and to whichever context was last passed to
 * setCurrentActivity, and offers static helpers built on them: starting activities, swapping
 * fragments in MainActivity's main_layout_center container, dp/px conversion and resource lookups.
 * onCreate sets the application context, so helpers that read it need onCreate to have run; the
 * current-activity reference changes only through setCurrentActivity.
 */
package net.lormedor.magiccash;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.Locale;

import net.lormedor.magiccash.activity.MainActivity;

public class App extends Application
{
	/**
	 * Takes its name from Application, not App, so log lines are tagged "Application".
	 */
	private static final String LOG_TAG = Application.class.getSimpleName();
	private static Context appContext = null;
	private static Context currentActivityContext = null;

	@Override
	protected void attachBaseContext(Context context)
	{
		super.attachBaseContext(context);
		// Installed in attachBaseContext so secondary dex files are available before onCreate.
		MultiDex.install(this);
	}

	/**
	 * With a current activity set it starts from that with CLEAR_TOP; otherwise from the
	 * application context, which also needs NEW_TASK because it is not an Activity.
	 */
	public static void startActivity(Class activityClass)
	{
		if (App.currentActivityContext != null)
		{
			Intent intent = new Intent(App.currentActivityContext, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			App.currentActivityContext.startActivity(intent); 
		}
		else
		{
			Intent intent = new Intent(App.appContext, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			App.appContext.startActivity(intent); 
		}
	}

	private static void initService() 
	{
	}

	private static void setAppContext(Context context)
	{
		App.appContext = context;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before run() so the static resource helpers have a context.
		setAppContext(getApplicationContext());

		run();
	}

	/**
	 * This method should be called once this class is created.
	 */
	public static void run() 
	{
		initService();
	}

	public static int convertDp2Px(Context context, int n)
	{
		float sc = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for non-negative values: density 2.0
		// and 10 dp give 20.5, so 20 px.
		float res = n * sc + 0.5f;
		return (int)res;
	}

	public static int convertPx2Dp(Context context, int n)
	{
		float sc = context.getResources().getDisplayMetrics().density;
		// Example: density 1.5 and 5 px give 3.33 + 0.5 = 3.83, so 3 dp.
		return (int)(n / sc + 0.5f);
	}

	public static void setCurrentActivity(Context activityContext, String activityName)
	{
		App.currentActivityContext = activityContext;
		Log.d(LOG_TAG, "VIEW: sampleapp.example.setting app context to: " + activityName);
	}

	public static FragmentManager getCurrentFragmentManager()
	{
		if (App.currentActivityContext != null)
		{
			// Assumes the stored context is an AppCompatActivity; any other type makes this cast
			// throw.
			AppCompatActivity activity = (AppCompatActivity)App.currentActivityContext;
			return activity.getSupportFragmentManager();
		}
		else
		{
			return null;
		}
	}

	public static Context getAppContext()
	{
		return App.appContext;
	}

	public static int getColorById(int resId)
	{
		// Needs onCreate to have run, otherwise appContext is null.
		return App.appContext.getResources().getColor(resId);
	}

	public static int getDimensionPixelSize(int dimenId) 
	{
		return App.appContext.getResources().getDimensionPixelSize(dimenId);
	}

	public static void startFragment(Fragment fragment)
	{
		// Does nothing unless the current activity is a MainActivity; uses the framework
		// FragmentManager, not the support one from getCurrentFragmentManager.
		if (App.currentActivityContext != null && App.currentActivityContext instanceof MainActivity)
		{
			String fragmentName = fragment.getClass().getSimpleName();

			Activity activity = (Activity) App.currentActivityContext;
			android.app.FragmentManager fragmentManager = activity.getFragmentManager();

			// Commit your transactions using one than one FragmentManager instead of a mix
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.main_layout_center, fragment, fragmentName);
			// The back stack entry lets Back undo this replacement.
			fragmentTransaction.addToBackStack(null); // add this transaction to the backstack
			fragmentTransaction.commit();

			// instantly commit pending fragment transactions 
			fragmentManager.executePendingTransactions();
		}	
	}

	/**
	 * startFragmentNoStack 람 스택이 교체될때 사용한다.
	 */
	public static void startFragmentNoStack(Fragment fragment) 
	{
		if (App.currentActivityContext != null && App.currentActivityContext instanceof MainActivity)
		{        
			String fragmentName = fragment.getClass().getSimpleName();

			Activity activity = (Activity) App.currentActivityContext;
			android.app.FragmentManager fragmentManager = activity.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// remove stack
			fragmentManager.popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE); // no fragment name
			fragmentManager.executePendingTransactions();

			// add new fragment
			fragmentTransaction.replace(R.id.main_layout_center, fragment, fragmentName);

			fragmentTransaction.commit();
		}
	}

	public static Context getCurrentActivity()
	{
		return App.currentActivityContext;
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	/**
	 * 获取应用调用者的 uid.
	 */
	public static int getUid() {
		// Uid of the process that sent the Binder call being handled; outside such a call it is
		// this process's own uid.
		return Binder.getCallingUid();
	}

}
