/*
 * Builds Android dialogs and toasts from plain arguments. A style of -1 selects the constructor
 * without a theme, and any other value is passed as the theme resource. The dialogs are created
 * but not shown, leaving show() to the caller, while showToast displays at once.
 */
package mobi.cylerix.instafood.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

public final class DialogUtils
{
	/**
	 * Builds a one-button dialog. If the themed Builder constructor throws an Exception, the stack
	 * trace is printed and the unthemed constructor is used instead.
	 */
	@SuppressLint("NewApi")
	public static AlertDialog createAlertDialog(
			final Context context,
			final CharSequence title,
			final CharSequence message,
			final CharSequence positiveButtonText,
			final OnClickListener positiveButtonListener,
			final int style,
			final boolean cancelable)
	{
		AlertDialog.Builder alertDialogBuilder = null;
		
		if (style != -1)
		{
			try
			{
				alertDialogBuilder = new AlertDialog.Builder(context, style);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
				alertDialogBuilder = new AlertDialog.Builder(context);
			}
		}
		else
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
		}
		
		alertDialogBuilder.setTitle(title);
		
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCancelable(cancelable);
		
		// The positive button is added only when its text is non-null; the listener may be null,
		// and clicking the button then just dismisses the dialog.
		if (positiveButtonText != null)
		{
			alertDialogBuilder.setPositiveButton(positiveButtonText, positiveButtonListener);
		}
		
		return alertDialogBuilder.create();
	}
	
	/**
	 * Works like the one-button overload plus an optional negative button, but the themed
	 * constructor is not wrapped in a try, so its exception reaches the caller.
	 */
	@SuppressLint("NewApi")
	public static AlertDialog createAlertDialog(
			final Context context,
			final CharSequence title,
			final CharSequence message,
			final CharSequence positiveButtonText,
			final OnClickListener positiveButtonListener,
			final CharSequence negativeButtonText,
			final OnClickListener negativeButtonListener,
			final int style, final boolean cancelable)
	{
		AlertDialog.Builder alertDialogBuilder = null;
		
		if (style != -1)
		{
			alertDialogBuilder = new AlertDialog.Builder(context, style);
		}
		else
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
		}
		
		alertDialogBuilder.setTitle(title);
		
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCancelable(cancelable);
		
		if (positiveButtonText != null)
		{
			alertDialogBuilder.setPositiveButton(positiveButtonText, positiveButtonListener);
		}
		
		if (negativeButtonText != null)
		{
			alertDialogBuilder.setNegativeButton(negativeButtonText, negativeButtonListener);
		}
		
		return alertDialogBuilder.create();
	}
	
	public static ProgressDialog createProgressDialog(
			final Context context,
			final CharSequence title,
			final CharSequence message,
			final int style)
	{
		ProgressDialog pDialog = null;
		
		if (style == -1)
		{
			pDialog = new ProgressDialog(context);
		}
		else
		{
			pDialog = new ProgressDialog(context, style);
		}
		
		if (title != null)
		{
			pDialog.setTitle(title);
		}
		
		if (message != null)
		{
			pDialog.setMessage(message);
		}
		
		// Progress dialogs cannot be dismissed with the back key, and they show a spinner rather
		// than a percentage.
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(true);
		
		return pDialog;
	}
	
	public static void showToast(
			final Context context,
			final CharSequence text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
