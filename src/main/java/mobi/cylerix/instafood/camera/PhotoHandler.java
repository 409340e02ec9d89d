/*
 * Turns the JPEG bytes from the camera's picture callback into a preview image and a saved photo,
 * away from the UI thread. A worker thread decodes a size-bounded copy, turns it for the camera's
 * facing and gives it to the fragment's preview, then posts the switch to the share view onto the
 * UI thread. It then decodes the full picture and starts a second thread that writes it as a JPEG
 * and reports through CameraPreview's static flags. release() clears the fragment and interrupts
 * both threads, and takePhoto tests the interrupt flag before starting and again before the save.
 */
package mobi.cylerix.instafood.camera;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.utils.BitmapUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;

/**
 * {@link PhotoHandler} cares about creating and saving photos
 *
 */
public class PhotoHandler implements Camera.PictureCallback, IReleaseable {
	
	
	/* references */
	MainFragment mFragment;
	
	
	/* taken photo related */
	private int mCameraId;
	private int mWindowRotation;
	/**
	 * With mPreviewCameraHeight it gives the share of the picture hidden under the action bar; see
	 * rotateAndSquare.
	 */
	private int mActionBarHeight;
	/**
	 * Divisor in rotateAndSquare; zero makes that integer division throw, which the worker thread
	 * reports as a camera error.
	 */
	private final int mPreviewCameraHeight;
	
	/* thread */
	private Thread mThread,
				   mThreadSavePhoto;
	
	
	public PhotoHandler(MainFragment iFragment, int iCameraId, int iWindowRotation, int iActionBarHeight, int iPreviewCameraHeight) {
		super();
		mFragment = iFragment;
		// Passed to Camera.getCameraInfo on GINGERBREAD and later, but compared directly with a
		// facing constant on older platforms.
		mCameraId = iCameraId;
		mWindowRotation = iWindowRotation;
		mActionBarHeight = iActionBarHeight;
		mPreviewCameraHeight = iPreviewCameraHeight;
	} 
	
	
	/**
	 * Returns the {@link Context} of a {@link Activity} on which the {@link PhotoHandler} is running
	 */
	final Context getContext() {
		// Null once release() has cleared mFragment or while the fragment has no activity; the
		// save thread captures this value before it starts.
		final FragmentActivity activity = getActivity();
		return (activity == null) ? null: activity.getApplicationContext();
	}
	
