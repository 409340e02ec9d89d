/*
 * Turns touches on the camera preview into skin changes, text moves and tap actions. onTouch runs
 * only while no skin is moving, the preview allows skin gestures and a current skin exists. On API
 * 11 and above it drags the current skin and its two neighbours with setX and, on release, picks a
 * skin change, a text move, the secondary menu or a snap back by distance or speed. Every event is
 * also passed to an inner GestureDetector listener, which handles flings on older APIs and runs
 * the tap action chosen through setChoice.
 */
package mobi.cylerix.instafood.gesture;

import air.byss.mobi.instafoodfree.R;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import mobi.cylerix.instafood.dialog.EditTextDialog;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsManager;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;
import mobi.cylerix.instafood.utils.StringUtils;

public class PhotoGestureListener implements View.OnTouchListener {

    private GestureDetector gestureDetector;
    /**
     * Taken from the fragment when this listener is built; it holds the skin list, the current
     * index (controlId) and the last index (countSkin).
     */
    SkinsManager mSkinsManager;
    MainFragment mFragment;
    /**
     * The last TextView that received a touch. The text dialog edits it, so a TextView must have
     * been touched before a SET_TEXT or SET_KERNING_TEXT tap.
     */
    TextView mEdit;

    /**
     * Screen width in pixels. It sets where the neighbouring skins rest (plus or minus this value)
     * and the drag and swipe thresholds.
     */
    private int mWidthScreen;
    /**
     * Raw screen coordinates of the ACTION_DOWN point. They are not updated while moving, so every
     * offset and speed is measured from where the finger first landed.
     */
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Event time in milliseconds of ACTION_DOWN, used to turn the release distance into a speed.
     */
    private double mStartTapTime;
    /**
     * Swipe speed threshold in pixels per millisecond, so 0.8 means 800 px/s.
     */
    private double mSpeedLimit = 0.8;

    /**
     * Skins captured at ACTION_DOWN and moved together for the rest of the gesture. The left one
     * sits to the right of the current skin and the right one sits to its left.
     */
    private SkinsBase mLeftSkin;
    private SkinsBase mActualSkin;
    private SkinsBase mRightSkin;

    /**
     * Decides what a single tap does in GestureListener.onSingleTapUp; when null a tap does
     * nothing.
     */
    Constants.detectClickSkin mChoice;

    /**
     * Reads mSkinsManager from the fragment, so the fragment's skin manager must exist before this
     * listener is built.
     */
    public PhotoGestureListener(MainFragment fragment, int widthScreen) {
        mFragment = fragment;
        mSkinsManager = mFragment.mSkinsManager;
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        mWidthScreen = widthScreen;
    }

    /**
     * Returns null when no fragment is set, rather than throwing.
     */
    final SlidingFragmentActivity getSlidingFragmentActivity() {
        return mFragment == null ? null : mFragment.getSlidingFragmentActivity();
    }

    /**
     * Uses the application context of the fragment's activity to build the GestureDetector.
     */
    private Context getContext() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    final FragmentActivity getActivity() {
        return mFragment == null ? null : mFragment.getActivity();
    }

