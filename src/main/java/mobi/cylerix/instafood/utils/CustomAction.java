/*
 * Holds one Intent in a static field so any code can set it, read it or clear it with dispose.
 */
package mobi.cylerix.instafood.utils;

import android.content.Intent;

public final class CustomAction
{
	private static Intent 		mIntent;
	
	public static void setCustomAction(final Intent intent)
	{
		mIntent = intent;
	}
	
	public static Intent getCustomAction()
	{
		return mIntent;
	}
	
	public static void dispose()
	{
		mIntent = null;
	}
}
