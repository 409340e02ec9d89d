/*
 * Composes a photo with a skin overlay and shares it. executeCommand decodes the photo at
 * mPathPhoto and crops it to a centred square. It caps the side at 2560 pixels, rotates the photo
 * as PhotoUtils reports, and draws over it a skin rendered offscreen in a RelativeLayout
 * mWidthScreen pixels square. The result is saved as a JPEG with EXIF location from the
 * LocalizationModel, added to the gallery and returned; onPostExecute, given that file, starts an
 * ACTION_SEND intent for it. The skin and layout calls keep a fixed order: date, init, text, show,
 * position, then measure, layout and capture.
 */
package mobi.cylerix.instafood.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.skin.SkinSets;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.utils.PhotoUtils;

public class ShareGalleryTask extends AbstractTask<Void, Void, File>
{
    private Context mContext;
    private String mPathPhoto;
    /**
     * Side in pixels of the square layout the skin is drawn into; the overlay is rendered at this
     * size and later scaled to the photo's side.
     */
    private int mWidthScreen;
    private int mSetId;
    private int mSkinId;
    /**
     * When true, the skin is moved to mWidthScreen minus its background height after it is shown.
     */
    private boolean mIsSkinUp;
    private LocalizationModel mLocalizationModel;
    private Calendar mCalendar;

    public ShareGalleryTask(Context context,
                            String pathPhoto,
                            int widthScreen,
                            int setId,
                            int skinId,
                            boolean isSkinUp,
                            LocalizationModel localizationModel,
                            Calendar calendar)
    {
        mContext = context;
        mPathPhoto = pathPhoto;
        mWidthScreen = widthScreen;
        mSetId = setId;
        mSkinId = skinId;
        mIsSkinUp = isSkinUp;
        mLocalizationModel = localizationModel;
        mCalendar = calendar;
    }

