/*
 * Runs the camera inside a SurfaceView and drives the whole capture flow: the live preview, still
 * pictures handed to PhotoHandler, video recording of up to 15 s, looping playback of the clip,
 * and FFmpeg encoding to a 720×720 crop with a drawn overlay. It also owns the photo-editing views
 * (zoomable image, rotation bar, crop button and texts) that the fragment shows after a capture.
 * The surface flags gate the camera and player restarts, and mState records which stage is active.
 * Recording runs videoRecord, initVideo, initSurfaceViewForMediaRecorder, then surfaceChanged at
 * the new size calls initMediaRecorder; stopping plays the file back, and startVideoProcessing
 * encodes it.
 */
package mobi.cylerix.instafood.camera;

import air.byss.mobi.instafoodfree.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import aurelienribon.tweenengine.TweenManager;

import com.crashlytics.android.Crashlytics;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.maps.model.LatLng;
import com.netcompss.ffmpeg4android.FFmpegController;
import com.netcompss.ffmpeg4android.FFmpegTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import mobi.cylerix.instafood.events.CameraFilterVisibilityEvent;
import mobi.cylerix.instafood.events.CameraFlashVisibilityEvent;
import mobi.cylerix.instafood.events.CropEnabledEvent;
import mobi.cylerix.instafood.events.SurfaceChangedEvent;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.interfaces.IOnCompleted;
import mobi.cylerix.instafood.interfaces.IOverlay;
import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.BitmapUtils;
import mobi.cylerix.instafood.utils.CameraHelper;
import mobi.cylerix.instafood.utils.CheckMemory;
import mobi.cylerix.instafood.utils.PhotoUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Registers itself as its own holder's callback, so the surface flags below follow the real
 * surface. IReleaseable's release() is the teardown that frees the camera, recorder, player and
 * encoder.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, IReleaseable {

    /**
     * All three are milliseconds. The timer adds 20 per tick, so 150 ticks reach the 3000 ms
     * minimum and 750 ticks the 15000 ms maximum, which is also handed to
     * MediaRecorder.setMaxDuration.
     */
    private final static int MEDIA_RECORDER_MIN_DURATION = 3000;
    private final static int MEDIA_RECORDER_MAX_DURATION = 15000;
    private final static int MEDIA_RECORDER_TIMER_PERIOD = 20;

    /**
     * Size of the square output: the FFmpeg crop, the overlay bitmap and the notification picture
     * use it, and a played clip counts as large enough only when both its sides reach it.
     */
    public final static int CROP_WIDTH = 720;
    public final static int CROP_HEIGHT = 720;

    /**
     * Compared with the rotation metadata string of the source video to choose the transpose
     * filters in startVideoProcessing.
     */
    private final static String VIDEO_ROTATION_0 = "0";
    private final static String VIDEO_ROTATION_90 = "90";
    private final static String VIDEO_ROTATION_180 = "180";
    private final static String VIDEO_ROTATION_270 = "270";

    /**
     * mState is written only through setState, setStateIDLE and onBackPressed.
     * STATE_VIDEO_RECORDING_SET_LAYOUT means the view has been resized for recording and
     * surfaceChanged must report that size before the recorder starts.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_IMAGE_CAPTURE = 1;
    public final static int STATE_VIDEO_RECORDING = 2;
    public final static int STATE_VIDEO_PLAYING = 3;
    public final static int STATE_VIDEO_RECORDING_SET_LAYOUT = 4;

    /**
     * Set to null by release(); afterwards surfaceChanged and takePicture find no holder and do
     * nothing with the camera.
     */
    private SurfaceHolder mHolder;
    Camera mCamera;
    MediaRecorder mMediaRecorder;
    MediaPlayer mMediaPlayer;
    Uri mMediaPlayerUri;

    Handler mMediaRecorderTimerHandler;
    private Timer mMediaRecorderTimer;

    private String mMetadataKeyVideoRotation;

    FFmpegController mFFmpegController;
    int mMediaEncodingProgress;

    /**
     * Both become true in surfaceDestroyed, so "created and not destroyed" is the only usable
     * case; "created and destroyed" tells restartMediaPlayerIfNeeded that the player needs
     * rebuilding.
     */
    boolean mIsSurfaceCreated = false;
    boolean mIsSurfaceDestroyed = false;

    /**
     * mCurrentCameraId is the index passed to the camera helper and CamcorderProfile.
     * mControlFlash below is 0 off, 1 on (torch while recording), 2 auto.
     */
    int mCurrentCameraId = 0;
    private int mControlFlash = 0;

    /**
     * The stage last set through setState or setStateIDLE; the timer, playback restart and back
     * handling branch on it.
     */
    int mState;

    /**
     * Path of the file just recorded, or the string form of a loaded clip's uri; initMediaPlayer
     * compares a uri with it to decide whether to report the clip to the listener.
     */
    String mRecordedVideoPath;

    /**
     * Set when a picture is taken or a photo is shown; while true, setUpCamera and surfaceChanged
     * leave the preview alone so it is not restarted under the photo.
     */
    public boolean isGallery = false;

    /**
     * -1 means no color effect has been chosen; otherwise an index into the camera's supported
     * color effects list. The names below are skipped by changeFilter, matched by substring.
     */
    private int mCurrentFilter = -1;
    private String[] mProhibitedFilter = { "blackboard", "whiteboard", "negative", "sketch", "neon", "emboss" };

    /**
     * Preview box set by setUpCamera: full screen width and a 4:3 portrait height, starting at
     * viewTop. PhotoHandler receives viewHeight.
     */
    public int viewHeight;
    public int viewWidth;
    public int viewTop = 0;

    /**
     * Last rectangle given to setLayoutSize; it compares new values with these to skip a layout
     * that would change nothing, and onLayout reuses them on old APIs.
     */
    private int mLayoutLeft;
    private int mLayoutTop;
    private int mLayoutWidth;
    private int mLayoutHeight;
    private int mLayoutRight;
    private int mLayoutBottom;

    private int mActionBarHeight;

    /**
     * mMediaRecorderTimerProgress counts milliseconds by ticks. mVideoWidth and mVideoHeight are
     * the last size the player reported. mCropPosition is the x offset of the 720 px crop inside
     * the source frame.
     */
    int mMediaRecorderTimerProgress;
    int mVideoWidth;
    int mVideoHeight;
    long mTime;
    int mCropPosition;
    private int mWindowRotation;

    /**
     * mIsInRecordingState is the toggle that videoRecord flips; mIsMediaRecorderTimerCompleted
     * turns true once the 3000 ms minimum has passed, so the second-stage callback fires only once
     * per recording.
     */
    boolean mIsInRecordingState = false;
    boolean mIsMediaRecorderTimerCompleted = false;

    private LatLng mLatLng;

    private Toast mToastFilter;

    private TweenManager mTweenManager = new TweenManager();

    private IOverlay mOverlay;

    /**
     * Source of the clip: loadVideo sets the gallery flag, initMediaRecorder the recorder flag.
     * startVideoProcessing uses them to choose the mirroring filter and deleteVideo to spare a
     * user's own clip.
     */
    private boolean mIsVideoFromGallery = false;
    private boolean mIsVideoFromMediaRecorder = false;
    boolean mIsVideoScalingNeeded = false;

    /**
     * While true, onPause keeps the camera open so a takePicture in flight can still deliver its
     * JPEG; takePicture sets it and the fragment clears it through setIsTakePictureStarted.
     */
    private boolean mIsTakePictureStarted = false;

    private PhotoHandler mPhotoHandler;

    public boolean mIsGestureSkin = true;

    /**
     * Passed as the shutter callback of takePicture; it does nothing.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    private MainFragment mFragment;
    private CameraHelper mCameraHelper;

    ImageView mImagePhoto;
    ImageView mGestureSwitch;
    SeekBar mSeekBarRotate;
    private ImageView mBtnAcceptCrop;
    private TextView mTextViewCropTitle;
    private TextView mTextViewCropText;

    public PhotoViewAttacher mAttacher;

    ShowcaseView mShowcaseViewCrop;

    private Bitmap mNotificationBigPicture;

    /**
     * Kept so releaseThreads can interrupt them. The resume, switch and initVideo ones are only
     * posted to a Handler, so their run() executes on that handler's looper thread; only
     * mInitMediaPlayerThread is started as a thread.
     */
    Thread mOnResumeThread;
    Thread mSwitchCameraThread;
    Thread mInitVideoThread;
    Thread mInitMediaPlayerThread;

    private Thread mEndAnimationPhotoThread;
    private Thread mStartAnimationPhotoThread;

    /**
     * Static, so shared by every instance; takePicture resets both to false before each capture.
     */
    public static boolean IS_PICTURE_SAVE_COMPLETE = false;
    public static boolean IS_PICTURE_SAVED_WITH_ERRORS = false;



    /**
     * Must run while the fragment is attached, since it looks up the photo view, rotation bar and
     * gesture switch in the fragment's activity and adds the crop button and texts to
     * mFragment.mLayoutMain; every one of them starts hidden.
     */
    public CameraPreview(final MainFragment fragment, final Context context, final int actionBarHeight, final IOverlay overlay) {

        super(context);



        mFragment = fragment;

        mActionBarHeight = actionBarHeight;

        mOverlay = overlay;

        mCameraHelper = new CameraHelper(getContext());

        // Create a SurfaceHolder.Callback so we are notified when the Surface is created and destroyed.
        mHolder = getHolder();
        // Without this registration the surface flags would stay false and no camera restart or
        // player start would ever run.
        mHolder.addCallback(this);

        // The push-buffers type is what camera preview needs before Android 3.0; newer releases
        // set it themselves and ignore the call.
        mHolder.setFormat(PixelFormat.OPAQUE);
        // noinspection deprecation
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // One toast is reused by changeFilter, so quick taps replace its text instead of queuing
        // new toasts.
        mToastFilter = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);

        // photo viewer
        mImagePhoto = (ImageView)getActivity().findViewById(R.id.photo);
        // The attacher adds zoom, pan and rotation to the photo view; getCropMatrix, getCropRect
        // and getCropScale read its current transform back.
        mAttacher = new PhotoViewAttacher( mImagePhoto );
        mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // gesture rotate switch
        mGestureSwitch = (ImageView)getActivity().findViewById(R.id.switchGesture);
        mGestureSwitch.setVisibility(INVISIBLE);
        mGestureSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGesture();
            }
        });

        // rotate seek bar
        mSeekBarRotate = (SeekBar)getActivity().findViewById(R.id.seekbarRotate);
        mSeekBarRotate.setVisibility(INVISIBLE);
        mSeekBarRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only the change since the previous callback is applied, so the attacher accumulates
            // rotation. The angle is (change / max) × 360 degrees, signed by direction; the ×2
            // and /2 cancel. setProgress calls, such as the one in removePhoto, also arrive here,
            // as do key steps, which start no tracking: the first change counts from the bar's start.
            int prevProgress = mSeekBarRotate.getProgress();
            final int MAX_ROTATE = 360;
            // Worked example for a bar whose maximum is 92: moving from 46 to 69 gives 23/92 =
            // 0.25, ×2×360 = 180, halved to 90 degrees; moving back to 46 gives −90.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float degree = 0;
                int degreeSign;
                if(progress>prevProgress){
                    degree = (float)(progress-prevProgress)/(float)seekBar.getMax();
                    degreeSign = 1;
                }
                else {
                    degree = (float) (prevProgress - progress) / (float) seekBar.getMax();
                    degreeSign = -1;
                }

                float toDegrees = degree*2* MAX_ROTATE *degreeSign;
                toDegrees /= 2;
                mAttacher.setRotationBy(toDegrees);
                prevProgress = progress;

                invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Resets the baseline when a drag starts, so the first change of the drag counts
                // from where the thumb is.
                prevProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                invalidate();
            }
        });

        // crop accept button
        mBtnAcceptCrop = new ImageView(getContext());
        mBtnAcceptCrop.setImageResource(R.drawable.crop_accept);
        // Leaves crop mode: setActiveGesture(true) hides the crop views and broadcasts
        // CropEnabledEvent(false); the second broadcast repeats that event.
        mBtnAcceptCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back key may have put the crop hint away already (MainFragment.onBackPressed).
                if (mShowcaseViewCrop != null) {
                    mShowcaseViewCrop.hide();
                }
                setActiveGesture(true);
                BroadcastManager.sendBroadcast(new CropEnabledEvent(false));
            }
        });
        // Margins scale with screen width: on a 1080 px screen, acceptMargin = 29, titleMargin = 54
        // and cropTextBottomMargin = 205.
        int acceptMargin = (int) (ScreenUtils.width() * 0.0275f);
        int titleMargin = (int) (ScreenUtils.width() * 0.05f);
        int cropTextBottomMargin = (int) (ScreenUtils.width()*0.19f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, acceptMargin, acceptMargin, 0);
        mBtnAcceptCrop.setLayoutParams(layoutParams);

        mBtnAcceptCrop.setVisibility(INVISIBLE);
        // The button stays in the fragment's main layout for the life of this view, hidden until
        // setActiveGesture(false).
        mFragment.mLayoutMain.addView(mBtnAcceptCrop);


        // TEXTS VIEWS
        // TOP LEFT CORNER
        mTextViewCropTitle = new TextView(getContext());
        RelativeLayout.LayoutParams layoutCropTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutCropTextParams.setMargins(titleMargin, titleMargin, 0, 0);
        mTextViewCropTitle.setLayoutParams(layoutCropTextParams);
        mTextViewCropTitle.setText(R.string.interface_crop_title);
        mTextViewCropTitle.setTextSize(22.0f);
        mTextViewCropTitle.setVisibility(INVISIBLE);
        mFragment.mLayoutMain.addView(mTextViewCropTitle);

        // BOTTOM CENTER
        mTextViewCropText = new TextView(getContext());
        RelativeLayout.LayoutParams layoutCropTextNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutCropTextNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutCropTextNameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutCropTextNameParams.setMargins(0, 0, 0, cropTextBottomMargin);
        mTextViewCropText.setGravity(Gravity.CENTER);
        mTextViewCropText.setLayoutParams(layoutCropTextNameParams);
        mTextViewCropText.setText(R.string.interface_crop_text);
        mTextViewCropText.setTextSize(22.0f);
        mTextViewCropText.setVisibility(INVISIBLE);
        mTextViewCropText.setTextColor(0x80FFFFFF);
        mTextViewCropText.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Light.ttf"));
        mFragment.mLayoutMain.addView(mTextViewCropText);



        setState(STATE_IDLE);

    }

    /**
     * Null after release() has cleared mFragment; the constructor calls it unchecked, so the
     * fragment must be attached by then.
     */
    final FragmentActivity getActivity(){
        if(mFragment==null)
            return null;
        return mFragment.getActivity();
    }

    /**
     * Stored only; each new PhotoHandler created by takePicture receives it.
     */
    public void setWindowRotation( int windowRotation ) {

        mWindowRotation = windowRotation;

    }

    /**
     * Fixed at 90, a portrait display. setUpCamera and initMediaRecorder pass it to
     * setDisplayOrientation, and the recorder's orientation hint adds 180 for the front camera,
     * giving 270.
     */
    private int getCameraOrientation() {

        return 90;
    }

    /**
     * Read by initMediaRecorder, so it must be set before a recording starts to be written into
     * that file.
     */
    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    /**
     * MediaRecorderListener
     */

    public interface MediaRecorderListener {

        void onMediaRecordingStartedFromSecondStage();

        void onMediaRecordingStarted();

        void onMediaRecordingStopped();

        void onMediaRecordingError();

        /**
         * On the main thread at every timer tick while recording. Durations are in ms; the message
         * is the elapsed time.
         */
        void onMediaRecordingProgress(int maxDuration, int currentDuration, String message, boolean isRecordedMinimalDuration);

        void onMediaPlayerStarted();

        void onMediaPlayerVideoIsValid(boolean isValidSize, boolean isValidDuration);

        void onMediaEncodingStarted();

        /**
         * currentDuration is the percent done out of maxDuration 100.
         */
        void onMediaEncodingProgress(int maxDuration, int currentDuration, String progress);

        /**
         * The encoded file is path + encodedFileName, the same file as outputFileName; uri points at
         * it.
         */
        void onMediaEncodingCompleted(Uri uri, String path, String outputFileName, String encodedFileName);

        void onMediaEncodingError(String errorMessage);

    }

    /**
     * May be null; every call site checks it first.
     */
    MediaRecorderListener mMediaRecorderListener;

    public void setMediaRecorderListener( final MediaRecorderListener mediaRecorderListener ) {
        mMediaRecorderListener = mediaRecorderListener;
    }

    /**
     * Only an encoder that has not started is released; an encoding already running survives the
     * stop and is ended by onBackPressed or release().
     */
    public void onStop() {

        if( mFFmpegController != null && !mFFmpegController.isProccessingStarted() ) {
            mFFmpegController.release();
            mFFmpegController = null;
        }

    }

    /**
     * Closes any open camera at once; the reopen is posted and runs only if the surface is usable
     * then, otherwise mCamera stays null until onShowVideoScreen or switchCamera opens it.
     */
    public void onResume() {

        if( mCamera != null ) {

            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;

        }
        // A Handler built here posts to the calling thread's looper, so the restart runs after the
        // messages already queued rather than inside onResume.
        Handler handler = new Handler();
        mOnResumeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(mIsSurfaceCreated && !mIsSurfaceDestroyed) {
                    restartCamera();
                    restartMediaPlayerIfNeeded();
                }
            }
        });
        handler.postDelayed(mOnResumeThread, 0);
    }

    /**
     * Drops any held camera, then opens the one at mCurrentCameraId. If opening fails mCamera
     * stays null and setUpCamera is skipped, so callers test mCamera afterwards.
     */
    private void restartCamera() {

        if(mCamera!=null){
            releaseCamera();
        }
        mCamera = getCameraInstance(mCurrentCameraId);

        if(mCamera!=null){
            setUpCamera(mCurrentCameraId);
        }

    }

    /**
     * Acts only while a clip is playing. A live surface just resumes the player; a surface that
     * was created and later destroyed gets a new player built from mRecordedVideoPath; a surface
     * never created does nothing.
     */
    public void restartMediaPlayerIfNeeded() {

        if( mState == STATE_VIDEO_PLAYING && mMediaPlayer != null ) {
            if(mIsSurfaceCreated && !mIsSurfaceDestroyed) {
                mMediaPlayer.start();
            }
            else {
                if(mIsSurfaceCreated && mIsSurfaceDestroyed){
                    initMediaPlayer(Uri.parse(mRecordedVideoPath));
                }
            }
        }

    }

    /**
     * On Android 2.3.3 and older the view places itself at the stored rectangle after each changed
     * layout, since setLayoutSize does not use layout params there.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1){
            if(changed){
                layout(mLayoutLeft, mLayoutTop, mLayoutRight, mLayoutBottom);
            }
        }
    }

    /**
     * Does nothing when the rectangle is unchanged. Newer APIs move the view through its
     * FrameLayout params, so its parent must be a FrameLayout; with simple true the view is hidden
     * during the change and shown again, so the surface is recreated at the new size.
     */
    final void setLayoutSize(final int width, final int height, final int left, final int top, final boolean simple) {

        // Only left, top, width and height are compared; right and bottom are derived from them,
        // e.g. left 0, width 1080 gives right 1080.
        boolean needSetLayout = mLayoutLeft != left || mLayoutTop != top || mLayoutWidth != width || mLayoutHeight != height;
        if(needSetLayout){

            mLayoutLeft   = left;
            mLayoutTop    = top;
            mLayoutRight  = left + width;
            mLayoutBottom = top + height;

            mLayoutWidth  = width;
            mLayoutHeight = height;

            if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1){

                postInvalidate();
                onLayout(true, mLayoutLeft, mLayoutTop, mLayoutRight, mLayoutBottom);
            }
            else {
                if(simple){
                    setVisibility(GONE);
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                setLayoutParams(layoutParams);

                if (simple) {
                    setVisibility(VISIBLE);
                }
            }
        }

    }

    /**
     * Needs mCamera open. It applies JPEG at quality 100, continuous-picture focus when offered,
     * the chosen picture and preview sizes and the portrait orientation, lays the view out, shows
     * or hides the filter and flash buttons, reapplies the flash mode and restarts the preview
     * unless a photo is shown.
     */
    public void setUpCamera( int currentCameraId ) {

        final Camera.Parameters parameters = mCamera.getParameters();

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            parameters.setRecordingHint(false);
        }

        parameters.setPictureFormat( PixelFormat.JPEG );
        parameters.setJpegQuality(100);
        if(parameters.getSupportedFocusModes()!=null){
            if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }

        final Camera.Size bestSize = getBestPictureSize( parameters );
        if( bestSize != null ) {
            parameters.setPictureSize(bestSize.width, bestSize.height);
        }

        final Camera.Size previewSize = getBestPreviewSize(getScreenWidth(), getScreenHeight(), parameters);
        if( previewSize != null ) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        // 4:3 portrait height from the screen width: for 1080, (1080<<2)/3 = 4320/3 = 1440.
        viewHeight = (getScreenWidth()<<2)/3;
        viewWidth = getScreenWidth();
        viewTop = 0;

        mCamera.setDisplayOrientation( getCameraOrientation() );

        parameters.set("orientation", "portrait");

        setCameraParameters( parameters );

        setLayoutSize(viewWidth, viewHeight, 0, viewTop, true);

        // Resets the filter index on each reopen, so a new camera starts with no chosen effect and
        // changeFilter starts from the beginning of its list.
        mCurrentFilter = -1;

        // A single effect cannot be cycled, so the filter button is shown only when at least two
        // are supported.
        if( parameters.getSupportedColorEffects() != null && parameters.getSupportedColorEffects().size() >= 2 ) {
            BroadcastManager.sendBroadcast(new CameraFilterVisibilityEvent(View.VISIBLE));
        }
        else {
            BroadcastManager.sendBroadcast(new CameraFilterVisibilityEvent(View.GONE));
        }

        // The flash button appears only when off, auto and on are all supported; the remembered
        // mode is then reapplied to the new camera, 1 meaning on in photo mode.
        if( getContext().getPackageManager().hasSystemFeature( PackageManager.FEATURE_CAMERA_FLASH )
                && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)
                && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)
                && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_ON) ) {

            BroadcastManager.sendBroadcast( new CameraFlashVisibilityEvent( View.VISIBLE ) );

            switch( mControlFlash) {
                case 0: {
                    flashCameraOff();
                    break;
                }
                case 1: {
                    flashCameraOn();
                    break;
                }
                case 2: {
                    flashCameraAuto();
                    break;
                }
                default: {
                    break;
                }
            }
        } else {

            BroadcastManager.sendBroadcast( new CameraFlashVisibilityEvent( View.GONE ) );

        }

        mCamera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int i, Camera camera) {
            }
        });

        // Skipped while a photo is shown, so the preview does not start behind it.
        if(mHolder!=null && mHolder.getSurface()!=null && !isGallery){
            refreshCameraPreview();
        }
    }

    /**
     * Detaching and reattaching the holder makes new parameters take effect. Any exception is
     * swallowed, which leaves the preview stopped until the next refresh.
     */
    private void refreshCameraPreview() {
        if(mIsSurfaceCreated && !mIsSurfaceDestroyed) {
            // start preview with new settings
            try {
                if(mCamera!=null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewDisplay(mHolder);
                    mCamera.startPreview();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Chooses the largest 4:3 picture size below a height cap that depends on the value from
     * CheckMemory: heights over 800 stop when it is at most 32, over 1200 at most 64, over 2000 at
     * most 256, and over 3000 in every case. Sizes are walked from smallest up; with no 4:3 match
     * the smallest size stays chosen.
     */
    private Camera.Size getBestPictureSize( Camera.Parameters parameters ) {

        int mem = CheckMemory.showMemory(getContext());

        //Obtener el mayor tamanio de la camara
        Camera.Size bestSize = null;

        final List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if( sizes == null ) {
            //Device doesn't support custom camera size
        } else {
            final int sizesCount = sizes.size();
            // A single size is taken as it is, without the ratio or memory checks.
            if( sizesCount == 1 ) {
                bestSize = sizes.get(0);
            } else if( sizes.get(sizesCount - 1).width < sizes.get(sizesCount - 2).width ) {
                // The list may be sorted from largest to smallest or the other way round
                bestSize = sizes.get(sizesCount - 1);
                for( int i = sizesCount - 1; i >= 0 ; i -- ) {
                    // The walk stops at the first size too tall, so the list must rise by height.
                    // Example with the value 64 and heights 480, 960, 1200, 1536: it stops at
                    // 1536, keeping the last 4:3 size up to 1200.
                    if( (sizes.get(i).height > 800 && mem <= 32)
                        || (sizes.get(i).height > 1200 && mem <= 64)
                        || (sizes.get(i).height > 2000 && mem <= 256)
                        || sizes.get(i).height > 3000) {
                        break;
                    }
                    // The 4:3 test uses integer division, so near ratios pass: 1600×1200 gives 400
                    // = 400, 642×480 gives 160 = 160, while 1920×1080 gives 480 ≠ 360.
                    bestSize = (sizes.get(i).width / 4) == (sizes.get(i).height / 3) ? sizes.get(i) : bestSize;
                }
            } else {
                bestSize = sizes.get(0);
                for( int i = 1; i < sizesCount; i ++ ) {
                    if( (sizes.get(i).height > 800 && mem <= 32)
                        || (sizes.get(i).height > 1200 && mem <= 64)
                        || (sizes.get(i).height > 2000 && mem <= 256)
                        || sizes.get(i).height > 3000) {
                        break;
                    }
                    bestSize = (sizes.get(i).width / 4) == (sizes.get(i).height / 3)? sizes.get(i) : bestSize;
                }
            }
        }

        return bestSize;
    }

    /**
     * Sorts the supported list in place, widest first and taller first on equal widths, then takes
     * the first 4:3 size not wider than width and not taller than height. For 1080×1920, 1280×960
     * is too wide and 960×720 (240 = 240) is chosen.
     */
    private Camera.Size getBestPreviewSize( int width, int height, Camera.Parameters parameters ) {

        final List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        Camera.Size bestSize = null;

        if( sizes == null || sizes.size() == 0 ) {
            //Device doesn't support custom preview size
        } else {
            final int sizesCount = sizes.size();
            if( sizesCount == 1 ) {
                bestSize = sizes.get(0);
            } else {
                // choice appropriate
                Collections.sort(sizes, new Comparator<Camera.Size>() {

                    @Override
                    public int compare(Camera.Size o1, Camera.Size o2) {
                        if(o1.width > o2.width) {
                            return -1;
                        } else if(o1.width == o2.width) {
                            return o1.height > o2.height ? -1 : 1;
                        }
                        return 1;
                    }
                });
                // falls back to the first size when none matches
                bestSize = sizes.get(0);
                for( int i = 0; i < sizesCount; i ++ ) {
                    final Camera.Size size = sizes.get(i);
                    if( size.width / 4 == size.height / 3 && size.width <= width && size.height <= height ) {
                        bestSize = size;
                        break;
                    }
                }
            }
        }

        return bestSize;
    }

    /**
     * Returns null when the helper throws, for instance when the camera is busy, after printing
     * the stack trace.
     */
    final Camera getCameraInstance(int id) {

        Camera camera = null;
        try {
            camera = mCameraHelper.openCamera(id);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Does nothing when no camera is held, so the many callers can call it one after another.
     */
    public void releaseCamera() {
        if(mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;

        }
    }

    /**
     * Used by the fragment's pause and internally by switchCamera and onBackPressed. It stops the
     * timer and recorder, frees the camera unless a picture is in flight, and pauses a playing
     * clip without releasing it.
     */
    public void onPause() {

        stopMediaRecorderTimer();
        releaseMediaRecorder();

        if( !mIsTakePictureStarted ) {
            releaseCamera();
        }

        if(mState == STATE_VIDEO_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
        }

    }

    /**
     * Cycles through the cameras: with two, id 0 becomes 1 and 1 becomes 0. The reopen is posted
     * like onResume and runs only on a usable surface.
     */
    public void switchCamera() {

        onPause();

        if( mCameraHelper.getNumberOfCameras() > 0 ) {
            mCurrentCameraId = ( mCurrentCameraId + 1 ) % mCameraHelper.getNumberOfCameras();
        } else {
            mCurrentCameraId = 0;
        }
        Handler handler = new Handler();
        mSwitchCameraThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(mIsSurfaceCreated && !mIsSurfaceDestroyed) {
                    restartCamera();
                    restartMediaPlayerIfNeeded();
                }
            }
        });
        handler.postDelayed(mSwitchCameraThread, 0);
    }

    /**
     * Moves to the next supported color effect whose name is not inside any name of
     * mProhibitedFilter, applies it and shows its name. From -1 the index becomes 0, so the first
     * step lands on index 1.
     */
    public void changeFilter() {

        if(mCamera != null) {
            final Camera.Parameters parameters = mCamera.getParameters();
            if(parameters.getSupportedColorEffects() != null) {
                if(mCurrentFilter == -1) {
                    mCurrentFilter = 0;
                }
                final int filtersLength = mProhibitedFilter.length;
                final int filtersCount = parameters.getSupportedColorEffects().size();
                int prohibitedFilterIndex;
                // Example with effects none, mono, negative, sepia: index 1 gives mono; next, 2 is
                // negative and prohibited, so 3, sepia; next wraps to 0, none.
                do {
                    mCurrentFilter ++;
                    mCurrentFilter %= filtersCount;
                    prohibitedFilterIndex = 0;
                    final String sceneMode = parameters.getSupportedColorEffects().get(mCurrentFilter);
                    // k counts up until a prohibited name contains the effect name; reaching
                    // filtersLength means no match, which ends the do-while.
                    for(int k = 0; k < filtersLength && !mProhibitedFilter[k].contains(sceneMode); k ++ ) {
                        prohibitedFilterIndex++;
                    }
                } while(prohibitedFilterIndex != filtersLength);
                parameters.setColorEffect(parameters.getSupportedColorEffects().get(mCurrentFilter));
                if(setCameraParameters(parameters)) {
                    mToastFilter.setText(parameters.getSupportedColorEffects().get(mCurrentFilter));
                    mToastFilter.show();
                }
            }
        }
    }

    /**
     * Returns false when the camera rejects the parameters, which it may throw for unsupported
     * values, or when mCamera is null; the previous settings then stay.
     */
    private boolean setCameraParameters(Camera.Parameters parameters) {
        try {
            mCamera.setParameters(parameters);
            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * Photo mode cycles 0 off, 1 on, 2 auto, then back to 0. The icon changes even if the camera
     * rejects the new mode.
     */
    public void changeFlash(ImageView flashControl) {

        if(mCamera != null) {

            mControlFlash++;
            mControlFlash %= 3;

            switch(mControlFlash) {
                case 0: {
                    flashControl.setImageResource(R.drawable.button_flash_off);
                    flashCameraOff();
                    break;
                }
                case 1: {
                    flashControl.setImageResource(R.drawable.button_flash_on);
                    flashCameraOn();
                    break;
                }
                case 2: {
                    flashControl.setImageResource(R.drawable.button_flash_auto);
                    flashCameraAuto();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Video mode has two states, with torch for on. Coming from photo auto (2), 2+1 = 3 and 3 % 2
     * = 1, so the torch lights.
     */
    public void changeFlashVideo(ImageView flashControl) {

        if(mCamera != null) {

            // Shares mControlFlash with photo mode, so the next photo setUpCamera reads 1 as flash
            // on.
            mControlFlash++;
            mControlFlash %= 2;

            switch(mControlFlash) {
                case 0: {
                    flashControl.setImageResource(R.drawable.button_flash_off);
                    flashCameraOff();
                    break;
                }
                case 1: {
                    flashControl.setImageResource(R.drawable.button_flash_on);
                    flashCameraTorch();
                    break;
                }
                default: {
                    break;
                }
            }
        }

    }

    /**
     * This and the three methods after it read mCamera without a check, so a camera must be open.
     */
    public void flashCameraAuto() {
        final Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        setCameraParameters(parameters);
    }

    public void flashCameraOn() {
        final Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        setCameraParameters(parameters);
    }

    public void flashCameraOff() {
        final Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        setCameraParameters(parameters);
    }

    public void flashCameraTorch() {

        final Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        setCameraParameters(parameters);

    }

    /**
     * Puts the flash state and icon back to off; the camera is touched only when one is open.
     */
    public void resetFlash(ImageView flashIcon) {

        mControlFlash = 0;
        flashIcon.setImageResource(R.drawable.button_flash_off);
        if(mCamera != null) {
            flashCameraOff();
        }

    }

    /*Image and Video Capture*/

    public void takePictureProcess() {

        // Nothing happens without an open camera; the state is set before the capture starts.
        if( mCamera != null ) {
            setState(STATE_IMAGE_CAPTURE);
            takePicture();
        }
    }

    /**
     * Builds a fresh PhotoHandler per capture from the current camera id, window rotation, action
     * bar height and viewHeight; it is the JPEG callback.
     */
    private void takePicture() {

        System.gc();
        // photo manager
        mPhotoHandler = new PhotoHandler(mFragment, mCurrentCameraId, mWindowRotation, mActionBarHeight, viewHeight);

        // Breadcrumbs for Crashlytics describing the screen, surface and camera just before the
        // capture; any exception while gathering them is swallowed so logging never stops the
        // picture.
        try {
            Crashlytics.log(Log.INFO, "Screen", ScreenUtils.width() + "x" + ScreenUtils.height());
            Crashlytics.log(Log.INFO, "SurfaceView Size", mLayoutWidth + "x" + mLayoutHeight);
            Crashlytics.log(Log.INFO, "SurfaceHolder is null", String.valueOf(mHolder == null));
            Crashlytics.log(Log.INFO, "mIsSurfaceCreated", String.valueOf(mIsSurfaceCreated));
            Crashlytics.log(Log.INFO, "mIsSurfaceDestroyed", String.valueOf(mIsSurfaceDestroyed));
            if(mHolder != null) {
                Crashlytics.log(Log.INFO, "SurfaceView is null", String.valueOf(mHolder.getSurface() == null));
            }
            Crashlytics.log(Log.INFO, "mCamera is null", " " + (mCamera == null));

            final Camera.Parameters parameters = mCamera.getParameters();
            if(parameters != null) {

                // flatten() gives "key=value" pairs joined by ';'; the separator is quoted so
                // split matches it literally, and only the supported size lists are logged.
                final String[] parametersArray = parameters.flatten().split(Pattern.quote(";"));
                for(String param:parametersArray){
                    if(param.contains("picture-size-values")){
                        Crashlytics.log(Log.INFO, "picture-size-values", param);
                    }
                    else {
                        if(param.contains("preview-size-values")){
                            Crashlytics.log(Log.INFO, "preview-size-values", param);
                        }
                    }
                }

                final String flashMode = parameters.getFlashMode();

                Crashlytics.log(Log.INFO, "Camera.getFlashMode()", flashMode);

                if( parameters.getPictureSize() != null ) {
                    Crashlytics.log(Log.INFO, "Camera.getPictureSize()", parameters.getPictureSize().width + "x" + parameters.getPictureSize().height);
                } else {
                    Crashlytics.log(Log.INFO, "parameters.getPictureSize()", "null");
                }
                if( parameters.getPreviewSize() != null ) {
                    Crashlytics.log(Log.INFO, "Camera.getPreviewSize()", parameters.getPreviewSize().width + "x" + parameters.getPreviewSize().height);
                } else {
                    Crashlytics.log(Log.INFO, "parameters.getPreviewSize()", "null");
                }
            } else {
                Crashlytics.log(Log.INFO, "Camera.Parameters", "null");
            }

            if(mHolder != null && mHolder.getSurface() != null) {
                Crashlytics.log(Log.INFO, "SurfaceView.isValid()", String.valueOf(mHolder.getSurface().isValid()));
            } else {
                Crashlytics.log(Log.INFO, "mHolder or SurfaceView.getSurface()", "null");
            }

            if(mHolder != null && mHolder.getSurfaceFrame() != null) {
                Crashlytics.log(Log.INFO, "SurfaceView.getSurfaceFrame()", mHolder.getSurfaceFrame().flattenToString());
            } else {
                Crashlytics.log(Log.INFO, "SurfaceView.getSurfaceFrame()", "null");
            }

        } catch( Exception e ) {

        }

        // With a surface, the flags are set before takePicture so surfaceChanged leaves the
        // preview alone and onPause keeps the camera; without one, a toast and an analytics event
        // report the failure.
        if(mHolder != null && mHolder.getSurface() != null) {

            isGallery = true;
            mIsTakePictureStarted = true;

            IS_PICTURE_SAVE_COMPLETE = false;
            IS_PICTURE_SAVED_WITH_ERRORS = false;
            mCamera.takePicture(shutterCallback, null, mPhotoHandler);

        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.take_picture_error), Toast.LENGTH_SHORT).show();

            AnalyticsUtils.sendStatistic( "ERROR", "Take Picture", "mHolder or mHolder.getSurface() is null" );
        }

    }

    /**
     * Restores the preview screen after a failed capture: buttons on, view back at its preview
     * box, the fragment's wait flag off, and preview restarts allowed again.
     */
    public void errorTakePicture(final int stringId) {
        Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT).show();

        mFragment.buttonsOn();
        showSurfaceView();
        mFragment.mWait = false;
        isGallery = false;
    }

    /**
     * Moves the view back to the box from setUpCamera without the hide-and-show of simple mode.
     */
    public void showSurfaceView() {

        setLayoutSize(viewWidth, viewHeight, 0, viewTop, false);
    }

    /**
     * Surface
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Clears the destroyed flag, so a surface coming back after destruction counts as usable
        // again.
        mIsSurfaceCreated = true;
        mIsSurfaceDestroyed = false;
    }

    /**
     * Keeps mIsSurfaceCreated true, so both flags true means "existed, now gone", a case
     * restartMediaPlayerIfNeeded and initMediaPlayer test for.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsSurfaceCreated = true;
        mIsSurfaceDestroyed = true;
    }

    /**
     * With a photo shown it only redraws. Otherwise it restarts the preview on the new surface,
     * broadcasts the view's rectangle, and, when a recording is waiting for its layout, starts the
     * recorder.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if( isGallery ) {
            invalidate();
        }

        if(mHolder==null || mHolder.getSurface()==null || isGallery){
            return;
        }

        refreshCameraPreview();

        BroadcastManager.sendBroadcast(new SurfaceChangedEvent(mLayoutLeft, mLayoutTop, mLayoutWidth, mLayoutHeight));

        // The recorder starts only once the surface has the size setLayoutSize asked for, e.g.
        // 1080×1440 from initSurfaceViewForMediaRecorder; an intermediate size does not start it.
        if( mState == STATE_VIDEO_RECORDING_SET_LAYOUT && mLayoutWidth == width && mLayoutHeight == height ) {
            initMediaRecorder();
        }
    }

    /**
     * Photo and Video functions
     */

    public void addPhoto( Bitmap photoBitmap, final boolean addPhoto, final boolean saveInGallery ) {

        // Resizes whenever either side is below the maximum, making the longer side (the height
        // for a square) equal to it: with a maximum of 2048, 1024×768 becomes 2048×1536 and
        // 3000×1500 becomes 2048×1024.
        isGallery = true;

        // Scale the bitmap up to the max size if it is smaller
        int photoWidth = photoBitmap.getWidth();
        int photoHeight = photoBitmap.getHeight();
        final int maxBitmapSize = BitmapUtils.getMaxBitmapSize();
        if (maxBitmapSize > photoWidth || maxBitmapSize > photoHeight) {
            if (photoWidth > photoHeight) {
                photoHeight = photoHeight * maxBitmapSize / photoWidth;
                photoWidth = maxBitmapSize;
            } else {
                photoWidth = photoWidth * maxBitmapSize / photoHeight;
                photoHeight = maxBitmapSize;
            }

            // Only a changed width triggers a new bitmap; when the width already equals the
            // maximum, the height works out unchanged too.
            if (photoWidth != photoBitmap.getWidth()) {
                photoBitmap = Bitmap.createScaledBitmap(photoBitmap, photoWidth, photoHeight, true);
            }
        }

        final Bitmap scaledPhotoBitmap = photoBitmap;

        // The bitmap goes onto the main thread first; the 100 ms later post then swaps
        // visibilities and shows the rotation bar and gesture switch.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mImagePhoto.setImageBitmap(scaledPhotoBitmap);
                mAttacher.update();

                invalidate();
            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mFragment==null)
                    return;
                // The preview is hidden and the photo shown only when the photo is being added or
                // saved; in both other cases the controls still appear.
                if(addPhoto || saveInGallery){
                    mImagePhoto.invalidate();
                    setVisibility(INVISIBLE);
                    mImagePhoto.setVisibility(VISIBLE);
                }
                mSeekBarRotate.setVisibility(VISIBLE);
                mGestureSwitch.setVisibility(VISIBLE);
                if(addPhoto) {
                    mFragment.buttonsOff();
                }
                mFragment.checkForEditPhoto();
            }
        },100);

    }

    /**
     * Flips between gesture and crop mode; mIsGestureSkin starts true, so the first tap enters
     * crop mode.
     */
    public void changeGesture() {
        setActiveGesture(!mIsGestureSkin);
    }

    /**
     * true is gesture mode: zoom and pan, with the rotation bar disabled and the crop texts
     * hidden. false is crop mode: zoom and pan, rotation bar enabled, accept button and texts
     * shown. Each switch broadcasts CropEnabledEvent.
     */
    public void setActiveGesture(boolean set){

        mIsGestureSkin = set;

        if(set){
            // GESTURES
            mSeekBarRotate.setEnabled(false);
            // PhotoView has no zoom stop, and its setZoomable resets the picture's position, zoom
            // and rotation, so the attacher stays zoomable in both modes and keeps the crop.
            BroadcastManager.sendBroadcast(new CropEnabledEvent(false));

            mBtnAcceptCrop.setVisibility(INVISIBLE);
            mGestureSwitch.setVisibility(VISIBLE);
            mTextViewCropTitle.setVisibility(INVISIBLE);
            mTextViewCropText.setVisibility(INVISIBLE);
        }
        else {
            // CROP
            mSeekBarRotate.setEnabled(true);
            BroadcastManager.sendBroadcast(new CropEnabledEvent(true));

            mBtnAcceptCrop.setVisibility(VISIBLE);
            mGestureSwitch.setVisibility(INVISIBLE);
            mTextViewCropTitle.setVisibility(VISIBLE);
            mTextViewCropText.setVisibility(VISIBLE);
        }

    }

    /**
     * Returns to the live preview with gesture mode on and the photo views hidden. setProgress(46)
     * passes through onProgressChanged, which rotates the empty attacher by the difference and
     * makes 46 the next baseline.
     */
    public void removePhoto(){


        setActiveGesture(true);
        mImagePhoto.setImageBitmap(null);
        mAttacher.update();
        setVisibility(VISIBLE);

        mSeekBarRotate.setVisibility(INVISIBLE);
        mSeekBarRotate.setProgress(46);
        mGestureSwitch.setVisibility(INVISIBLE);
        mImagePhoto.setVisibility(INVISIBLE);
    }

    /**
     * stop() can throw, for example when nothing was recorded yet; that is ignored so the recorder
     * is still reset and released. The camera is then locked back, reversing the unlock in
     * initMediaRecorder.
     */
    public void releaseMediaRecorder() {
        if(mMediaRecorder!=null) {
            try {
                mMediaRecorder.stop();
            }
            catch (Exception e){
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder = null;

        }
        if (mCamera != null) {
                mCamera.lock();
        }
    }

    /**
     * Toggles recording. Stopping stops the timer, releases the recorder and the camera, then plays
     * the file back.
     * Starting releases the preview camera and defers to initVideo, after which initMediaRecorder
     * reopens the camera. mIsInRecordingState becomes true before the recorder actually starts;
     * initSurfaceViewForMediaRecorder and initMediaRecorder reset it on failure.
     */
    public void videoRecord() {

        // The stop branch frees the camera too, since initMediaPlayer takes over the surface for
        // playback; a path that cannot be parsed is reported as a recording error.
        if( mIsInRecordingState ) {
            mIsInRecordingState = false;

            stopMediaRecorderTimer();
            releaseMediaRecorder();
            releaseCamera();

            if( mMediaRecorderListener != null ) {
                mMediaRecorderListener.onMediaRecordingStopped();
            }

            Uri uri = null;
            try {
                uri = Uri.parse( mRecordedVideoPath );
            } catch( Exception e ) {

            }

            if( uri != null ) {
                initMediaPlayer(uri);
            } else {
                if( mMediaRecorderListener != null ) {
                    mMediaRecorderListener.onMediaRecordingError();
                }
            }

        } else {
            // onMediaRecordingStarted fires here, before the recorder exists; a later failure in
            // setup reports onMediaRecordingError.
            if( mMediaRecorderListener != null ) {
                mMediaRecorderListener.onMediaRecordingStarted();
            }
            releaseCamera();
            initVideo();
            mIsInRecordingState = true;
        }

    }

    /**
     * A second start tap while recording is ignored instead of toggling the recording off.
     */
    public void onStartRecordingClick() {
        if( !mIsInRecordingState ) {
            videoRecord();
        }
    }

    /**
     * Stops the recording as videoRecord does; isOk is true when the clip opened for playing.
     */
    public void onStopRecordingClick(final IOnCompleted onCompleted) {
        // Captured first, because videoRecord clears the flag; a call while not recording reports
        // false.
        final boolean isRecording = mIsInRecordingState;
        stopMediaRecorderTimer();
        if( isRecording ) {
            videoRecord();
        }
        onCompleted.onCompleted( isRecording && mMediaPlayer != null );
    }

    /**
     * The camera is opened again if it was released; false when there is none.
     */
    public boolean onShowVideoScreen() {
        // Reopens only on a usable surface; on a destroyed one the method returns false.
        if( mCamera == null && mIsSurfaceCreated && !mIsSurfaceDestroyed ) {
            restartCamera();
        }
        return mCamera != null;
    }

    /**
     * Resumes the current player, which keeps its position since pausing does not release it.
     */
    public void startPlayLocalVideo() {
        if( mMediaPlayer != null ) {
            mMediaPlayer.start();
        }
    }

    public void pausePlayLocalVideo() {
        if( mMediaPlayer != null && mMediaPlayer.isPlaying() ) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Plays the video at uri (the encoded one), resuming it if it is the one loaded; with no uri the
     * loaded clip resumes.
     */
    public void startPlayRemoteVideo(final Uri uri) {
        // && binds tighter than ||: a null uri, or a player already loaded with this uri, just
        // resumes; any other uri builds a new player.
        if( uri == null || mMediaPlayer != null && uri.equals( mMediaPlayerUri ) ) {
            startPlayLocalVideo();
        } else {
            initMediaPlayer( uri );
        }
    }

    public void pausePlayRemoteVideo() {
        pausePlayLocalVideo();
    }

    /**
     * Pauses the player before encoding; false when there is no player.
     */
    public boolean onPauseMediaEncoderPlayer() {
        pausePlayLocalVideo();
        return mMediaPlayer != null;
    }

    /**
     * Starts the encoding of startVideoProcessing; isOk is true when FFmpeg has started.
     */
    public void onNextNewVideoProccesing(final IOnCompleted onCompleted) {
        // Any previous encoder is dropped first; a failure is only printed, so the callback always
        // runs and reports whether FFmpeg started.
        releaseFFmpeg();
        try {
            startVideoProcessing();
        } catch( Exception e ) {
            e.printStackTrace();
        }
        onCompleted.onCompleted( isVideoProccessingStarted() );
    }

    /**
     * Shows the encoding state at once: the last progress FFmpeg reported goes to the listener.
     */
    public void onShowVideoProcessing() {
        // Progress is a 0–100 percent, sent with "%" appended, e.g. 42 becomes "42%".
        if( mMediaRecorderListener != null && isVideoProccessingStarted() && !isVideoProccessingFinished() ) {
            mMediaRecorderListener.onMediaEncodingProgress( 100, mMediaEncodingProgress, mMediaEncodingProgress + "%" );
        }
    }

    /**
     * Writes the overlay as PNG, which ignores the quality argument, so transparency survives into
     * the FFmpeg overlay. A failed write is only printed and the file is still returned.
     */
    private File createFileOverlay(Bitmap bitmap) {
        File fileOverlay = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_OVERLAY, getContext());
        FileOutputStream fileOverlayOutputStream = null;
        try {
            fileOverlayOutputStream = new FileOutputStream( fileOverlay );
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOverlayOutputStream);
            fileOverlayOutputStream.close();
        } catch( Exception e ) {
            e.printStackTrace();
        }
        return fileOverlay;
    }

    /**
     * Cuts a 720×720 square from the frame starting at the action bar height, draws the overlay
     * over it and recycles the overlay. With a 64 px large icon the strip is 192 px high and
     * starts at (720 − 192) >> 1 = 264.
     */
    @TargetApi( Build.VERSION_CODES.GINGERBREAD_MR1 )
    private Bitmap createNotificationBigPicture(Bitmap overlayBitmap, Bitmap frameBitmap) {
        final Bitmap pictureBitmap = Bitmap.createBitmap(frameBitmap, 0, getActionBarHeight(), CROP_WIDTH, CROP_HEIGHT);
        new Canvas(pictureBitmap).drawBitmap(overlayBitmap, 0, 0, null);
        overlayBitmap.recycle();
        // the notification picture is a centered strip three large icons high
        final int pictureHeight = ResourcesUtils.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height) * 3;
        return Bitmap.createBitmap(pictureBitmap, 0, (CROP_HEIGHT - pictureHeight) >> 1, CROP_WIDTH, pictureHeight);
    }

    @TargetApi( Build.VERSION_CODES.GINGERBREAD_MR1 )
    public void startVideoProcessing() {

        // The overlay file must be written before createNotificationBigPicture, which recycles the
        // bitmap.
        final Bitmap overlayBitmap = mOverlay.createOverlay(CROP_WIDTH, CROP_HEIGHT);
        final File fileOverlay = createFileOverlay(overlayBitmap);
        if( fileOverlay != null ) {

            if( mNotificationBigPicture != null ) {
                mNotificationBigPicture.recycle();
                mNotificationBigPicture = null;
            }

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            Bitmap frameBitmap;
            try {
                mediaMetadataRetriever.setDataSource(mRecordedVideoPath);
                mMetadataKeyVideoRotation = getMetadataKeyVideoRotation(mediaMetadataRetriever);
                // getFrameAtTime takes microseconds, so this asks for a frame 2 ms into the clip.
                frameBitmap = mediaMetadataRetriever.getFrameAtTime(2000);
            } catch (Exception e) {
                // If the source cannot be read, 90 degrees is assumed and the notification gets no
                // picture.
                mMetadataKeyVideoRotation = VIDEO_ROTATION_90;
                frameBitmap = null;
            }
            try { mediaMetadataRetriever.release(); } catch (IOException e) {}

            try {
                mNotificationBigPicture = createNotificationBigPicture(overlayBitmap, frameBitmap);
            } catch (Exception e) {
                mNotificationBigPicture = null;
            }

            releaseFFmpeg();

            mFFmpegController = new FFmpegController("mobi.cylerix.instafood.FFMpegService", getContext());
            mFFmpegController.setIsNotificationEnabled(true);
            mFFmpegController.setNotificationIcon(R.drawable.ic_launcher);
            mFFmpegController.setNotificationTitle(ResourcesUtils.getString(R.string.media_encoding_notification_title_instafood));
            mFFmpegController.setNotificationText(ResourcesUtils.getString(R.string.media_encoding_notification_text));
            mFFmpegController.setNotificationTextError(ResourcesUtils.getString(R.string.media_encoding_notification_text_error));
            mFFmpegController.setNotificationTextFinished(ResourcesUtils.getString(R.string.media_encoding_notification_text_finished));
            mFFmpegController.addNotificationActionView(R.drawable.av_play_over_video, ResourcesUtils.getString(R.string.play_video));
            mFFmpegController.addNotificationActionShare(R.drawable.social_share, ResourcesUtils.getString(R.string.share_video));
            mFFmpegController.setNotificationBigPicture(mNotificationBigPicture);

            // The name carries the time to the second, so encodes in different seconds get
            // different files in the public Pictures/InstaFood folder.
            final String outputFileName = "instafood_vid_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
            final String workingFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/InstaFood/";
            mMediaEncodingProgress = 0;

            // FFmpegController calls these on the main thread.
            mFFmpegController.setFFmpegTaskListener(new FFmpegTaskListener() {
                // Deletes the overlay file whatever the result. The uri, folder and both names
                // passed on all point to the single output file.
                @Override
                public void onFFmpegTaskFinished() {
                    fileOverlay.delete();
                    if( mMediaRecorderListener != null && mFFmpegController != null ) {
                        if( mFFmpegController.isProccessingSuccessful() ) {
                            mMediaRecorderListener.onMediaEncodingCompleted(Uri.fromFile(new File(workingFolder, outputFileName)), workingFolder, outputFileName, outputFileName);
                        } else {
                            mMediaRecorderListener.onMediaEncodingError(mFFmpegController.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onFFmpegTaskProgress(int percent) {
                    // Stored first so onShowVideoProcessing, also callable by the fragment at any
                    // time, resends this same value.
                    mMediaEncodingProgress = percent;
                    onShowVideoProcessing();
                }
            });

            String rotationFilter = "";
            String noScaleFilter = "";
            // FFmpeg transpose dir=1 turns 90° clockwise and dir=2 counterclockwise, so 90 needs
            // one clockwise turn, 180 two, 270 one counterclockwise; any other value adds none.
            if( mMetadataKeyVideoRotation.equals(VIDEO_ROTATION_0) ) {
                rotationFilter = "";
            } else if( mMetadataKeyVideoRotation.equals(VIDEO_ROTATION_90) ) {
                rotationFilter = "[a]transpose=dir=1[a];";
            } else if( mMetadataKeyVideoRotation.equals(VIDEO_ROTATION_180) ) {
                rotationFilter = "[a]transpose=dir=1[a];[a]transpose=dir=1[a];";
            } else if( mMetadataKeyVideoRotation.equals(VIDEO_ROTATION_270) ) {
                rotationFilter = "[a]transpose=dir=2[a];";
            }

            // Scales up so both sides reach 720 while keeping the aspect ratio; only front-camera
            // recordings whose profile is below 720 set the flag.
            final String scaleFilter = mIsVideoScalingNeeded ? "scale=720:720:force_original_aspect_ratio=increase[a];[a]" : noScaleFilter;

            // recordings from the front camera are mirrored as well
            final String transposeFilter = !mIsVideoFromGallery && mIsVideoFromMediaRecorder && isFrontCamera()
                    ? "[a]transpose=dir=0[a];[a]transpose=dir=1[a];[a]transpose=dir=1[a];" : rotationFilter;

            // Arguments are separated by '|'. The graph scales, crops 720×720 at x =
            // mCropPosition, y = 0, rotates, then overlays the second input; with a crop position
            // of 256 it reads "crop=720:720:256:0[a]". -t 15 caps the output at 15 s, and audio is
            // copied unchanged.
            final String command = "ffmpeg|-y|-i|" + mRecordedVideoPath + "|-i|" + fileOverlay.getAbsolutePath()
                    + "|-strict|-2|-codec:v|mpeg4|-q:v|5|-codec:a|copy|-r|30|-metadata|comment='@SampleVideoApp'|-metadata|author='InstaFood'|-metadata|copyright='http://vendor.example/'|-filter_complex|"
                    + scaleFilter + "crop=720:720:" + mCropPosition + ":0[a];" + transposeFilter + "[a]overlay|-t|15|%PATH%%OUTPUT%";

            mFFmpegController.setWorkingFolder(workingFolder);
            mFFmpegController.setFileOutput(outputFileName);
            mFFmpegController.addCommand(command);
            mFFmpegController.runCommand();
            if( mMediaRecorderListener != null ) {
                mMediaRecorderListener.onMediaEncodingStarted();
            }
        }
    }

    public boolean isVideoProccessingStarted() {
        return mFFmpegController != null ? mFFmpegController.isProccessingStarted() : false;
    }

    public boolean isVideoProccessingFinished() {
        return mFFmpegController != null ? mFFmpegController.isProccessingFinished() : false;
    }

    /**
     * Posted like onResume; the setup runs only on a usable surface, otherwise the recording never
     * reaches initMediaRecorder.
     */
    public void initVideo() {

        Handler handler = new Handler();
        mInitVideoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mIsSurfaceCreated && !mIsSurfaceDestroyed) {
                    initSurfaceViewForMediaRecorder();
                }
            }
        });
        handler.postDelayed(mInitVideoThread, 0);
    }

    /**
     * Asks PhotoUtils for a file each call; initMediaRecorder calls it once per recording and
     * keeps the result.
     */
    public File getRecordedVideoPath() {
        return PhotoUtils.getOutputMediaFile( PhotoUtils.MEDIA_TYPE_VIDEO, getContext() );
    }

    final int getScreenWidth() {
        return ScreenUtils.width();
    }

    final int getScreenHeight() {
        return ScreenUtils.height();
    }

    final int getActionBarHeight() {
        return mActionBarHeight;
    }

    /**
     * Tries the camcorder profile's frame size first, then fixed fallbacks from 960×720 down to
     * 320×240, returning the first the camera supports; with none, the rectangle stays 0×0.
     */
    @TargetApi( Build.VERSION_CODES.GINGERBREAD )
    private Rect getPreferredPreviewSizeForVideo() {

        Rect optimalRect = new Rect();
        optimalRect.left = 0;
        optimalRect.top = 0;

        Camera.Parameters parameters = mCamera.getParameters();

        CamcorderProfile camcorderProfile = getCamcorderProfile();
        int width = camcorderProfile.videoFrameWidth;
        int height= camcorderProfile.videoFrameHeight;
        if( hasPreviewSize( parameters, width, height ) ) {
            optimalRect.right = width;
            optimalRect.bottom = height;
            return optimalRect;
        }


        if( hasPreviewSize( parameters, 960, 720 ) ) {
            optimalRect.right = 960;
            optimalRect.bottom = 720;
            return optimalRect;
        }

        if( hasPreviewSize( parameters, 800, 480 ) ) {
            optimalRect.right = 800;
            optimalRect.bottom = 480;
            return optimalRect;
        }

        if( hasPreviewSize( parameters, 720, 480 ) ) {
            optimalRect.right = 720;
            optimalRect.bottom = 480;
            return optimalRect;
        }

        if( hasPreviewSize( parameters, 640, 480 ) ) {
            optimalRect.right = 640;
            optimalRect.bottom = 480;
            return optimalRect;
        }

        if( hasPreviewSize( parameters, 320, 240 ) ) {
            optimalRect.right = 320;
            optimalRect.bottom = 240;
            return optimalRect;
        }

        return optimalRect;
    }

    /**
     * An exact match on both width and height is required.
     */
    private boolean hasPreviewSize( Camera.Parameters parameters, int width, int height ) {

        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        int size = sizeList.size();
        for( int i = 0; i < size; i ++ ) {
            final Camera.Size bestSize = sizeList.get(i);
            if( bestSize.width == width && bestSize.height == height ) {
                return true;
            }
        }

        return false;
    }

    private void logSupportedPreviewSizes( Camera.Parameters parameters ) {

        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        int size = sizeList.size();
        for( int i = 0; i < size; i ++ ) {
            final Camera.Size bestSize = sizeList.get(i);
            String sizeMessage = "getSupportedPreviewSizes(): " + bestSize.width + "x" + bestSize.height;
        }


    }

    /**
     * Reopens the camera, sizes the view to the video's aspect ratio across the full width, and
     * works out where the 720 px crop falls in the recorded frame. The layout change leads
     * surfaceChanged to call initMediaRecorder.
     */
    @TargetApi( Build.VERSION_CODES.HONEYCOMB )
    public void initSurfaceViewForMediaRecorder() {

        // videoRecord released the preview camera; its parameters are read below.
        if( mCamera == null ) {
            mCamera = getCameraInstance( mCurrentCameraId );
        }
        // The camera cannot be opened (another app holds it): the recording fails as in
        // initMediaRecorder.
        if( mCamera == null ) {
            if( mMediaRecorderListener != null ) {
                mMediaRecorderListener.onMediaRecordingError();
            }
            setStateIDLE();
            mIsInRecordingState = false;
            return;
        }
        // Setting this state before setLayoutSize is what lets surfaceChanged start the recorder
        // once the new size arrives.
        setState(STATE_VIDEO_RECORDING_SET_LAYOUT);
        final int w = getScreenWidth();
        final int h = getScreenHeight();

        final Camera.Parameters parameters = mCamera.getParameters();
        logSupportedPreviewSizes(parameters);

        Rect videoRect = getPreferredPreviewSizeForVideo();
        int videoRectWidth = videoRect.width();
        int videoRectHeight = videoRect.height();
        float videoProportion = (float)videoRectHeight / (float)videoRectWidth;

        // Example with 960×720 on a 1080×1920 screen: proportion 0.75, height 1080 / 0.75 = 1440,
        // top margin (1920 − 1440) >> 1 = 240, so the crop starts at 0.
        int layoutHeight = (int)((float)w/videoProportion);
        int topMargin = (h - layoutHeight)>>1;

        setLayoutSize(w, layoutHeight, 0, topMargin, true);

        CamcorderProfile camcorderProfile = getCamcorderProfile();
        float scale = (float)videoRectHeight / (float)w;
        if( topMargin < 0 ) {
            // A negative margin means the view runs off screen: on a 1080×1200 screen, margin
            // −120, scale 720/1080, 120 × 0.667 = 80, plus a 112 px bar = 192, then 1280 × 192 /
            // 960 = 256 in frame pixels.
            mCropPosition = (int)(-topMargin * scale) + getActionBarHeight();
            mCropPosition = camcorderProfile.videoFrameWidth * mCropPosition / videoRectWidth;
        } else {
            if( topMargin == 0 ){
                mCropPosition = getActionBarHeight();
                mCropPosition = camcorderProfile.videoFrameWidth * mCropPosition / videoRectWidth;
            } else {
                mCropPosition = 0;
            }
        }

    }

    /**
     * The front camera gets its 720p profile when it has one, else its high profile; the back
     * camera gets the default camera's 720p profile.
     */
    @TargetApi( Build.VERSION_CODES.HONEYCOMB )
    private CamcorderProfile getCamcorderProfile() {
        CamcorderProfile camcorderProfile = null;
        if( isFrontCamera() ) {
            if( CamcorderProfile.hasProfile(mCurrentCameraId, CamcorderProfile.QUALITY_720P) ) {
                camcorderProfile = CamcorderProfile.get(mCurrentCameraId, CamcorderProfile.QUALITY_720P);
            } else {
                camcorderProfile = CamcorderProfile.get(mCurrentCameraId, CamcorderProfile.QUALITY_HIGH);
            }
        } else {
            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        }
        return camcorderProfile;
    }

    /**
     * Reconfigures the open camera for video, then sets up MediaRecorder in the order it requires:
     * camera, sources, profile, orientation hint, output file, preview surface, limits, then
     * prepare and start. Any failure releases both recorder and camera and reports an error.
     */
    @TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    private void initMediaRecorder() {

        mIsVideoScalingNeeded = false;
        mIsVideoFromGallery = false;
        mIsVideoFromMediaRecorder = true;

        boolean prepareError = false;

        setState(STATE_VIDEO_RECORDING);

        if(mCamera == null) {
            mCamera = getCameraInstance(mCurrentCameraId);
        }
        if(mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch(Exception e) {

            }
        } else {
            if( mMediaRecorderListener != null ) {
                mMediaRecorderListener.onMediaRecordingError();
            }
            setStateIDLE();
            mIsInRecordingState = false;
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();
        Rect videoRect = getPreferredPreviewSizeForVideo();
        int videoRectWidth = videoRect.width();
        int videoRectHeight = videoRect.height();
        parameters.setRecordingHint(true);
        {
            parameters.setPreviewSize(videoRectWidth, videoRectHeight);
        }

        if(mCamera.getParameters().getSupportedFocusModes()!=null){
            if(mCamera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }

        // Carries the chosen photo filter over into the recording.
        if( parameters.getSupportedColorEffects() != null && mCurrentFilter != -1 ) {
            parameters.setColorEffect(parameters.getSupportedColorEffects().get(mCurrentFilter));
        }

        setCameraParameters(parameters);

        // Only off and on are applied here, on as torch; auto (2) leaves the flash as the
        // parameters above set it.
        switch(mControlFlash) {
            case 0: {
                flashCameraOff();
                break;
            }
            case 1: {
                flashCameraTorch();
                break;
            }
            default: {
                break;
            }
        }

        final CamcorderProfile camcorderProfile = getCamcorderProfile();

        if( isFrontCamera() ) {
            if( camcorderProfile.videoFrameWidth < CROP_WIDTH || camcorderProfile.videoFrameHeight < CROP_HEIGHT ) {
                mIsVideoScalingNeeded = true;
            }
        }

        mCamera.setDisplayOrientation( getCameraOrientation() );
        // MediaRecorder can use the camera only after this process unlocks it;
        // releaseMediaRecorder locks it again.
        mCamera.unlock();

        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // This next line need to be between setVideoSource and setOutputFormat

        mMediaRecorder.setProfile(camcorderProfile);

        // 90 for the back camera and 270 for the front one; players read it as the file's rotation
        // metadata.
        mMediaRecorder.setOrientationHint( getCameraOrientation() + ( isFrontCamera() ? 180 : 0 ) );

        mRecordedVideoPath = getRecordedVideoPath().toString();

        mMediaRecorder.setOutputFile( mRecordedVideoPath );

        mMediaRecorder.setPreviewDisplay( mHolder.getSurface() );
        mMediaRecorder.setMaxDuration( MEDIA_RECORDER_MAX_DURATION );
        if( mLatLng != null ) {
            mMediaRecorder.setLocation((float) mLatLng.latitude, (float) mLatLng.longitude);
        }

        // At the 15 s limit the recorder reports here and videoRecord stops it and starts
        // playback.
        mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) { // If the recording limit reaches, the file will be saved and stopped.
                    videoRecord();
                }
            }
        });

        // prepare and start share one failure path; on success the progress timer starts.
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch( Exception e ) {
            e.printStackTrace();
            prepareError = true;
        }

        if( !prepareError ) {

            initMediaRecorderTimer();

        } else {

            releaseMediaRecorder();
            releaseCamera();

            if( mMediaRecorderListener != null ) {
                mMediaRecorderListener.onMediaRecordingError();
            }

            setStateIDLE();
            mIsInRecordingState = false;
        }
    }

    /**
     * When originals may not be kept, the raw recording is deleted; otherwise the media scanner is
     * asked to index it. A loaded clip is the user's own and is left alone. Needs
     * mRecordedVideoPath to be set.
     */
    public void deleteVideo() {
        if(mIsVideoFromGallery) {
            return;
        }
        if(!Settings.canSaveOriginalVideo()) {
            final File mediaStorageDir = new File(mRecordedVideoPath);
            mediaStorageDir.delete();
        }
        else {
            final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            final File file = new File(mRecordedVideoPath);
            final Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            if (getContext() != null) {
                getContext().sendBroadcast(mediaScanIntent);
            }
        }
    }

    /**
     * Marks the clip as loaded and stores its uri string as the path. When the metadata cannot be
     * read the flags are cleared, a toast appears and false is returned; otherwise the rotation is
     * kept for encoding and playback starts.
     */
    @TargetApi( Build.VERSION_CODES.GINGERBREAD_MR1 )
    public boolean loadVideo(final Uri uri) {

        mIsVideoScalingNeeded = false;
        mIsVideoFromGallery = true;
        mIsVideoFromMediaRecorder = false;
        mRecordedVideoPath = uri.toString();

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(mRecordedVideoPath);
        } catch (Exception e) {
            mIsVideoScalingNeeded = false;
            mIsVideoFromGallery = false;
            mIsVideoFromMediaRecorder = false;
            try { mediaMetadataRetriever.release(); } catch (IOException ignored) {}
            Toast.makeText( getContext(), ResourcesUtils.getString( R.string.can_not_load_video ), Toast.LENGTH_LONG ).show();
            return false;
        }
        mMetadataKeyVideoRotation = getMetadataKeyVideoRotation( mediaMetadataRetriever );
        try { mediaMetadataRetriever.release(); } catch (IOException e) {}
        initMediaPlayer(uri);

        return true;

    }
    /**
     * Returns the rotation metadata as a string, "90" when the file has none.
     */
    @TargetApi( Build.VERSION_CODES.GINGERBREAD_MR1 )
    private String getMetadataKeyVideoRotation( MediaMetadataRetriever mediaMetadataRetriever ) {
        String metadataKeyVideoRotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (metadataKeyVideoRotation == null) {
            metadataKeyVideoRotation = VIDEO_ROTATION_90;
        }
        return metadataKeyVideoRotation;
    }


    /**
     * Frees the camera and any old player. On an unusable surface it retries later; otherwise
     * MediaPlayer.create returns an already prepared player, or null, in which case nothing more
     * happens and the state is not changed.
     */
    final void initMediaPlayer(final Uri uri) {

        releaseCamera();
        releaseMediaPlayer();

        // True when the surface was never created or has been destroyed.
        if(mIsSurfaceCreated && mIsSurfaceDestroyed || !mIsSurfaceCreated) {

            // We have to wait until the surface is created to initialize MediaPlayer.
            final long startTime = System.currentTimeMillis();
            final Handler handler = new Handler();
            mInitMediaPlayerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread only works out the delay and posts the retry back to the
                    // handler's looper, aiming at about 100 ms after the attempt: 30 ms spent
                    // gives a 70 ms delay, and at least 1 ms is used.
                    long delay = 100 - (System.currentTimeMillis() - startTime);
                    if (delay <= 0) {
                        delay = 1;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initMediaPlayer(uri);
                        }
                    }, delay);
                }
            });
            mInitMediaPlayerThread.start();
        } else {
            // The holder given here becomes the player's display, so playback covers the preview
            // area.
            mMediaPlayer = MediaPlayer.create(getContext(), uri, mHolder);
            if(mMediaPlayer != null) {
                setState(STATE_VIDEO_PLAYING);

                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });

                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Toast.makeText( getContext(), getResources().getString(R.string.video_is_not_supported), Toast.LENGTH_SHORT ).show();
                        if(mFragment!=null) {
                            mFragment.onBackPressed();
                        }
                        return true;
                    }
                });


                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });

                mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                        // Lays the view out for the reported size the same way as for recording,
                        // but without hiding it, and recomputes the crop offset in
                        // camcorder-profile pixels.
                        boolean needSetLayout = false;

                        if( mVideoWidth != mp.getVideoWidth() ) {
                            needSetLayout = true;
                            mVideoWidth = mp.getVideoWidth();
                        }
                        if( mVideoHeight != mp.getVideoHeight() ) {
                            needSetLayout = true;
                            mVideoHeight = mp.getVideoHeight();
                        }
                        if( needSetLayout ) {

                            int w = getScreenWidth();
                            int h = getScreenHeight();

                            float videoProportion = (float)mVideoHeight / (float)mVideoWidth;

                            int layoutHeight = (int)((float)w / videoProportion);
                            int topMargin = (h - layoutHeight) >> 1;

                            setLayoutSize(w, layoutHeight, 0, topMargin, false);

                            CamcorderProfile camcorderProfile = getCamcorderProfile();
                            float scale = (float)mVideoHeight / (float)w;
                            if( topMargin < 0 ) {
                                // Unlike the recording path, the bar height is added before the
                                // float scaling; e.g. margin −120, scale 0.667, bar 112 gives 192,
                                // then 192 × 1280 / 960 = 256.
                                mCropPosition = (int)(getActionBarHeight() + (-topMargin * scale));
                                mCropPosition = (int)((float)(mCropPosition * camcorderProfile.videoFrameWidth) / mVideoWidth);
                            } else {
                                if( topMargin == 0 ){
                                    mCropPosition = getActionBarHeight();
                                    mCropPosition = (int)((float)(mCropPosition * camcorderProfile.videoFrameWidth) / mVideoWidth);
                                } else {
                                    mCropPosition = 0;
                                }
                            }
                        }
                    }
                });

                // Playback repeats until paused or released.
                mMediaPlayer.setLooping(true);

                // create() has already prepared the player, so onPrepared does not come: it starts
                // here. Only the recorded or loaded clip is reported, not a played encoded one.
                mMediaPlayerUri = uri;
                mMediaPlayer.start();
                if( mMediaRecorderListener != null && uri.toString().equals( mRecordedVideoPath ) ) {
                    mMediaRecorderListener.onMediaPlayerStarted();
                    final int duration = mMediaPlayer.getDuration();
                    // The size passes when scaling is planned or both sides reach 720. The
                    // duration needs at least 3000 ms and at most 15 whole seconds: 15 900 ms
                    // passes, 16 000 and 2 999 fail.
                    mMediaRecorderListener.onMediaPlayerVideoIsValid(
                            mIsVideoScalingNeeded || mMediaPlayer.getVideoWidth() >= CROP_WIDTH && mMediaPlayer.getVideoHeight() >= CROP_HEIGHT,
                            duration >= MEDIA_RECORDER_MIN_DURATION && duration / 1000 <= MEDIA_RECORDER_MAX_DURATION / 1000 );
                }
            }

        }
    }

    /**
     * From Android 2.3 on, read from the camera's facing; before that, id 1 counts as the front
     * camera.
     */
    private boolean isFrontCamera() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, cameraInfo);
            return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        return mCurrentCameraId==1;
    }

    /**
     * Listeners are cleared first so a late error or completion cannot call back into this view
     * while the player is torn down.
     */
    public void releaseMediaPlayer() {
        if(mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            if(mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }



    /**
     * Timer
     */

    private void initMediaRecorderTimer() {

        // A running timer is cancelled first, so only one schedule exists per recording; the
        // Handler is created once, on the thread that first calls this.
        stopMediaRecorderTimer();

        mMediaRecorderTimerProgress = 0;

        if( mMediaRecorderTimerHandler == null ) {
            mMediaRecorderTimerHandler = new Handler();
        }

        mIsMediaRecorderTimerCompleted = false;

        mMediaRecorderTimer = new Timer();
        mMediaRecorderTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                // Runs on the Timer's own thread, so the progress is an estimate from tick count
                // and period, not a clock reading.
                mMediaRecorderTimerProgress += MEDIA_RECORDER_TIMER_PERIOD;

                if(mState == STATE_VIDEO_RECORDING ) {
                    // Crossing 3000 ms fires onMediaRecordingStartedFromSecondStage once, from the
                    // timer thread rather than the main thread.
                    if( !mIsMediaRecorderTimerCompleted && mMediaRecorderTimerProgress >= MEDIA_RECORDER_MIN_DURATION ) {

                        mIsMediaRecorderTimerCompleted = true;
                        if( mMediaRecorderListener != null ) {
                            mMediaRecorderListener.onMediaRecordingStartedFromSecondStage();
                        }
                    }

                    if( mMediaRecorderTimerHandler != null ) {
                        mMediaRecorderTimerHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                if( mMediaRecorderTimerHandler != null ) {

                                    // On the handler's (main) thread: the elapsed time as m:ss.
                                    final int progress = mMediaRecorderTimerProgress;
                                    if( mMediaRecorderListener != null && mState == STATE_VIDEO_RECORDING ) {
                                        mMediaRecorderListener.onMediaRecordingProgress(MEDIA_RECORDER_MAX_DURATION, progress,
                                                String.format("%d:%02d", progress / 60000, progress / 1000 % 60), mIsMediaRecorderTimerCompleted);
                                    }

                                    // The recorder's own 15 s limit may have stopped the recording
                                    // already; the toggle would then start a new one.
                                    if( mMediaRecorderTimerProgress >= MEDIA_RECORDER_MAX_DURATION ) {
                                        stopMediaRecorderTimer();
                                        if( mIsInRecordingState ) {
                                            videoRecord();
                                        }
                                    }

                                }
                            }
                        });
                    }
                }

            }
        }, 0, MEDIA_RECORDER_TIMER_PERIOD);
    }

    /**
     * Cancelling stops later ticks, but a progress Runnable already posted may still run; it
     * re-checks mState and the stop condition.
     */
    final void stopMediaRecorderTimer() {

        if( mMediaRecorderTimer != null ) {
            mMediaRecorderTimer.cancel();
            mMediaRecorderTimer.purge();
            mMediaRecorderTimer = null;
        }

    }

    private void setState(final int state) {
        mState = state;
    }

    public void onBackPressed() {
        // Playback: the player is freed, then onPause frees the camera and recorder.
        if( mState == STATE_VIDEO_PLAYING ) {
            releaseMediaPlayer();
            onPause();
            mState = STATE_IDLE;
        }
        if( mState == STATE_VIDEO_RECORDING ) {
            // The recording flag is cleared before onPause frees the recorder, so no playback
            // follows a recording ended this way.
            mIsInRecordingState = false;
            onPause();
            mState = STATE_IDLE;
        }
        // An encoding still in progress is cancelled; a finished or never started encoder is kept.
        if( mFFmpegController != null ) {
            if( mFFmpegController.isProccessingStarted() && !mFFmpegController.isProccessingFinished() ) {
                mFFmpegController.release();
                mFFmpegController = null;
            }
        }
    }

    /**
     * False without an open camera or flash modes; the video flash button relies on torch.
     */
    public boolean hasSupportedTorch() {
        return mCamera != null && mCamera.getParameters().getSupportedFlashModes() != null && mCamera.getParameters().getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void setIsTakePictureStarted(boolean isTakePictureStarted) {
        mIsTakePictureStarted = isTakePictureStarted;
    }

    public void setStateIDLE() {
        mState = STATE_IDLE;
    }

    public int getState() {
        return mState;
    }

    public boolean isStateVideoPlaying() {
        return mState == STATE_VIDEO_PLAYING;
    }

    public boolean isStateVideoRecording() {
        return mState == STATE_VIDEO_RECORDING;
    }

    public int getCurrentCameraId() {
        return mCurrentCameraId;
    }

    /**
     * Switching needs both a front and a back camera, not just two cameras.
     */
    public boolean isSwitchCameraAvailable() {
        return mCameraHelper.hasFrontCamera() && mCameraHelper.hasBackCamera();
    }

    @TargetApi( Build.VERSION_CODES.HONEYCOMB )
    public boolean hasFrontCamera720PSupport() {
        return mCameraHelper.hasFrontCamera() == false ? false : CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_720P);
    }

    public boolean hasFrontCamera() {
        return mCameraHelper.hasFrontCamera();
    }

    /**
     * Frees the recorder before the camera, since the recorder may hold the unlocked camera, then
     * the encoder; afterwards getActivity returns null and the holder is gone, so this view cannot
     * be used again.
     */
    @Override
    public void release() {
        if( mTweenManager != null ) {
            mTweenManager.killAll();
        }

        if(mPhotoHandler!=null) {
            mPhotoHandler.release();
            mPhotoHandler = null;
        }

        releaseMediaRecorder();
        releaseMediaPlayer();
        releaseCamera();
        releaseFFmpeg();

        // Dropping these references lets the fragment and surface be collected after the view is
        // detached.
        mFragment = null;
        mHolder = null;

        if(mNotificationBigPicture!=null){
            mNotificationBigPicture.recycle();
            mNotificationBigPicture = null;
        }

        releaseThreads();
    }

    private void releaseThreads() {
        if(mStartAnimationPhotoThread!=null && !mStartAnimationPhotoThread.isInterrupted()){
            mStartAnimationPhotoThread.interrupt();
        }
        if(mEndAnimationPhotoThread!=null && !mEndAnimationPhotoThread.isInterrupted()){
            mEndAnimationPhotoThread.interrupt();
        }
        if(mOnResumeThread!=null && !mOnResumeThread.isInterrupted()){
            mOnResumeThread.interrupt();
        }
        if(mSwitchCameraThread!=null && !mSwitchCameraThread.isInterrupted()){
            mSwitchCameraThread.interrupt();
        }
        if(mInitVideoThread!=null && !mInitVideoThread.isInterrupted()){
            mInitVideoThread.interrupt();
        }
        if(mInitMediaPlayerThread!=null && !mInitMediaPlayerThread.isInterrupted()){
            mInitMediaPlayerThread.interrupt();
        }
    }

    private void releaseFFmpeg() {
        if(mFFmpegController!=null){
            mFFmpegController.release();
            mFFmpegController = null;
        }
    }

    public void setActionBarHeight(int actionBarHeight) {
        mActionBarHeight = actionBarHeight;
        // Moves the view so its top sits at the new bar height, keeping its size and left edge.
        if(mLayoutTop!=mActionBarHeight) {
            setLayoutSize(mLayoutWidth, mLayoutHeight, mLayoutLeft, mActionBarHeight, false);
        }
    }

    public ShowcaseView getShowcaseViewCrop() {
        return mShowcaseViewCrop;
    }

    public void setShowcaseViewCrop(ShowcaseView showcaseViewCrop) {
        mShowcaseViewCrop = showcaseViewCrop;
    }

    /**
     * The attacher's current matrix, rect and scale describe how the photo sits inside the view,
     * which is what the crop reads; with no attacher the scale is 1.
     */
    public Matrix getCropMatrix(){
        return mAttacher!=null ? mAttacher.getDisplayMatrix() : null;
    }

    public RectF getCropRect(){
        return mAttacher!=null ? mAttacher.getDisplayRect() : null;
    }

    public float getCropScale(){
        return mAttacher!=null ? mAttacher.getScale() : 1;
    }

}