	/**
	 * Returns the {@link Activity} on which the {@link PhotoHandler} is running
	 */
	private FragmentActivity getActivity() {
		return (mFragment == null) ? null: mFragment.getActivity();
	}
	
	
	@Override
	public void onPictureTaken(final byte[] iData, final Camera iCamera) {			
		// Asks for a collection before the decodes, one of which builds a full-size bitmap.
		System.gc();
		// Kept in mThread so takePhoto can test its interrupt flag and release() can interrupt it.
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					takePhoto(iData, iCamera);
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					errorAction(R.string.error_out_of_memory, iCamera);
					System.gc();
				} catch (Exception exception) {
					exception.printStackTrace();
					errorAction(R.string.error_camera, iCamera);
				}	
			}
		});
		mThread.start();			
	}
	
	
	final void takePhoto(final byte[] iData, final Camera iCamera) {
		// Set by release(); a released handler does no work.
		if (!mThread.isInterrupted()) {
			// Marks the fragment busy; addToView clears it on the UI thread.
			mFragment.mWait = true;
			
			// Decode bounded by BitmapUtils.getMaxBitmapSize(), used only for the on-screen image;
			// the full picture is decoded separately below.
			Bitmap thumbnailBitmap = BitmapUtils.getBitmapFromByteArray(iData, BitmapUtils.getMaxBitmapSize());
			if (thumbnailBitmap == null) {
				errorAction(R.string.take_picture_error, iCamera);
			} else {
				// Shown before the full decode starts.
				addToView(rotateAndSquare(thumbnailBitmap));
				
				final File pictureFile = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_CAMERA_PHOTO, getContext());
				Bitmap decodedByteArray = BitmapFactory.decodeByteArray(iData, 0, iData.length);								
				// Second attempt passes Options carrying the camera's configured picture size.
				if (decodedByteArray == null) {
					// if first attempt failed, try alternative from BitmapFactory.Options
					Camera.Parameters parameters = iCamera.getParameters();
					Camera.Size pictureSize = parameters.getPictureSize();	
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.outHeight = pictureSize.height;
					options.outWidth = pictureSize.width;
					options.inJustDecodeBounds = false;
					decodedByteArray = BitmapFactory.decodeByteArray(iData, 0, iData.length, options);
				}			
				
				// If both decodes fail nothing is saved and no error is shown.
				if (decodedByteArray != null) {
					final Bitmap bitmap = rotateAndSquare(decodedByteArray);
					// Second check, so release() during the full decode keeps the save from
					// starting.
					if (!mThread.isInterrupted()) {
						// Set before the save thread starts. That thread keeps its own context and
						// file, as release() may clear the fragment while it writes.
						mFragment.mCurrentPhotoPath = pictureFile.getAbsolutePath();
						final Context context = getContext();
						mThreadSavePhoto = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// Reset first so the result of an earlier save does not carry
									// over.
									CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;
									
									FileOutputStream fos = new FileOutputStream(pictureFile);
		 
									// The JPEG is built in memory at quality 90, then written in
									// one call.
									final ByteArrayOutputStream stream = new ByteArrayOutputStream();
									
									bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
									fos.write(stream.toByteArray());
									fos.close();
									
									// Gallery entry and EXIF location are added only after the
									// file is closed.
									PhotoUtils.addToGallery(context, pictureFile);
									
									LocalizationModel localizationModel = ModelFacade.getLocalizationModel();
									PhotoUtils.saveExifPhoto(pictureFile.getAbsolutePath(), localizationModel.getLatitude(), localizationModel.getLongitude(), localizationModel.getElevation());
									
									bitmap.recycle();
		                        } catch (FileNotFoundException e) {
		                        	CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = true;
		                            e.printStackTrace();
		                        } catch (IOException e) {
		                        	CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = true;
		                            e.printStackTrace();
		                        }
								
								// Reached after success or an I/O error alike;
								// IS_PICTURE_SAVED_WITH_ERRORS tells which.
								CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
							}
						});
						mThreadSavePhoto.start();							
					}	
				}
			}
		}		
	}
	
	/**
	 * Returns a correctly rotated and cropped {@link Bitmap}
	 */
	private Bitmap rotateAndSquare(Bitmap iSource) {
		Bitmap croppedAndRotateBitmap = null;
		
		final int sourceWidth = iSource.getWidth();
        final int sourceHeight = iSource.getHeight();
        
        // part of the picture hidden under the action bar, clamped to the available margin
        int actionBarOffset = mActionBarHeight * sourceWidth / mPreviewCameraHeight;
        // Integer math, multiplication first: bar 96, width 1920, preview height 1280 give
        // 96·1920/1280 = 144. This clamp keeps offset plus height within the width (at most 840
        // for 1920×1080); the next keeps it non-negative, as when the height exceeds the width.
        if (actionBarOffset + sourceHeight > sourceWidth) {
        	actionBarOffset = sourceWidth - sourceHeight;
        }
        if (actionBarOffset < 0) {
        	actionBarOffset = 0;
        }
        
        // compute the required transformation matrix
        final Matrix matrix = new Matrix();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        	Camera.CameraInfo info = new Camera.CameraInfo();
        	Camera.getCameraInfo(mCameraId, info);            
        	
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				matrix.postRotate(90);
				// The back camera's picture is turned 90 degrees whole, without a crop.
				croppedAndRotateBitmap = Bitmap.createBitmap(iSource, 0, 0, iSource.getWidth(), iSource.getHeight(), matrix, true);
			} else {
				matrix.postRotate(270);
				
				Matrix matrixMirror = new Matrix();
		        // Negates x, swapping left and right; postConcat applies it after the 270-degree
		        // turn.
		        float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1};
		        matrixMirror.setValues(mirrorY);
		        
		        matrix.postConcat(matrixMirror);
				croppedAndRotateBitmap = Bitmap.createBitmap(iSource, 0, 0, iSource.getWidth(), iSource.getHeight(), matrix, true);
			}     	
        } else {
			if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				matrix.postRotate(90);
				croppedAndRotateBitmap = Bitmap.createBitmap(iSource, 0, 0, iSource.getWidth(), iSource.getHeight(), matrix, true);
			} else {
				matrix.postRotate(270);
				
				Matrix matrixMirror = new Matrix();
		        float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1};
		        matrixMirror.setValues(mirrorY);
		        
		        matrix.postConcat(matrixMirror);
				// Only branch using the offset: a square of side sourceHeight ending
				// actionBarOffset before the right edge. For 1920×1080 with offset 144 it starts
				// at x = 1920 − 1080 − 144 = 696; the clamps keep x between 0 and 840.
				croppedAndRotateBitmap = Bitmap.createBitmap(iSource, sourceWidth-sourceHeight-actionBarOffset, 0, sourceHeight, sourceHeight, matrix, true);
			} 
        }
        
	    return croppedAndRotateBitmap;
	}
	
	/**
	 * Adds a {@link Bitmap} to the {@link Activity} on UI thread
	 */
	private void addToView(final Bitmap iBitmap) {
		final Activity activity = getActivity(); 
		if (activity != null && mFragment != null) {
			// Called on the worker thread; only the steps below are posted to the UI thread.
			mFragment.mPreviewCamera.addPhoto(iBitmap, false, true);
			
			activity.runOnUiThread(new Runnable() {
	        	@Override
	            public void run() {
	        		// Checked again because release() may clear mFragment between posting and
	        		// running.
	        		if (mFragment != null) {
	        			mFragment.mPreviewCamera.setIsTakePictureStarted(false);
	        			mFragment.mPreviewCamera.releaseCamera();
	        			mFragment.viewShare(MainFragment.SHARE_TYPE_PICTURE);
	        			mFragment.buttonsOn();
	        			
	        			mFragment.mWait = false;
	        			mFragment.mPreviewCamera.showSurfaceView();
	        		}
	            }
	        });
		}  
	}
	
	/**
	 * Shows on {@link Activity}'s UI an error message
	 */
	final void errorAction(final int iResIdError, final Camera iCamera) {
		final Activity activity = getActivity();
		// Without an activity no message is shown and the preview is not restarted.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
	        	@Override
	            public void run() {
	        		if (mFragment != null) {
	        			mFragment.mPreviewCamera.errorTakePicture(iResIdError);
	        		}
	    			try {
	    				// Restarts the preview after the failed take; an exception here is only
	    				// logged.
	    				iCamera.startPreview();
	    			} catch (Exception exception) {
	    				exception.printStackTrace();
	    			}
	            }
	        });
		}  
	}


	@Override
	public void release() {
		// Cleared first so work already posted to the UI thread finds null and skips the fragment.
		mFragment = null;
		
		if (mThread != null && !mThread.isInterrupted()) {
			mThread.interrupt();
		}
		
		// Interrupting only sets the flag; the save runnable never tests it, so a write under way
		// goes on.
		if (mThreadSavePhoto != null && !mThreadSavePhoto.isInterrupted()) {
			mThreadSavePhoto.interrupt();
		}
	}
}
