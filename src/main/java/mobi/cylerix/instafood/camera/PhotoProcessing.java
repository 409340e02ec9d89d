/*
 * Builds a square, overlaid photo from a saved picture and the zoom, pan and turn shown on screen,
 * writes it as a JPEG and hands it to a share target. The constructor does all the work on the
 * caller's thread and reports to the listener before returning. doExecute decodes the source,
 * turns it by its stored angle and crops the square visible in the PhotoViewAttacher; if decoding
 * fails it takes the visible rectangle instead. It then draws the layout's drawing cache and a
 * logo on top, saves with location EXIF, and share() starts the chosen app and logs an analytics
 * event.
 */
package mobi.cylerix.instafood.camera;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsManager;
import mobi.cylerix.instafood.utils.PhotoUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.ShareUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoProcessing {
	private Context mContext;
	private SkinsManager mSkinsManager;
	private PhotoViewAttacher mAttacher;	
	private RelativeLayout mRLayout;
	private Constants.shareAction mShareMethod;	
	private File mPictureFile;
	/**
	 * Source picture read in doExecute; mPictureFile is where the result is written.
	 */
	private String mStringCurrentPhotoFile;
	/**
	 * Passed only to the Facebook, Twitter, Instagram and Google+ targets.
	 */
	private String mHashtag;
	
	private PhotoProcessinglistener mPhotoProcessinglistener;
	
	/**
	 * onPostExecute follows a successful write and the share attempt; onPhotoProcessingError gets
	 * a string resource ID.
	 */
	public interface PhotoProcessinglistener{
		public void onPostExecute();
		public void onPhotoProcessingError(int iErrorResID);
	}
	
	public PhotoProcessing(Context iContext, SkinsManager iSkinsManager, PhotoViewAttacher iAttacher, RelativeLayout iRLayout, Constants.shareAction iShareMethod, String iStringCurrentPhotoFile, File iPictureFile, String iHashtag, PhotoProcessinglistener iPhotoProcessinglistener){
		// With a null file, context or listener nothing runs and no callback is made. An
		// OutOfMemoryError, or a picture that cannot be written, goes to onPhotoProcessingError
		// instead of onPostExecute.
		if (iPictureFile != null && iContext != null && iPhotoProcessinglistener != null){
			mContext = iContext;
			mSkinsManager = iSkinsManager;
			mAttacher = iAttacher;
			mRLayout = iRLayout;
			mShareMethod = iShareMethod;
			mStringCurrentPhotoFile = iStringCurrentPhotoFile;
			mPictureFile = iPictureFile;
			mHashtag = iHashtag;
			mPhotoProcessinglistener = iPhotoProcessinglistener;
			
			// Runs synchronously, so the listener fires before the constructor returns.
			try {
				doExecute();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				mPhotoProcessinglistener.onPhotoProcessingError(R.string.error_out_of_memory);
			}				
		}	
	}
	
	private void doExecute() {
		mRLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// Enabled now so getDrawingCache has content when the overlay is drawn; turned off after
		// sharing.
		mRLayout.setDrawingCacheEnabled(true);
		
		Bitmap decodeFile = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			decodeFile = BitmapFactory.decodeFile(mStringCurrentPhotoFile, options);
			if (decodeFile != null){
				// If this throws, the catch below keeps the decoded but unturned bitmap.
				int rotate = PhotoUtils.rotationForImage(mContext, Uri.fromFile(new File(mStringCurrentPhotoFile)));
				//Rotate bitmap
				Matrix matrix = new Matrix();
				if (rotate != 0) {
					matrix.preRotate(rotate);
					decodeFile = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
				}	
			}
		} catch (OutOfMemoryError e) {
	       // decodeFile set to null so the on-screen fallback below is used.
	       System.gc();
	       decodeFile = null;
	       //It will get current image on the screen
	    } catch (Exception e) {
			e.printStackTrace();
		} 
		
		Bitmap resultBitmap;
		// Reached when decoding failed or ran out of memory; the crop then comes from the
		// displayed image.
		if (decodeFile == null){
			ImageView imgView = mAttacher.getImageView();
			//This is the easiest way I found to get a bitmap that is already cropped as requested, but it is not highest quality
			imgView.setDrawingCacheEnabled(true);
			Bitmap visibleCroppedBitmap = mAttacher.getVisibleRectangleBitmap();
			resultBitmap = Bitmap.createBitmap(visibleCroppedBitmap);
			imgView.setDrawingCacheEnabled(false);
		}else{
			int leftX,topY,new_size;	
			Matrix m;
			float scale;
		
		    float originalWidth = decodeFile.getWidth();
		    float originalHeight = decodeFile.getHeight();
	
		    scale = mAttacher.getScale();	    
		    int currentWidth = decodeFile.getWidth();
		    int currentHeight = decodeFile.getHeight();	
	    
		    // Crop side is the shorter side divided by the zoom: 3000×4000 at zoom 2 gives 1500.
		    if(currentHeight>currentWidth){
		    	new_size = (int) (currentWidth/scale);
		    }else{
		    	new_size = (int) (currentHeight/scale);
		    }
		  
		    // The picture is turned by the display matrix's angle, so that the display rect (which
		    // bounds the turned picture) maps onto it; the square's size stays that of the unturned one.
		    m = mAttacher.getDisplayMatrix();
		    float[] values = new float[9];
		    m.getValues(values);
		    // MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so the zoom cancels: at 90 degrees and
		    // zoom 2 they are 0 and 2, and atan2(2, 0) gives 90.
		    m.setRotate((float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])));
		    decodeFile = Bitmap.createBitmap(decodeFile, 0, 0, currentWidth, currentHeight, m, true);
		    // Re-read because turning changes the bounds: 90 degrees swaps them, other angles
		    // enlarge them.
		    originalWidth = decodeFile.getWidth();
		    originalHeight = decodeFile.getHeight();

		    RectF rectPhotoViewAttacher = mAttacher.getDisplayRect();
		   
		    // The display rect is where the picture lies on screen and left minus right is minus
		    // its shown width, so this maps the view's left edge to bitmap pixels: left −300,
		    // right 900, width 3000 give 3000·(−300)/(−1200) = 750.
		    leftX = (int) (originalWidth* (rectPhotoViewAttacher.left)/(rectPhotoViewAttacher.left-rectPhotoViewAttacher.right));
		    topY = (int) (originalHeight* (rectPhotoViewAttacher.top)/(rectPhotoViewAttacher.top-rectPhotoViewAttacher.bottom));	   
		    
		    //M matrix for the bitmap resizing. scale =1 and x,y = 0
	        m = mAttacher.getDisplayMatrix();
	        // setScale replaces every entry: the picture is turned above, so the crop itself uses no transform.
	        m.setScale(1, 1);

	        int startX = leftX;
	        int startY = topY;
		   
	        int size;
	        // A square leaving the bitmap falls back to the top-left square of the shorter side:
	        // start 750 with side 1500 fits a width of 3000, ending at 2250.
	        if (startX<0 || startY<0 || (startY+new_size)>decodeFile.getHeight() || (startX+new_size)>decodeFile.getWidth()){
	        	startX = 0;
	        	startY = 0;
		   
	        	if (decodeFile.getWidth()>decodeFile.getHeight()){
	        		new_size = decodeFile.getHeight();
	        	}else{
	        		new_size = decodeFile.getWidth();
	        	}   
	        	size = new_size;	   
		   
	        	// Zoom 1, so the fallback square is not resized.
	        	scale = 1;
	        }else{ //set the size for the new cut bitmap
	        	// The square is later enlarged by the zoom, 1500 × 2 = 3000, back to the shorter
	        	// side; the width is used for both sides.
	        	size = new_size;	   	        	
	        }	        
	   
	        //Crop the bitmap
	        resultBitmap = Bitmap.createBitmap(decodeFile, startX, startY, size, size, m, true);	   
	        //Resize to fit the wanted scale size
	        resultBitmap = Bitmap.createScaledBitmap (resultBitmap,  (int) (resultBitmap.getWidth()*scale), (int) (resultBitmap.getWidth()*scale), true);
		}
		
	    //Converts to mutable bitmap and scales it to a multiple of 640
	    Bitmap convertedBitmap = resultBitmap;
	    // Canvas needs a mutable bitmap and throws on an immutable one.
	    if (!convertedBitmap.isMutable())
	    	convertedBitmap = PhotoUtils.convertToMutable(mContext, convertedBitmap);
	    
	    convertedBitmap = PhotoUtils.scaleMultiple640Bitmap(convertedBitmap);   
	  
	    //Create new output bitmap
	    int resultWidth = convertedBitmap.getWidth();
	    Canvas overlayCanvas = new Canvas(convertedBitmap);	    
	       
	    //Combines the cropped bitmap with the RelativeLayout +Logo image
	    if (mRLayout != null){
	    	// resultWidth is used for both sides, so the layout's cache is stretched to a square
	    	// matching the photo.
	    	Bitmap newDrawingCache = Bitmap.createScaledBitmap(mRLayout.getDrawingCache(), resultWidth, resultWidth, true);
	    	overlayCanvas.drawBitmap(newDrawingCache, 0,0, null);
	    	
	    	// Only the scaled copy is recycled; the cache stays with the view.
	    	newDrawingCache.recycle();	    	
	    }   

	    // Drawn last, so the logo lies over the layout overlay.
	    PhotoUtils.addLogoOverlay(mContext, ResourcesUtils.getResources(), mSkinsManager, overlayCanvas, resultWidth, resultWidth);
		   
		   //Saves the bitmap as JPEG
		try {			
			FileOutputStream fos = new FileOutputStream(mPictureFile);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			convertedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);	            
		    fos.write(stream.toByteArray());
		    fos.close();
		  
		    // EXIF location is added after the stream is closed.
		    LocalizationModel localizationModel = ModelFacade.getLocalizationModel();
		    //write exif data
	    	PhotoUtils.saveExifPhoto(mPictureFile.getAbsolutePath(), localizationModel.getLatitude(), localizationModel.getLongitude(), localizationModel.getElevation());
		} catch (Exception e) {
			e.printStackTrace();		
			// Nothing whole to share: reported as an error, which also turns off the drawing cache.
			mPhotoProcessinglistener.onPhotoProcessingError(R.string.generic_error_message);
			// Returning skips sharing, turning off the layout cache and onPostExecute.
			return;
		}
	    
		share(mContext, mPictureFile, mShareMethod);
	
		mRLayout.setDrawingCacheEnabled(false);
		
		mPhotoProcessinglistener.onPostExecute();	
	}
	
	private void share(Context iContext, File iFile, Constants.shareAction iShareType) {
		boolean shareResult = false;
		final String imageMimeType = "image/jpeg";
		// Every share target gets this file URI built from the absolute path.
		Uri uri = Uri.parse("file://" + iFile.getAbsolutePath());
		
		// In each case the analytics event is sent only when the share call returns true.
		switch (iShareType) {
		case MMS:
			shareResult = ShareUtils.shareToMMS(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("MMS");
			}
			break;

		case MAIL:					
			shareResult = ShareUtils.shareToEmail(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("Gmail");
			}
			break;	
				
		case FACEBOOK:
			shareResult = ShareUtils.shareToFacebook(iContext, uri, imageMimeType, mHashtag);
			if (shareResult) {
				sendStatistic("Facebook");
			}
			break;
			
		case TWITTER:
			shareResult = ShareUtils.shareToTwitter(iContext, uri, imageMimeType, mHashtag);
			if (shareResult) {
				sendStatistic("Twitter");
			}
			break;

		case INSTAGRAM:
			shareResult = ShareUtils.shareToInstagram(iContext, uri, imageMimeType, mHashtag);	
			if (shareResult) {
				sendStatistic("Instagram");
			}
			break;
			
		case FLICKR:
			shareResult = ShareUtils.shareToFlickr(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("Flickr");
			}
			break;
			
		case SNAPCHAT:
			shareResult = ShareUtils.shareToSnapchat(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("Snapchat");
			}
			break;
			
		case WHATSAPP:
			shareResult = ShareUtils.shareToWhatsApp(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("WhatsApp");
			}
			break;
			
		case FOURSQUARE:
			shareResult = ShareUtils.shareToFoursquare(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("Foursquare");
			}
			break;
			
		case WEIBO_SINA:
			shareResult = ShareUtils.shareToWeiboSina(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("Weibo Sina");
			}		
			break;			
			
		case WEIBO_TC:
			shareResult = ShareUtils.shareToWeiboSina(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("Weibo TC");
			}			
			break;
			
		case MAIN:
			shareResult = ShareUtils.shareTo(iContext, uri, imageMimeType);
			if (shareResult) {
				sendStatistic("Android");
			}
			break;

		case GALLERY:
			// No app is started; returning here skips the not-supported message below.
			sendStatistic("GalleryListActivity");				
			Toast.makeText(iContext, "Photos saved successfully", Toast.LENGTH_SHORT).show();
			return;

		case GOOGLE_PLUS:
			shareResult = ShareUtils.shareToGooglePlus(iContext, uri, imageMimeType, mHashtag);
			if (shareResult) {
				sendStatistic("GOOGLE_PLUS");
			}
			break;
			
		default:
			break;
		}
		
		// Reached by any failed share and by types with no case, whose result stays false.
		if (!shareResult) {
			Toast.makeText(iContext, R.string.photo_sharing_not_supported, Toast.LENGTH_LONG).show();
		}
	}
	
	private void sendStatistic(String iSocial) {
		final EasyTracker easyTrackerInstance = EasyTracker.getInstance(mContext);
		// Event category "Share", action the target's label, label the current skin's name, no
		// value.
		final MapBuilder mapBuilder = MapBuilder.createEvent("Share", iSocial, mSkinsManager.getActualSkin().getSkinName(), null);
		easyTrackerInstance.send(mapBuilder.build());
	}
}
