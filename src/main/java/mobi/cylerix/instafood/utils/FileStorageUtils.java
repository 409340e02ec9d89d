/*
 * Stores string values as gzip-compressed UTF-8 files in an InstaFood/Cache folder on external
 * storage, reads and deletes them, and judges their freshness from file modification times. A
 * cache entry is named by SecurityUtils.SHA1 of its key when encode is true, or by the key itself
 * otherwise; write always uses the hashed name. Every cache call creates the folder on demand, and
 * an entry counts as expired once its age exceeds a session length, 15 minutes by default.
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class FileStorageUtils
{
	public static final long		CACHE_SESSION	= 15 * 60 * 1000;		// 15 min

	public static final long		MINUTE			= 60 * 1000;
	public static final long		HALF_HOUR		= 30 * 60 * 1000;
	public static final long		HOUR			= 60 * 60 * 1000;
	public static final long		HALF_DAY		= 12 * 60 * 60 * 1000;
	public static final long		DAY				= 24 * 60 * 60 * 1000;
	/**
	 * The 30L forces long arithmetic: 30 days is 2,592,000,000 ms, beyond int's 2,147,483,647, so
	 * int math would overflow. DAY's 86,400,000 still fits in an int.
	 */
	public static final long		MONTH			= 30L * 24 * 60 * 60 * 1000;

	private static final String		DIR_APP			= "InstaFood";
	private static final String		DIR_CACHE		= "Cache";

	private static final String		UTF_8			= "UTF-8";

	private static Context			mContext;

	public static void initializeWithContext(Context context)
	{
		mContext = context;
	}

	/**
	 * Returns the absolute path of the written file, or null when the hashed name is null or
	 * writing fails; an existing file with the same name is overwritten.
	 */
	public static String write(final String key, final String value)
	{
		String path = null;
		String filename = getEncodedFilename(key);

		if (filename != null)
		{
			FileOutputStream fileOutputStream = null;
			GZIPOutputStream gZOS = null;
			Writer outputStreamWriter = null;

			try
			{
				File file = new File(getCacheDirectory(), filename);

				file.setReadable(true);
				file.setWritable(true);

				fileOutputStream = new FileOutputStream(file.getAbsolutePath());
				gZOS = new GZIPOutputStream(fileOutputStream);
				outputStreamWriter = new OutputStreamWriter(gZOS, UTF_8);
				outputStreamWriter.write(value);

				// Closing the writer first flushes buffered chars through the gzip stream and
				// writes its trailer before the file closes; the later close calls find the
				// streams already closed.
				outputStreamWriter.close();
				fileOutputStream.close();
				gZOS.close();

				path = file.getAbsolutePath();
			}
			catch (Exception e)
			{
				e.printStackTrace();

				try
				{
					if (fileOutputStream != null)
					{
						fileOutputStream.close();
					}
				}
				catch (Exception closeException)
				{
					closeException.printStackTrace();
				}
			}
		}

		return path;
	}

	public static String readFromCache(final String key, final boolean encode)
	{
		String value = key;

		if (encode == true)
		{
			value = getEncodedFilename(key);

			if (value == null)
			{
				return null;
			}
		}

		File file = new File(getCacheDirectory(), value);

		return read(file);
	}

	public static String readFromFilesystem(final String path)
	{
		File file = new File(path);

		return read(file);
	}

	public static boolean deleteFromCache(final String key, final boolean encode)
	{
		boolean deleted = false;
		String value = key;

		if (encode == true)
		{
			value = getEncodedFilename(key);

			if (value == null)
			{
				return deleted;
			}
		}

		File file = new File(getCacheDirectory(), value);

		if (file.exists())
		{
			deleted = file.delete();
		}

		return deleted;
	}

	public static boolean deleteFromFilesystem(final String path)
	{
		boolean deleted = false;
		File file = new File(path);

		if (file.exists())
		{
			deleted = file.delete();
		}

		return deleted;
	}

	/**
	 * Returns the decompressed text with line breaks dropped, because readLine strips them: a
	 * stored "a\nb" reads back as "ab". Any failure, such as a missing file, is logged and yields
	 * whatever was read so far, often the empty string, but never null.
	 */
	private static String read(final File file)
	{
		StringBuilder stringBuilder = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bR = null;
		GZIPInputStream gunzip = null;
		FileInputStream fileInputStream = null;

		try
		{
			stringBuilder = new StringBuilder();

			String line;

			fileInputStream = new FileInputStream(file.getAbsolutePath());
			gunzip = new GZIPInputStream(fileInputStream);
			inputStreamReader = new InputStreamReader(gunzip, UTF_8);
			bR = new BufferedReader(inputStreamReader);

			while ((line = bR.readLine()) != null)
			{
				stringBuilder.append(line);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			if (inputStreamReader != null)
			{
				inputStreamReader.close();
			}

			if (gunzip != null)
			{
				gunzip.close();
			}

			if (fileInputStream != null)
			{
				fileInputStream.close();
			}

			if (bR != null)
			{
				bR.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return stringBuilder.toString();
	}

	/**
	 * Creates InstaFood and then its Cache subfolder under external storage whenever they are
	 * missing, on every call.
	 */
	private static File getCacheDirectory()
	{
		File cacheDirectory = null;
		File appFolder = new File(Environment.getExternalStorageDirectory(), DIR_APP);

		if (!appFolder.exists())
			appFolder.mkdir();

		String absAppFolder = appFolder.getAbsolutePath();
		cacheDirectory = new File(absAppFolder, DIR_CACHE);

		if (!cacheDirectory.exists())
			cacheDirectory.mkdir();

		return cacheDirectory;
	}

	private static String getEncodedFilename(final String key)
	{
		String encodedString = SecurityUtils.SHA1(key);

		return encodedString;
	}

	public static boolean isExistsInCache(final String key, final boolean encode)
	{
		String value = key;

		if (encode == true)
		{
			value = getEncodedFilename(key);

			if (value == null)
			{
				return false;
			}
		}

		File file = new File(getCacheDirectory(), value);

		return file.exists();
	}

	public static boolean isExists(final String path)
	{
		File file = new File(path);

		return file.exists();
	}

	/**
	 * Returns milliseconds since the file was last modified. It returns 0 when the hashed name is
	 * null or the file is missing, since File.lastModified gives 0 for a missing file.
	 */
	public static long lastModifiedSinceNow(final String key, final boolean encode)
	{
		long lastModifiedSinceNow = 0;
		String value = key;

		if (encode == true)
		{
			value = getEncodedFilename(key);

			if (value == null)
			{
				return lastModifiedSinceNow;
			}
		}

		File file = new File(getCacheDirectory(), value);
		long lastModified = file.lastModified();

		if (lastModified != 0)
		{
			lastModifiedSinceNow = System.currentTimeMillis() - lastModified;
		}

		return lastModifiedSinceNow;
	}

	/**
	 * An age of zero counts as expired, which covers a missing file and also a file touched in the
	 * same millisecond; a customSession of -1 keeps the 15-minute default. For example, a file 10
	 * minutes old (600,000 ms) is fresh under the default 900,000 but expired with customSession
	 * MINUTE.
	 */
	public static boolean isCacheSessionExpired(final String key, final boolean encode, final long customSession)
	{
		boolean expired = true;
		long lastModifiedSinceNow = lastModifiedSinceNow(key, encode);

		if (lastModifiedSinceNow == 0)
		{
			return expired;
		}
		else
		{
			long cacheSession = CACHE_SESSION;

			if (customSession != -1)
			{
				cacheSession = customSession;
			}

			if (lastModifiedSinceNow <= cacheSession)
			{
				expired = false;
			}
		}

		return expired;
	}
}