    /**
     * Returns null when there is no context, the photo cannot be decoded or the output file
     * cannot be written. Otherwise it returns the output file.
     */
    @Override protected File executeCommand()
    {
        File mediaFile = null;

        if (mContext == null)
            return mediaFile;

        Bitmap originalPhoto = null;

        try
        {
            originalPhoto = BitmapFactory.decodeFile(mPathPhoto);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        if (originalPhoto == null)
            return null;

        int width = originalPhoto.getWidth();
        int height = originalPhoto.getHeight();

        // Crops the longer side around the centre so the photo is square; for 4000x3000 the crop
        // starts at x = (4000 - 3000) / 2 = 500 and keeps 3000x3000.
        if (width != height)
        {
            if (width > height)
            {
                originalPhoto =
                    Bitmap.createBitmap(originalPhoto, (width - height) / 2, 0, height, height);
            }
            else
            {
                originalPhoto =
                    Bitmap.createBitmap(originalPhoto, 0, (height - width) / 2, width, width);
            }
        }

        int widthBitmap = originalPhoto.getWidth();

        // widthBitmap is also the size the overlay is scaled to below, so it must stay equal to
        // the photo's side.
        if (widthBitmap > 2560)
        {
            widthBitmap = 2560;
            originalPhoto = Bitmap.createScaledBitmap(originalPhoto, widthBitmap, widthBitmap, true);
        }

        Uri imageUri = Uri.fromFile(new File(mPathPhoto));
        int oriantation = PhotoUtils.rotationForImage(mContext, imageUri);

        // Rotation runs after the crop, so the bitmap is already square and a quarter or half turn
        // keeps its size.
        if (oriantation != 0)
        {
            Matrix matrix = new Matrix();
            matrix.preRotate(oriantation);

            originalPhoto = Bitmap.createBitmap(originalPhoto,
                                                0,
                                                0,
                                                originalPhoto.getWidth(),
                                                originalPhoto.getHeight(),
                                                matrix,
                                                true);
        }

        // The Canvas below draws straight into originalPhoto, which needs a mutable bitmap.
        if (!originalPhoto.isMutable())
            originalPhoto = PhotoUtils.convertToMutable(mContext, originalPhoto);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();

        // Either way the layout ends up mWidthScreen square, and the measure pass below reads its
        // size back from these params.
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(mWidthScreen, mWidthScreen);
        else
        {
            layoutParams.width = mWidthScreen;
            layoutParams.height = mWidthScreen;
        }

        relativeLayout.setLayoutParams(layoutParams);

        // Skins that start a view animation as they are drawn need a looper on this thread. It
        // is quit once the skin is drawn; a pool thread keeps it for its next task.
        if (Looper.myLooper() == null)
            Looper.prepare();

        SkinsBase newSkin =
            SkinSets.getSkin(mSetId,
                             mSkinId,
                             relativeLayout,
                             mWidthScreen,
                             mWidthScreen,
                             mLocalizationModel);

        newSkin.setTodayDate(mCalendar.getTime());
        newSkin.initSkin();
        newSkin.displayText();
        newSkin.show();

        // For example, with mWidthScreen 1080 and a background height of 300, the skin position is
        // 780.
        if (mIsSkinUp)
            newSkin.setSkinPosition(mWidthScreen - newSkin.getSkinBackgroundHeight());

        // The layout is never attached to a window, so it is measured and laid out by hand with
        // EXACTLY specs; without this it would have no size and the drawing cache would hold
        // nothing.
        relativeLayout.measure(
            View.MeasureSpec.makeMeasureSpec(relativeLayout.getLayoutParams().width,
                                             View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(relativeLayout.getLayoutParams().height,
                                             View.MeasureSpec.EXACTLY));

        relativeLayout.layout(0,
                              0,
                              relativeLayout.getMeasuredWidth(),
                              relativeLayout.getMeasuredHeight());

        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();

        // The cached image is copied before caching is switched off, because disabling the cache
        // destroys the cached bitmap.
        Bitmap bmOverlay =
            Bitmap.createBitmap(relativeLayout.getDrawingCache());

        relativeLayout.setDrawingCacheEnabled(false);
        Looper.myLooper().quit();

        // Scales the overlay from mWidthScreen to the photo's side, e.g. 1080 to 2560, so drawing
        // it at 0,0 covers the whole photo.
        bmOverlay = Bitmap.createScaledBitmap(bmOverlay, widthBitmap, widthBitmap, true);

        Canvas canvas = new Canvas(originalPhoto);
        canvas.drawBitmap(bmOverlay, 0, 0, null);

        mediaFile = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_SHARE_PHOTO, mContext);

        try
        {
            FileOutputStream fos = new FileOutputStream(mediaFile);
            try
            {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // If compress fails the method returns null here, and the finally block still
                // closes the stream.
                if (!originalPhoto.compress(Bitmap.CompressFormat.JPEG, 90, bos))
                    return null;
                byte[] bitmapdata = bos.toByteArray();
                fos.write(bitmapdata);
            }
            finally
            {
                fos.close();
            }
            // EXIF data is written only after the stream is closed, since it edits the finished
            // file on disk.
            PhotoUtils.saveExifPhoto(mediaFile.getAbsolutePath(),
                                     mLocalizationModel.getLatitude(),
                                     mLocalizationModel.getLongitude(),
                                     mLocalizationModel.getElevation());
        }

        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        PhotoUtils.addToGallery(mContext, mediaFile);

        return mediaFile;
    }

    @Override protected void onPostExecute(File file)
    {
        super.onPostExecute(file);

        if (file != null && mContext != null)
        {
            // The file URI is built from the absolute path, and EXTRA_STREAM passes it to the app
            // that handles the send.
            Uri uriFile = Uri.parse("file://" + file.getAbsolutePath());

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "InstaFood");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
            mContext.startActivity(sendIntent);
        }
    }
}
