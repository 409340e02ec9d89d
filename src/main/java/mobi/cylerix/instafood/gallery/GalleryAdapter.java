/*
 * Binds gallery rows, each with a large square photo, a strip of thumbnails for the item's photos
 * and a randomly chosen skin overlay carrying place and date text. getView reuses a view holder,
 * stamps it with the bound position and starts background loads for the big picture, the
 * thumbnails and the place lookup (platform geocoder, then Foursquare, then skin build). The async
 * loads compare holder.position with the position they captured and drop stale results once a row
 * is recycled. initGalleryAdapter must run before any row is bound, since it sets the width,
 * main-loop handler, task manager and placeholder bitmaps that getView uses; release dismisses
 * dialogs and recycles the placeholders. Row taps share the photo, send it back to the calling
 * activity for editing, or open a picker that rewrites the shown city.
 */
package mobi.cylerix.instafood.gallery;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import mobi.cylerix.instafood.controllers.NetworkController;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.other.AccessPro;
import mobi.cylerix.instafood.service.FoursquareServiceGallery;
import mobi.cylerix.instafood.service.FoursquareServiceGallery.FoursquareGalleryListener;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinSets;
import mobi.cylerix.instafood.tasks.AbstractTask.onTaskListener;
import mobi.cylerix.instafood.tasks.ShareGalleryTask;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.BitmapUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;

public class GalleryAdapter extends ArrayAdapter<GalleryItem>{

    /**
     * Right margin in pixels between thumbnails: 3dp converted with the display density in
     * initGalleryAdapter, and 0 if resources were unavailable.
     */
    private int mSmallBitmapsOffset;
	
	/**
	 * Position bound last; getView compares the new position with it to pick the slide-in
	 * direction.
	 */
	private int mLastPosition;
    
	/**
	 * Side of each square thumbnail, the screen width divided by 4.5 and rounded up.
	 */
	int mWidthSmallPicture;
	
    /**
     * Main Loop handler
     */
    Handler mHandleMainLoop;
	
    /**
     * ProgressDialog
     */
    private ProgressDialog mProgressDialog;
    
    /**
     * Shown in the big image while its real bitmap loads, so a recycled row never flashes the
     * previous item's photo.
     */
    private Bitmap mMockupBig;
    
    /**
     * Thumbnail placeholder, decoded at thumbnail size to keep memory small.
     */
    private Bitmap mMockupSmall;
    
    /**
     * Place picker dialog
     */
    Dialog mDialogPicker;
    
    /**
     * Width Screen
     */
    int mWidthScreen;
    
    /**
     * Fragment Activity
     */
    FragmentActivity mActivity;
    
    /**
     * Gallery task manager
     */
    GalleryTaskManager mGalleryTaskManager;
    
	/**
	 * Resource id 0 is passed because getView inflates its own layout; the adapter needs
	 * initGalleryAdapter before it can bind rows.
	 */
	public GalleryAdapter(Context context) {
        super(context, 0);
    }
    
    /**
     * Stores the activity used for dialogs and results, the screen width that sizes every square,
     * and the handler loadSmallPictures posts thumbnail updates through.
     */
    public void initGalleryAdapter(FragmentActivity activity, int widthScreen, Handler handleMainLoop){
    	
    	mActivity = activity;
    	mWidthScreen = widthScreen;
    	mHandleMainLoop = handleMainLoop;
    	
    	// For example, a 1080 px wide screen gives ceil(1080 / 4.5) = 240 px thumbnails.
    	mWidthSmallPicture = (int) Math.ceil(mWidthScreen / 4.5f);
    	
    	mGalleryTaskManager = new GalleryTaskManager();
    	
    	Resources res = activity.getResources();
    	// If resources are null, the offset stays 0 and both placeholders stay null.
    	if (res != null) {

    		mSmallBitmapsOffset = (int) TypedValue.applyDimension(
    				TypedValue.COMPLEX_UNIT_DIP,  
    				3, 
    				res.getDisplayMetrics());
    		
    		// Sampled to about screen-width square so the placeholder is not decoded at full
    		// resource size.
    		mMockupBig = BitmapUtils.decodeSampledBitmapFromResource(
    				res, 
    				R.drawable.default_photo, 
    				mWidthScreen, 
    				mWidthScreen);
    		
    		mMockupSmall = BitmapUtils.decodeSampledBitmapFromResource(
    				res, 
    				R.drawable.default_photo, 
    				mWidthSmallPicture, 
    				mWidthSmallPicture);
        }
    }
    