    public void setChoice(final Constants.detectClickSkin choice) {
        mChoice = choice;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // All three conditions must hold, or the event is not consumed and the gesture detector
        // never sees it.
        if (!mSkinsManager.mIsMoveSkin) {
            if (mFragment.mPreviewCamera.mIsGestureSkin) {
                if (mSkinsManager.getActualSkin() != null) {
                    // Only a TextView replaces mEdit, so touching any other view keeps the
                    // previously stored text.
                    if (view instanceof TextView) {
                        mEdit = (TextView) view;
                    }
                    // Manual dragging needs setX and setLayerType, so it runs only from API 11 on.
                    // Older versions fall through to onFling alone.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mActualSkin = mSkinsManager.getActualSkin();
                            mLeftSkin = mSkinsManager.getLeftSkin();
                            mRightSkin = mSkinsManager.getRightSkin();

                            // A hardware layer is used while dragging so that moving three full
                            // backgrounds with setX reuses cached layers. It is reset to
                            // LAYER_TYPE_NONE on ACTION_UP or ACTION_CANCEL.
                            mActualSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            mLeftSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            mRightSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                            mStartTapTime = event.getEventTime();
                            mLastMotionX = event.getRawX();
                            mLastMotionY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Offset from the down point. For example, with a down at 500 and the
                            // finger now at 380, deltaX is -120: the current skin moves to -120
                            // and the left skin to width - 120, sliding in from the right.
                            float deltaX = event.getRawX() - mLastMotionX;

                            // At the last index (controlId equals countSkin) there is no next
                            // skin, so the left one is not dragged in.
                            if (mSkinsManager.controlId != mSkinsManager.countSkin) {
                                if (mLeftSkin != null && mLeftSkin.mSkinBackground != null) {
                                    mLeftSkin.mSkinBackground.setX(mWidthScreen + deltaX);
                                }
                            }
                            // At index 0 there is no previous skin, so the right one stays parked.
                            if (mSkinsManager.controlId != 0) {
                                if (mRightSkin != null && mRightSkin.mSkinBackground != null) {
                                    mRightSkin.mSkinBackground.setX(deltaX - mWidthScreen);
                                }
                            }
                            if (mActualSkin != null && mActualSkin.mSkinBackground != null) {
                                mActualSkin.mSkinBackground.setX(deltaX);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (mActualSkin != null) {
                                mActualSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);
                                mLeftSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);
                                mRightSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);

                                float x = event.getRawX();
                                // Elapsed milliseconds from the press to the release, the divisor
                                // for the speed tests below.
                                double time = (event.getEventTime() - mStartTapTime);

                                // A drag to the left of more than half the width (integer
                                // division) moves to the next skin. With a width of 1080, a down
                                // at 900 and an up at 300 give 600 > 540.
                                if (mLastMotionX - x > mWidthScreen / 2) {
                                    AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");

                                    if (mSkinsManager.controlId != mSkinsManager.countSkin) {
                                        // changeSkin(1) advances controlId. The checks below then
                                        // park a specific actualSet entry at -width. For example,
                                        // with countSkin 5 and a new controlId of 3, actualSet[5]
                                        // is placed off the left edge.
                                        mSkinsManager.changeSkin(1);

                                        if (mSkinsManager.controlId == (mSkinsManager.countSkin - 2)) {
                                            mSkinsManager.actualSet[mSkinsManager.countSkin].mSkinBackground
                                                    .setX(-mWidthScreen);
                                        }
                                        if (mSkinsManager.controlId == (mSkinsManager.countSkin - 1)) {
                                            mSkinsManager.actualSet[0].mSkinBackground.setX(-mWidthScreen);
                                        }
                                        // This break leaves the switch and skips the backSkin call
                                        // at the end of ACTION_UP.
                                        break;
                                    } else {
                                        // At the last skin, a further left drag opens the "more"
                                        // fragment in the secondary menu. This branch has no
                                        // break, so backSkin also runs and snaps the skins back.
                                        getActivity().getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.menu_frame_two, mFragment.mMore).commit();
                                        getSlidingFragmentActivity().showSecondaryMenu();
                                    }
                                } else if (mLastMotionX - x < -mWidthScreen / 2) {
                                    AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");

                                    if (mSkinsManager.controlId != 0) {
                                        mSkinsManager.changeSkin(0);

                                        if (mSkinsManager.controlId == 1) {
                                            mSkinsManager.actualSet[mSkinsManager.countSkin].mSkinBackground
                                                    .setX(mWidthScreen);
                                        }
                                        break;
                                    } else {
                                        mSkinsManager.backSkin();
                                        break;
                                    }

                                } else if ((((x - mLastMotionX) / time) > mSpeedLimit)) {
                                    AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");

                                    if (mSkinsManager.controlId != 0) {
                                        mSkinsManager.changeSkin(0);

                                        if (mSkinsManager.controlId == 1) {
                                            mSkinsManager.actualSet[mSkinsManager.countSkin].mSkinBackground
                                                    .setX(-mWidthScreen);
                                        }
                                        break;
                                    } else {
                                        mSkinsManager.backSkin();
                                        break;
                                    }
                                } else if (((x - mLastMotionX) / time) < -mSpeedLimit) {
                                    AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");
                                    if (mSkinsManager.controlId != mSkinsManager.countSkin) {
                                        mSkinsManager.changeSkin(1);

                                        if (mSkinsManager.controlId == (mSkinsManager.countSkin - 2)) {
                                            mSkinsManager.actualSet[mSkinsManager.countSkin].mSkinBackground
                                                    .setX(-mWidthScreen);
                                        }
                                        if (mSkinsManager.controlId == (mSkinsManager.countSkin - 1)) {
                                            mSkinsManager.actualSet[0].mSkinBackground.setX(mWidthScreen);
                                        }
                                        break;
                                    } else {
                                        getActivity().getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.menu_frame_two, mFragment.mMore).commit();
                                        getSlidingFragmentActivity().showSecondaryMenu();
                                    }
                                } else {
                                    // With no horizontal swipe, the vertical movement decides a
                                    // text move, using a quarter of the screen width as the
                                    // distance threshold (1080 gives 270 px) and the same speed
                                    // limit.
                                    float y = event.getRawY();

                                    if (mLastMotionY - y > mWidthScreen / 4) {
                                        AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
                                        // Skins are snapped to their resting spots before the text
                                        // moves, since the horizontal drag may have left them
                                        // offset.
                                        restartSkin();
                                        mSkinsManager.moveTextUp();
                                        break;
                                    } else if (mLastMotionY - y < -mWidthScreen / 4) {
                                        AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
                                        restartSkin();
                                        mSkinsManager.moveTextDown();
                                        break;
                                    } else if (((y - mLastMotionY) / time) < -mSpeedLimit) {
                                        AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
                                        restartSkin();
                                        mSkinsManager.moveTextUp();
                                        break;
                                    } else if (((y - mLastMotionY) / time) > mSpeedLimit) {
                                        AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
                                        restartSkin();
                                        mSkinsManager.moveTextDown();
                                        break;
                                    }
                                }

                                // Reached when no branch above broke out of the switch, either a
                                // small slow movement or the at-the-end menu case. The skins
                                // return to their resting places.
                                mSkinsManager.backSkin();
                            } else {
                                // With no skin captured on ACTION_DOWN, the release is not
                                // consumed and is not passed to the gesture detector.
                                return false;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // The drag was taken over (e.g. by the sliding menu): the layers are
                            // reset and the skins go back to their resting positions.
                            if (mActualSkin != null) {
                                mActualSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);
                                mLeftSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);
                                mRightSkin.mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);
                                mSkinsManager.backSkin();
                            }
                            break;
                        }
                    }
                    // Every action reaches the detector, so taps and flings are recognised
                    // alongside the manual drag.
                    return gestureDetector.onTouchEvent(event);
                }
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void restartSkin() {
        mActualSkin.mSkinBackground.setX(0);
        mLeftSkin.mSkinBackground.setX(mWidthScreen);
        mRightSkin.mSkinBackground.setX(-mWidthScreen);
    }

    @SuppressLint("NewApi")
    final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // On API 11+ swipes are handled in onTouch, so flings act only on older versions.
            // Horizontal needs 110 px of travel, vertical needs 100 px, and both need 200 px/s
            // along that axis. Horizontal is tested first.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                if (e1.getX() - e2.getX() > 110 && Math.abs(velocityX) > 200) {
                    mSkinsManager.changeSkin(1);
                    AnalyticsUtils
                            .sendStatistic("User Tap", "Skin Change", "");
                } else if (e2.getX() - e1.getX() > 110 && Math.abs(velocityX) > 200) {
                    mSkinsManager.changeSkin(0);
                    AnalyticsUtils
                            .sendStatistic("User Tap", "Skin Change", "");
                } else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 200) {
                    mSkinsManager.moveTextUp();
                    AnalyticsUtils
                            .sendStatistic("User Tap", "Skin position", "");
                } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 200) {
                    mSkinsManager.moveTextDown();
                    AnalyticsUtils
                            .sendStatistic("User Tap", "Skin position", "");
                }
            }
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // In both paths the result comes from the superclass, so the tap action runs as a side
            // effect and does not change the return value.
            boolean result = false;

            if (mChoice == null) {
                result = super.onSingleTapUp(e);
            } else {
                switch (mChoice) {
                case SET_TEXT:
                    AnalyticsUtils.sendStatistic("User Tap", "Set text", "");
                    showEditTextDialog(false);
                    break;
                case SET_KERNING_TEXT:
                    AnalyticsUtils.sendStatistic("User Tap", "Set text", "");
                    showEditTextDialog(true);
                    break;
                case SET_CITY:
                    // The three online choices check the network first and only show a warning
                    // when offline.
                    if (NetworkUtils.isOnline() == false) {
                        NetworkUtils.ifIsOfflineShowWarningMessage();
                    } else {
                        AnalyticsUtils.sendStatistic("User Tap", "Set city", "");
                        mFragment.showLocate();
                    }
                    break;
                case SET_GOOGLE:
                    if (NetworkUtils.isOnline() == false) {
                        NetworkUtils.ifIsOfflineShowWarningMessage();
                    } else {
                        AnalyticsUtils.sendStatistic("User Tap", "Show fragment google", "");
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.menu_frame, mFragment.mGoogleVenues).commit();
                        getSlidingFragmentActivity().showMenu();
                    }
                    break;
                case SET_FACEBOOK:
                    if (NetworkUtils.isOnline() == false) {
                        NetworkUtils.ifIsOfflineShowWarningMessage();
                    } else {
                        AnalyticsUtils.sendStatistic("User Tap", "facebook refresh", "");
                        mFragment.mFacebookService.createSession();
                        mSkinsManager.reloadSkinText();
                    }
                    break;
                case SET_UNITS:
                    AnalyticsUtils.sendStatistic("User Tap", "Set units", "");
                    // Flips between metric and the other unit system, then redraws the skin text
                    // so values appear in the new units.
                    Settings.setUnitsMetric(!Settings.isUnitsMetric());
                    mSkinsManager.reloadSkinText();
                    break;
                case OPEN_MUSIC_PLAYER:
                    openMusicPlayer();
                    break;
                default:
                    break;
                }
                result = super.onSingleTapUp(e);
            }
            return result;
        }

        private void showEditTextDialog(final boolean kerningText) {
            // Kerning spacing is removed before editing and added back on confirm, so the user
            // edits plain text.
            String editedText = mEdit.getText().toString();
            if (kerningText) {
                editedText = StringUtils.kerningOff(editedText);
            }

            final EditTextDialog dialog = new EditTextDialog();
            dialog.initializeWith(editedText, ScreenUtils.width());

            dialog.setListenerPositive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = dialog.getEditedText();
                    if (kerningText) {
                        text = StringUtils.kerningOn(text);
                    }

                    // Counts words as spaces plus one: "big fresh pizza" gives 3, and two spaces
                    // in a row count as two. The count is capped at 4.
                    int numberWords = text.length() - text.replaceAll(" ", "").length() + 1;
                    final int maxLengthWords = 4;
                    int countWords = numberWords <= maxLengthWords ? numberWords : maxLengthWords;
                    // A TextView with id 1 is limited to one line and one with id 2 to two lines.
                    // Any other id gets one line per word, up to 4.
                    int minLengthWords = mEdit.getId() == 1 ? 1 : countWords;
                    int stableLengthWords = mEdit.getId() == 2 ? 2 : minLengthWords;
                    // Single-line mode is turned off first so the max line count can take effect.
                    mEdit.setSingleLine(false);
                    mEdit.setMaxLines(stableLengthWords);
                    mEdit.setText(text);
                    dialog.dismiss();
                }
            });

            dialog.show(getActivity().getSupportFragmentManager(), null);
        }

    }

    /**
     * Tries the media store music player action first. If no activity handles it, it falls back to
     * a launcher activity in the music category, and shows a toast when that is not found or not
     * enabled.
     */
    final void openMusicPlayer() {
        try {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
            mFragment.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC);
            ComponentName player = intent.resolveActivity(mFragment.getActivity().getPackageManager());
            if (player != null && checkPackage(player.getPackageName())) {
                mFragment.getActivity().startActivity(intent);
            } else {
                Toast.makeText(mFragment.getActivity(), "Cannot find music Player", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed. An installed
     * package also has to be enabled to count.
     */
    private boolean checkPackage(String packageName) {
        PackageManager pm = mFragment.getActivity().getApplicationContext().getPackageManager();
        Boolean app_Installed = false;
        try {
            pm.getPackageInfo(packageName, 0);
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            app_Installed = appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            app_Installed = false;
        }
        return app_Installed;
    }
}
