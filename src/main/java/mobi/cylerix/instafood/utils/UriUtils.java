/*
 * Turns a content URI into a file path by querying a single MediaStore column for it. The picture
 * and video helpers only choose the DATA column and delegate to getFromMediaStore.
 * convertMediaUriToPath runs the same image query inline. A missing column or an empty result
 * gives null, and the cursor is closed in finally.
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public final class UriUtils {

	public static String getPictureFilePathFromUri(Context context, Uri uri) {
		return getFromMediaStore(context, uri, MediaStore.Images.Media.DATA);
	}

	public static String getVideoFilePathFromUri(Context context, Uri uri) {
		return getFromMediaStore(context, uri, MediaStore.Video.Media.DATA);
	}

	public static String getFromMediaStore(Context context, Uri uri, String columnName) {
		String filePath = null;

		String column[] = {columnName};
		CursorLoader cursorLoader = new CursorLoader(context, uri, column, null, null, null);
		Cursor cursor = null;
		try {
			// loadInBackground runs the query synchronously on the calling thread.
			cursor = cursorLoader.loadInBackground();

			// A missing column throws IllegalArgumentException, which the catch below turns into a
			// null result.
			int column_index = cursor.getColumnIndexOrThrow(columnName);

			// On an empty cursor moveToFirst is false, so filePath stays null.
			if (column_index != -1 && cursor.moveToFirst()) {
				filePath = cursor.getString(column_index);
			}
		} catch (Exception e) {
			// Nothing
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return filePath;
	}

	public static String convertMediaUriToPath(Context context, Uri uri) {
		String result = null;

		final String[] column = { MediaStore.Images.Media.DATA };
		CursorLoader cursorLoader = new CursorLoader(context, uri, column, null, null, null);
		// Here the query runs outside the try, so an exception while loading reaches the caller
		// instead of becoming null.
		Cursor cursor = cursorLoader.loadInBackground();

		try {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			if (column_index != -1 && cursor.moveToFirst()) {
				result = cursor.getString(column_index);
			}
		} catch (Exception e) {
			// Nothing
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

}