    /**
     * Release the picker, the progress dialog and the placeholder bitmaps
     */
    public void release(){
    	
    	// Dismissed so the dialog does not outlive the activity that owns it.
    	if (mDialogPicker != null) {
    		mDialogPicker.dismiss();
    		mDialogPicker = null;
    	}
    	
    	hideProgressDialog();
    	
    	// The placeholders are recycled here, so initGalleryAdapter has to run again before
    	// getView binds further rows.
    	if (mMockupBig != null) {
			mMockupBig.recycle();
			mMockupBig = null;
		}
    	
    	if (mMockupSmall != null) {
			mMockupSmall.recycle();
			mMockupSmall = null;
		}
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        final GalleryViewHolder holder;
        // A new row is inflated once; its big image and skin container are both forced to a square
        // of screen width, the size every loader decodes to.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
            		R.layout.row_gallery, 
            		parent,
                    false);
            
            holder = new GalleryViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.share2);
            holder.shareText = (TextView) convertView.findViewById(R.id.share);
            holder.editPhotoText = (TextView) convertView.findViewById(R.id.editPhoto);
            holder.bigPicture = (ImageView) convertView.findViewById(R.id.image);
            holder.smallBitmaps = (LinearLayout) convertView.findViewById(R.id.smallBitmaps);
            holder.skin = (RelativeLayout) convertView.findViewById(R.id.layout);
            
            holder.bigPicture
            	.getLayoutParams().width = mWidthScreen;
            holder.bigPicture
            	.getLayoutParams().height = mWidthScreen;
            
            holder.skin
            	.getLayoutParams().width = mWidthScreen;
            holder.skin
            	.getLayoutParams().height = mWidthScreen;
            
            convertView.setTag(holder);
            
        } else { 
        	
        	holder = (GalleryViewHolder)convertView.getTag();
        }
        
        /**
         * Set position. It is for checking if an item is on the screen
         */
        holder.position = position;

        holder.title.setText(getItem(position).title);
        
        // The placeholder goes in first; loadBigPicture later fades the real photo over it.
        holder.bigPicture.setImageBitmap(mMockupBig);
        
        // Loads the photo at item.actualID, the thumbnail index last chosen for this item.
        loadBigPicture(
        		getContext(), 
        		holder, 
        		getItem(holder.position), 
        		position);
        
        // Children after the first are skins added for a previously bound item; removing them
        // matters because loadSkin only builds a skin while at most one child remains.
        while (holder.skin.getChildCount() > 1) {
            holder.skin.removeViewAt(holder.skin.getChildCount() - 1);
        }
        
        // Listeners are recreated each bind and read holder.position when clicked, so they act on
        // the item the row shows at that moment.
        holder.shareButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	prepareShareGallery(
            			getContext(), 
            			getItem(holder.position), 
            			mWidthScreen);
            }
        });
        
        holder.shareText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	prepareShareGallery(
            			getContext(), 
            			getItem(holder.position), 
            			mWidthScreen);
            }
        });
        
        holder.editPhotoText.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	clickEditPhoto(getItem(holder.position));
            }
        });
        
        holder.bigPicture.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	showPicker(
            			mActivity,
            			getItem(holder.position));
            }
        });
        
        // The strip is rebuilt on every bind and is only filled when the item has two or more
        // photos; with one photo it stays empty.
        holder.smallBitmaps.removeAllViews();
        final int childCount = getItem(position).smallImageString.size();
        if(childCount > 1){
        	
        	while (holder.smallBitmaps.getChildCount() < childCount) {
        		
        		ImageView smallPicture = new ImageView(getContext());
        		smallPicture.setScaleType(ScaleType.CENTER_CROP);
        		smallPicture.setLayoutParams(
        				new LinearLayout.LayoutParams(
        						mWidthSmallPicture, 
        						mWidthSmallPicture));
        		
        		smallPicture.setImageBitmap(mMockupSmall);
        		
        		((LinearLayout.LayoutParams)smallPicture.getLayoutParams())
        			.setMargins(
        					0, 
        					0, 
        					mSmallBitmapsOffset, 
        					0);
        		
                // The view id equals the thumbnail's index in the strip, which the click handler
                // compares with actualID and the loaders use as the path index.
                smallPicture.setId(holder.smallBitmaps.getChildCount());
                holder.smallBitmaps.addView(smallPicture);

                smallPicture.setOnClickListener(new OnClickListener() {
                	 
                    @Override
                    public void onClick(View v) {
                    	
                    	// Tapping the thumbnail already shown does nothing; otherwise actualID
                    	// switches, the big picture reloads and the skin date follows the new
                    	// photo's timestamp.
                    	if(v.getId() != getItem(position).actualID){
                    		 
                    		 getItem(position).actualID = v.getId();
                    		 
                    		 loadBigPicture(
                     				getContext(), 
                     				holder, 
                     				getItem(holder.position), 
                     				position);
                    		 
                    		 reloadSkin(
                     				holder, 
                     				getItem(holder.position), 
                     				position);
                    	}
                    }
                });
            }
            
            // Started once all thumbnail views exist, since the loader fills them by child index.
            loadSmallPictures(
            		getContext(), 
            		holder, 
            		getItem(holder.position), 
            		position);
        }
        
        // Resolves the item's place, which in turn triggers the skin build.
        setGeocoder(
        		getContext(), 
        		getItem(holder.position), 
        		holder,
        		position);
        
        
        // New rows slide in over 400 ms: scrolling down (position at or past the last one) starts
        // them one screen width below, scrolling up one width above; e.g. with 1080 px they start
        // at +1080 or -1080 and ease to 0.
        convertView.setTranslationY(mLastPosition <= position
        		? mWidthScreen : -mWidthScreen);
        convertView.animate()
	        .setInterpolator(new DecelerateInterpolator(1.0f))
	        .translationY(0)
	        .setDuration(400)
	        .setListener(null);
        mLastPosition = position;

        return convertView;
    }

	/**
	 * Picks one of three paths: a known city (neither empty nor the no-location text) builds the
	 * skin at once; coordinates that are both nonzero go to reverse geocoding; otherwise the item
	 * is marked as having no location and no skin is built. A latitude of 0 with longitude 10
	 * counts as no location.
	 */
	private void setGeocoder(final Context context,
			final GalleryItem item, 
			final GalleryViewHolder holder, 
			final int position) {
		
		if (holder.position == position) {
			
			if (context != null) {
				
				if (!item.cityName.equals("") 
						&& !item.cityName.equals(context.getString(R.string.gallery_no_location))) {
					
					loadSkin(holder, item, position);
					
				} else if (!(item.localizationModel.getLatitude() == 0 || item.localizationModel.getLongitude() == 0)) {
					
					downloadGeocoder(
							context,
							item,
							holder,
							position);
				} else {
				
					item.cityName = context.getString(R.string.gallery_no_location);
				}
			}
		}
	}
	
	/**
	 * Runs the lookup on the thread pool so geocoding does not block the UI; a true result starts
	 * the Foursquare search, which finally calls loadSkin.
	 */
	private void downloadGeocoder(final Context context,final GalleryItem item,
			final GalleryViewHolder holder, final int position) {
		
		new AsyncTask<Void, Void, Boolean>() {
	            
	            @Override
	            protected Boolean doInBackground(Void... nothing) {
	            	
	            	Boolean result = false;
	            	
	            	if (context != null) {
		            	// If the row was recycled before the task ran, nothing is looked up and
		            	// false is returned, so the next bind of this item tries again.
		            	if (holder.position == position) {
		            		
		    	            final double latitude = item.localizationModel.getLatitude();
		    	            final double longitude = item.localizationModel.getLongitude();
		    	            try{
		    	            	Geocoder geocoder = new Geocoder(context);
		    	            	// Asks the platform geocoder for at most one address at the
		    	            	// photo's coordinates.
		    	            	List<Address> location = geocoder.getFromLocation(
		    	            			latitude, 
		    	            			longitude, 
		    	            			1);
		    	            	
		    	            	// An empty result marks the item as having no location and returns
		    	            	// false, so no Foursquare search or skin follows.
		    	            	if (location.size() > 0) {
		    	            		
		    	            		item.localizationModel.initializeWithGeocoder(location.get(0));
		    	            	} else {
		    						
		    	            		item.cityName = context.getString(R.string.gallery_no_location);
		    	            		
		    	            		return result;
		    					}
		    	            	
		    				} catch (Exception e) {

		    					// On any geocoder failure, the coordinates (narrowed to float) go
		    					// to the network lookup; if that returns null the model stays as
		    					// it was.
		    					e.printStackTrace();

		    					// Try to get location from google.
		    					JSONObject jsonFromLocationGoogle = NetworkController.getJsonFromLocationGoogle(
		    							(float)latitude, 
		    							(float)longitude);
		    					if(jsonFromLocationGoogle != null){
		    						
		    						item.localizationModel.initializeWithGoogle(jsonFromLocationGoogle);
		    					}
		    				}

		    	            // cityName takes the geocoded city before Foursquare runs, so a later
		    	            // bind of this item goes straight to loadSkin in setGeocoder.
		    	            item.cityName = item.localizationModel.getCity();

		    				result = true;
		            	}
	            	}
		            
		            return result;
	            }
	             
	            @Override
	            protected void onPostExecute(Boolean success) {

	            	// Only a completed geocode leads on to the Foursquare search around the item's
	            	// coordinates.
	            	if (success) {
	            		
	            		new FoursquareServiceGallery(
	        					item.localizationModel.getLatitude(), 
	        					item.localizationModel.getLongitude(), 
	        					item.foursquareModel, 
	        					new FoursquareGalleryListener(){

	        						@Override
	        						public void onPostExecute() {
	        							
	        							// The first Foursquare place name, when there is one,
	        							// replaces the city shown on the skin.
	        							if (item.foursquareModel.getFoursquareName() != null &&
	        									item.foursquareModel.getFoursquareName().length != 0) {

	        								item.localizationModel.setCity(
	        										item.foursquareModel.getFoursquareName()[0]);
	        							}
	        							
	        							// The skin is only built if the row still shows this item
	        							// when the search finishes.
	        							if (position == holder.position) {

	        								loadSkin(holder, item, position);
	        							}
	        						}
	            		})
	            		.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	            	}
	            }
	             
	       }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Resets the thumbnails to the placeholder, then decodes every photo in the background and
	 * fades each into its strip slot as it is ready.
	 */
	private void loadSmallPictures(final Context context,
			final GalleryViewHolder holder,
			final GalleryItem item,
			final int position) {
		
		 /**
		  * Clear small bitmap
		  */
		 final int childCount = holder.smallBitmaps.getChildCount();
    	 for (int i = 0; 
    			 i < childCount; 
    			 i++) {
	         
    		 View view = holder.smallBitmaps.getChildAt(i);
	         if (view instanceof ImageView) {
	             
	        	 // Stops early if the row was rebound during the reset, leaving the new bind to
	        	 // reset it.
	        	 if (holder.position != position) {
	        		 
					return;
				}
	             
	             ImageView iv = (ImageView) view;
	             iv.setImageBitmap(mMockupSmall);
	         }
	     }

    	 /**
    	  * Make a separate task for load small pictures
    	  */
    	 mGalleryTaskManager.runAsyncTasksSmallBitmaps(
    			 new AsyncTask<Void, Object, Bitmap[]>() {
    			
		    	@Override
		         protected Bitmap[] doInBackground(Void... nothing) {
		    		
		    		// Sized by the thumbnail count taken at call time, which matches the item's
		    		// photo list as getView built it.
		    		Bitmap[] bitmaps = new Bitmap[childCount];
		    		
	    			for (int i = 0; i < childCount; i++) {

		    			// Once the row is recycled the loop stops and the array is dropped.
		    			if (holder.position != position) {
		    				
			    			bitmaps = null;
			    			break;
						}

	    				Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(
			    				item.smallImageString.get(i), 
			    				mWidthSmallPicture,
			    				mWidthSmallPicture);

		    			if (bitmap != null) {

		    				Bitmap scaled = PhotoUtils.resizeBitmapForGallery(bitmap, mWidthSmallPicture);

		    				Uri uri = Uri.fromFile(new File(item.smallImageString.get(i)));

		    				// Rotate image
		    				int rotation = PhotoUtils.rotationForImage(
		    						getContext(),
		    						uri);

		    				// Rotation comes from the image's metadata via rotationForImage; a
		    				// nonzero angle redraws the bitmap rotated about its origin.
		    				if (rotation != 0) {
		    					// Getting width & height of the given image.
		    					int w = scaled.getWidth();
		    					int h = scaled.getHeight();
		    					Matrix mtx = new Matrix();
		    					mtx.preRotate(rotation);
		    					scaled = Bitmap.createBitmap(scaled, 0, 0, w, h, mtx, true);
		    				}
		    				scaled = PhotoUtils.resizeBitmapForGallery(scaled, mWidthScreen);

                            // onProgressUpdate is called directly here, so it runs on this worker
                            // thread; that is why it posts the view change to the main-loop
                            // handler.
                            onProgressUpdate(bitmaps[i] = scaled, i);
		    			}
		        	 }

		             return bitmaps;
		         }
		    	
		    	@Override
		  		protected void onProgressUpdate(Object... params) {

		  			if(holder.position == position) {
		  				
		  				// Expects exactly the bitmap and its index; with no main-loop handler the
		  				// update is skipped.
		  				if (params != null && params.length == 2 && mHandleMainLoop != null) {
		  					
		  					final Bitmap bitmap = (Bitmap)params[0];
		  					final int index = (Integer) params[1];
		  					
		  					if (bitmap != null) {

		  						mHandleMainLoop.post(new Runnable() {
		  							
			  						@Override
			  						public void run() {

			  							// The child index equals the thumbnail's index because
			  							// getView added them in order.
			  							ImageView image = (ImageView)holder.smallBitmaps.getChildAt(index);
			  							if (image != null && context != null) {

			  								// Animate image			  								
			  								imageViewAnimatedChangeGallery(
			  										context, 
			  										image, 
			  										bitmap, 
			  										holder.position, 
			  										position);
			  							}
			  						}
		  						});
		  					}
		  				}
		  			}
		  		}
		         
		         @Override
		  		protected void onPostExecute(Bitmap[] bitmap) {
					
					// Tells the task manager this thumbnail task has finished.
					mGalleryTaskManager.removeAsyncTaskSmallBitmaps();
		  		}
		     });
	}
	
	/**
	 * Decodes the item's chosen photo at screen-width square in the background, resizes and
	 * rotates it, then fades it into the big image; the position is rechecked between steps and
	 * intermediate bitmaps are recycled when the row is rebound.
	 */
	final void loadBigPicture(final Context context,
			final GalleryViewHolder holder,
			final GalleryItem item,
			final int position) {

		if(holder.position == position) {

			mGalleryTaskManager.runAsyncTasksBigBitmaps(
					new AsyncTask<Void, Void, Bitmap>() {
				
				@Override
		         protected Bitmap doInBackground(Void... nothing) {

					Bitmap scaled = null;

					// actualID has to be a valid index into smallImageString, as set by the
					// thumbnail ids.
					String path = item.smallImageString.get(
							item.actualID);

					if (holder.position == position) {
						
						Bitmap b = BitmapUtils.decodeSampledBitmapFromFile(
			     				path, 
			     				mWidthScreen, 
			     				mWidthScreen);

						if (holder.position == position && b != null) {
							
							scaled = PhotoUtils.resizeBitmapForGallery(b, mWidthScreen);

							if (holder.position == position) {
								
								Uri uri = Uri.fromFile(new File(path));
								// Rotate image
								int rotation = PhotoUtils.rotationForImage(getContext(), uri);
								if (rotation != 0) {
									// Getting width & height of the given image.
									int w = scaled.getWidth();
									int h = scaled.getHeight();
									Matrix mtx = new Matrix();
									mtx.preRotate(rotation);
									scaled = Bitmap.createBitmap(scaled, 0, 0, w, h, mtx, true);
								}

								if (holder.position != position) {

									if (scaled != null) {
										
										scaled.recycle();
									}

									return scaled = null;
								}
							} else {

								if (scaled != null) {

									scaled.recycle();
								}
								
								return scaled = null;
							}
						} else {

							// The row was rebound after decoding, so the decoded bitmap is
							// released at once.
							if (b != null) {															
								b.recycle();
							}
						}
					}
		             
		             return scaled;
		         }
		         
		         @Override
		  		protected void onPostExecute(Bitmap bitmap) {

					// A null result (recycled row or failed decode) leaves the placeholder in
					// place.
					if (bitmap != null && holder.position == position) {

						imageViewAnimatedChangeGallery(
								context,
								holder.bigPicture, 
								bitmap, 
								holder.position, 
								position);
					}
					
					// Tells the task manager this big-picture task has finished.
					mGalleryTaskManager.removeAsyncTaskBigBitmaps();
		  		}
			});
		}
	}
	
	/**
	 * Updates the existing skin's date to the timestamp of the photo now chosen; photos without a
	 * timestamp in calendarImages keep the previous date.
	 */
	final void reloadSkin(final GalleryViewHolder holder,
			final GalleryItem item, 
			final int position) {
		
		if (holder.position == position) {

			if (item.skinView != null) {

				if (item.actualID < item.calendarImages.size()) {

					Date date = new Date();
					date.setTime(item.calendarImages.get(item.actualID).getTimeInMillis());
					item.skinView.setTodayDate(date);

					item.skinView.displayText();
				}
			}
		}
	}

	/**
	 * Builds a skin in the background and fades it in on the UI thread; it only runs while the row
	 * still shows this item and has no skin yet.
	 */
	final void loadSkin(final GalleryViewHolder holder, final GalleryItem item, 
			final int position) {

		if (holder.position == position) {

			// start new task
			mGalleryTaskManager.runAsyncTasksSkin(new AsyncTask<Void, Void, Boolean>() {
				
				@Override
				protected Boolean doInBackground(Void... nothing) {
					
					Boolean result = false;

					if(holder.position == position && holder.skin.getChildCount() <= 1){

						int randomSet = 0;
						int randomSkin = -1;

						// Keeps drawing until randomSkin is not -1, so a set that yields no skin
						// is drawn again.
						do {

							randomSet = SkinSets.randomSet();

							// Food and nightlife places always use set 0
							if (item.foursquareModel != null)
								if (item.foursquareModel.getFoursquareIcons() != null && item.foursquareModel.getFoursquareIcons().length > 0)
									if (item.foursquareModel.getFoursquareIcons()[0] != null)
										if (item.foursquareModel.getFoursquareIcons()[0].equals("food") ||
												item.foursquareModel.getFoursquareIcons()[0].equals("nightlife"))
											randomSet = 0;

							randomSkin = SkinSets.randomSkin(randomSet);
						}
						while (randomSkin == -1);

						// Set and skin ids are stored on the item because sharing and editing pass
						// them on later.
						item.randomSet = randomSet;
						item.randomSkin = randomSkin;
						item.skinView = SkinSets.getSkin(
								randomSet, 
								randomSkin,
								holder.skin,
								mWidthScreen,
								mWidthScreen,
								item.localizationModel);

						// The date is only set when the chosen photo has a timestamp.
						if (item.actualID < item.calendarImages.size()) {

							Date date = new Date();
							date.setTime(item.calendarImages.get(item.actualID).getTimeInMillis());
							item.skinView.setTodayDate(date);
						}

						// Rechecked after building because the row may have been rebound or given
						// a skin meanwhile; initSkin only runs if not.
						if(holder.position == position && holder.skin.getChildCount() <= 1){

							item.skinView.initSkin();
							result = true;
						}
					}

					return result;
				}

				@Override
				protected void onPostExecute(Boolean success) {

					if (success) {

						if (holder.position == position) {

							// Loading animation
							Animation fadeInAnimation =
									AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_gallery);
							// Start animation
							fadeInAnimation.setStartOffset(0l);
							item.skinView.mSkinBackground.startAnimation(fadeInAnimation);

							item.skinView.displayText();
							// Places the skin at the top or bottom at random; for the top case the
							// offset is width minus skin height, e.g. 1080 - 200 = 880. isUpSkin
							// keeps the choice for sharing.
							boolean random = new Random().nextBoolean();
							item.isUpSkin = random;
							item.skinView.show();
							if(random){
								item.skinView.setSkinPosition(
										mWidthScreen 
										- item.skinView.getSkinBackgroundHeight());
							}
						}
					}
					
					// Tells the task manager this skin task has finished.
					mGalleryTaskManager.removeAsyncTaskSkin();
				}
			}); 
		}
	}

	/**
	 * Renders and shares the photo with its skin on a parallel task, showing a blocking progress
	 * dialog while it runs.
	 */
	public void prepareShareGallery(final Context context, 
			final GalleryItem item,
			final int widthScreen) {
		
		if (context != null) {

			final Constants.shareState shareState = SkinSets.isSkinAvailableShare(item.randomSet, item.randomSkin);

			// Since && binds tighter than ||, sharing goes ahead when the skin's state is neither
			// DISABLED nor UNLOCK_FACEBOOK, or whenever the app is not the free version, whatever
			// the state.
			if (shareState != Constants.shareState.DISABLED
					&& shareState != Constants.shareState.UNLOCK_FACEBOOK
					|| !AccessPro.isFreeVersion(mActivity)) {

				AnalyticsUtils.sendStatistic(
						context,
						"User Tap", 
						"Gallery - SharePhoto", 
						"");

				// A photo without a timestamp is shared with today's date, which its skin shows.
				ShareGalleryTask shareGalleryTask = new ShareGalleryTask(
						mActivity,
						item.smallImageString.get(item.actualID),
						widthScreen,
						item.randomSet,
						item.randomSkin,
						item.isUpSkin,
						item.localizationModel,
						item.actualID < item.calendarImages.size()
								? item.calendarImages.get(item.actualID) : Calendar.getInstance());

				// The progress dialog opens on start and closes on either completion or exception.
				shareGalleryTask.setOnTaskListenerListener(new onTaskListener<File>() {

					@Override
		    		public void onStart() {

						showProgressDialog(context.getString(R.string.loading_dialog_message_share));
		    		}
		    		
		    		@Override
		    		public void onException(Exception e) {

		    			hideProgressDialog();
		    		}
		    		
		    		@Override
		    		public void onComplete(File result) {

		    			hideProgressDialog();
		    		}

		    		@Override
		    		public void onBackground() {
		    		}
				});

				shareGalleryTask.runInParallel();      
			}
		}
	}

	/**
	 * Offers the Foursquare names followed by country, province, current city and street, and
	 * writes the picked one as the skin's city; it does nothing until loadSkin has created a skin
	 * view.
	 */
	final void showPicker(final Context context,
			final GalleryItem item) {
		
		if (context != null) {

			if (item.skinView != null) {

				String[] foursquareNames = item.foursquareModel.getFoursquareName();
				String[] returnValues;

				int length = 4;

				if(foursquareNames != null){

					length = (length + foursquareNames.length);
				}

				// The four address fields always fill the last four slots; e.g. 3 Foursquare names
				// give 7 entries with the address at indices 3 to 6, and no names give just the
				// four.
				returnValues = new String[length];

				if(foursquareNames != null){
					for (int i = 0; i < foursquareNames.length; i++) {
						returnValues[i] = foursquareNames[i];
					}
				}

				returnValues[returnValues.length - 4] = item.localizationModel.getCountry();
				returnValues[returnValues.length - 3] = item.localizationModel.getProvince();
				returnValues[returnValues.length - 2] = item.localizationModel.getCurrentCity();
				returnValues[returnValues.length - 1] = item.localizationModel.getStreet();

				// Any earlier picker is dismissed so the adapter holds only one.
				if (mDialogPicker != null) {

					mDialogPicker.dismiss();
					mDialogPicker = null;
				}

				mDialogPicker = new Dialog(context);
				mDialogPicker.setTitle("Foursquare Places");
				mDialogPicker.setContentView(R.layout.dialog_numberpicker);

				Button buttonOK = (Button)mDialogPicker.findViewById(R.id.button1);
				Button buttonCancel = (Button)mDialogPicker.findViewById(R.id.button2);
				final NumberPicker placePicker = (NumberPicker)mDialogPicker.findViewById(R.id.numberPicker1);
				placePicker.setMaxValue(returnValues.length - 1);
				placePicker.setMinValue(0);
				placePicker.setDisplayedValues(returnValues);

				buttonOK.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						AnalyticsUtils.sendStatistic(
								context,
								"User Tap", 
								"Gallery - Foursquare", 
								"Accept");

						mDialogPicker.dismiss();

						int pos = placePicker.getValue();

						// The displayed values are the array set above, so pos maps straight to
						// the chosen name.
						item.localizationModel.setCity(placePicker.getDisplayedValues()[pos]);		

						// Redraws the skin text and background so the new city shows at once.
						item.skinView.displayText();
						item.skinView.mSkinBackground.invalidate();
					}
				});

				buttonCancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						AnalyticsUtils.sendStatistic(
								context,
								"User Tap", 
								"Gallery - Foursquare", 
								"Dismiss");

						mDialogPicker.dismiss();
					}
				});

				mDialogPicker.show();
			}
		}
	}

	/**
	 * Hands the chosen photo back to the calling activity for editing and finishes it, carrying
	 * the item's location, timestamp and skin choice.
	 */
	final void clickEditPhoto(final GalleryItem item) {

		Context context = getContext();
		if (context != null) {
			AnalyticsUtils.sendStatistic(
					context,
					"User Tap",
					"Gallery - EditPhoto",
					"");
		}

		String photoPath = item.smallImageString.get(
				item.actualID);

		// The global location is cached only when it has results and was not changed during
		// import, before the item's location replaces it.
		if(ModelFacade.getLocalizationModel().hasResults()
				&& !Settings.isLocationChangedDuringImport()){

			ModelFacade.cacheLocalizationModel();
		}

		/* use the item's location */
		ModelFacade.initializeLocationWithModel(item.localizationModel);

		Intent intent = new Intent();
		// The timestamp extra is only added when the chosen photo has one.
		if (item.actualID < item.calendarImages.size()) {
			
			intent.putExtra("time", item.calendarImages.get(item.actualID).getTimeInMillis());
		}
		intent.putExtra("filePath", photoPath);
		intent.putExtra("photoFrom", 2);
		intent.putExtra("setID", item.randomSet);
		intent.putExtra("skinID", item.randomSkin);
		intent.setData(Uri.fromFile(new File(photoPath)));

		// The result goes to whichever activity started this one; finishing here ends the gallery.
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}

	/**
	 * Fades the view out, and at the end of the fade swaps in the new bitmap and fades it back in,
	 * provided the two positions passed in are equal.
	 */
	public static void imageViewAnimatedChangeGallery(final Context context,
			final ImageView view, final Bitmap new_bitmap, final int holder_position, final int position) {
		// Loading animations
		final Animation anim_out =
				AnimationUtils.loadAnimation(context, R.anim.fade_out_gallery);

		final Animation anim_in =
				AnimationUtils.loadAnimation(context, R.anim.fade_in_gallery);

		anim_out.setAnimationListener(new AnimationListener()
		{
			@Override 
			public final void onAnimationStart(Animation animation) {

			}

			@Override 
			public final void onAnimationRepeat(Animation animation) {

			}

			@Override 
			public final void onAnimationEnd(Animation animation) {

				if (holder_position == position) {
					view.setImageBitmap(new_bitmap);
					view.startAnimation(anim_in);
				}
			}
		});

		view.startAnimation(anim_out);
	}

	/**
	 * Only one dialog exists at a time; while one is showing, a further call is ignored, including
	 * its message.
	 */
	final void showProgressDialog(String message) {

		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(
					mActivity, 
					AlertDialog.THEME_HOLO_DARK);
			mProgressDialog.setTitle(getContext().getString(R.string.please_wait_dialog_title));
			mProgressDialog.setMessage(message);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	/**
	 * Exceptions from dismiss are printed, and the field is cleared either way so the next
	 * showProgressDialog creates a fresh dialog.
	 */
	final void hideProgressDialog() {

		if (mProgressDialog != null) {

			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {

				e.printStackTrace();
			}
			mProgressDialog = null;
		}
	}
}
