/*
 * Decodes bitmaps from content URIs, byte arrays, URLs, files and resources while keeping memory
 * use down. All except getBitmap first read only the image bounds, pick a power-of-two
 * inSampleSize with calculateInSampleSize, and decode again at that reduced size. The URI, byte
 * array and URL loaders then scale the result to the exact target when it is larger on both sides.
 * The URI and byte array loaders take their target from getBitmapRect, which fits the image within
 * maxSize while keeping its aspect ratio.
 */
package mobi.cylerix.instafood.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class BitmapUtils
{
    public static final int MAX_BITMAP_SIZE = 2000;

    /**
     * Returns 1.5 times the screen width, capped at MAX_BITMAP_SIZE: a width of 1080 gives 1620,
     * 1440 gives 2000, and an unknown width of 0 or less falls back to 2000.
     */
    public static int getMaxBitmapSize()
    {
        int maxBitmapSize = 0;
        int screenWidth = ScreenUtils.width();

        if (screenWidth > 0)
        {
            int value = (int)(1.5 * screenWidth);

            maxBitmapSize = Math.min(value, MAX_BITMAP_SIZE);
        }
        else
            maxBitmapSize = MAX_BITMAP_SIZE;

        return maxBitmapSize;
    }

    /**
     * Decodes the full image with no sampling or size limit.
     */
    public static final Bitmap getBitmap(final ContentResolver resolver, final Uri uri)
        throws IOException
    {
        final InputStream stream = resolver.openInputStream(uri);
        final Bitmap bitmap = BitmapFactory.decodeStream(stream);
        stream.close();
        return bitmap;
    }

    /**
     * Any exception ends the method with whatever bitmap has been decoded so far, which is null if
     * the failure came before the second decode.
     */
    public static Bitmap getBitmapFromUri(final ContentResolver contentResolver,
                                          final Uri uri, int maxSize)
    {
        Bitmap sourceBitmap = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            InputStream input = contentResolver.openInputStream(uri);
            // This pass only fills outWidth and outHeight; the stream is consumed, so a fresh one
            // is opened for the real decode.
            BitmapFactory.decodeStream(input, null, options);
            input.close();

            final int imageWidth = options.outWidth;
            final int imageHeight = options.outHeight;

            final Rect boundsBitmap = getBitmapRect(imageWidth, imageHeight, maxSize);

            final int width = boundsBitmap.width();
            final int height = boundsBitmap.height();

            // For an 8000x6000 image and maxSize 2000, the target is 2000x1500 and the sample size
            // is 2, so the decode gives 4000x3000 and the final scale brings it to 2000x1500.
            int bitmapSampleSize = BitmapUtils.calculateInSampleSize(imageWidth,
                                                                     imageHeight,
                                                                     width,
                                                                     height);

            options.inJustDecodeBounds = false;
            options.inSampleSize = bitmapSampleSize;

            InputStream decodedInput = contentResolver.openInputStream(uri);
            sourceBitmap = BitmapFactory.decodeStream(decodedInput, null, options);
            decodedInput.close();

            if (sourceBitmap.getWidth() > width &&
                sourceBitmap.getHeight() > height)
            {
                sourceBitmap =
                    Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
            }
        }
        catch (Exception e) { }

        return sourceBitmap;
    }

    public static Bitmap getBitmapFromByteArray(byte[] imageBuffer, int maxSize)
    {
        Bitmap sourceBitmap = null;

        try
        {
            int offset = 0;
            int length = imageBuffer.length;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(imageBuffer, offset, length, bitmapOptions);

            final int imageWidth = bitmapOptions.outWidth;
            final int imageHeight = bitmapOptions.outHeight;

            final Rect boundsBitmap = BitmapUtils.getBitmapRect(imageWidth, imageHeight, maxSize);

            final int width = boundsBitmap.width();
            final int height = boundsBitmap.height();

            final int bitmapSampleSize = BitmapUtils.calculateInSampleSize(imageWidth,
                                                                           imageHeight,
                                                                           width,
                                                                           height);

            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inSampleSize = bitmapSampleSize;

            sourceBitmap =
                BitmapFactory.decodeByteArray(imageBuffer, offset, length, bitmapOptions);

            if (sourceBitmap.getWidth() > width &&
                sourceBitmap.getHeight() > height)
            {
                sourceBitmap =
                    Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
            }
        }
        catch (Exception e) { }

        // Any exception, including the one a null imageBuffer raises, leads here with null or the
        // last bitmap decoded.
        return sourceBitmap;
    }

    /**
     * Unlike the URI and byte array loaders, this one takes the target as given instead of fitting
     * it to the aspect ratio, and it opens the URL twice, once for the bounds and once for the
     * pixels.
     */
    public static Bitmap getBitmapFromURL(String  link,
                                          int reqWidth,
                                          int reqHeight)
    {
        Bitmap sourceBitmap = null;

        try
        {
            URL myUrl = new URL(link);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            InputStream input = myUrl.openStream();
            BitmapFactory.decodeStream(input, null, options);
            input.close();

            final int bitmapSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth,
                                                                           options.outHeight,
                                                                           reqWidth,
                                                                           reqHeight);

            options.inJustDecodeBounds = false;
            options.inSampleSize = bitmapSampleSize;

            InputStream decodedInput = myUrl.openStream();
            sourceBitmap = BitmapFactory.decodeStream(decodedInput, null, options);
            decodedInput.close();

            if (sourceBitmap.getWidth() > reqWidth &&
                sourceBitmap.getHeight() > reqHeight)
            {
                sourceBitmap =
                    Bitmap.createScaledBitmap(sourceBitmap, reqWidth, reqHeight, true);
            }
        }
        catch (Exception e) { }

        return sourceBitmap;
    }

    /**
     * Doubles the sample size while both halved sides, divided by it, still exceed the request;
     * 8000x6000 against 2000x1500 stops at 2 because 4000 / 2 is not above 2000. It returns 1 when
     * the image already fits.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight)
        {
            int halfWidth = width / 2;
            int halfHeight = height / 2;

            while ((halfWidth  / inSampleSize) > reqWidth &&
                   (halfHeight / inSampleSize) > reqHeight)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Same computation as the overload above, reading the sides from a bounds-only decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight &&
                   (halfWidth  / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills the options' size fields.
        Bitmap oldBitmap = BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inBitmap = oldBitmap;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, options);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Keeps the size when both sides are under maxDimention; otherwise the longer side becomes
     * maxDimention and the other is scaled with integer division, so 3000x2000 with 1620 gives
     * 1620x1080, and a square becomes maxDimention on each side.
     */
    private static Rect getBitmapRect(int width, int height, final int maxDimention)
    {
        Rect bitmapRect = new Rect(0, 0, 0, 0);

        if (width < maxDimention && height < maxDimention)
        {
            bitmapRect.right = width;
            bitmapRect.bottom = height;
        }
        else
        {
            if (width > height)
            {
                bitmapRect.right = maxDimention;
                bitmapRect.bottom = (maxDimention * height) / width;
            }
            else
            {
                bitmapRect.bottom = maxDimention;
                bitmapRect.right = (maxDimention * width) / height;
            }
        }

        return bitmapRect;
    }
}
