/*
 * Finds the file path behind a content URI string through the ContentResolver, reading the images
 * DATA column of the first row.
 */
package mobi.cylerix.instafood.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class Utils {

	public static String filePathToUri(Context context, String uri) {
		ContentResolver contentResolver = context.getContentResolver();
		// A null projection asks for all columns, so DATA is looked up by name afterwards.
		Cursor cursor = contentResolver.query(Uri.parse(uri), null, null, null, null);
		// The starting value "" is what comes back when there is no cursor, no row or no DATA
		// column.
		String filePath = "";

		if (cursor != null && cursor.moveToNext()) {

			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA); // getting the full path

			if (columnIndex != -1) {
				filePath = cursor.getString(columnIndex); // storing the data path of the file in the string
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return filePath;
	}

}
