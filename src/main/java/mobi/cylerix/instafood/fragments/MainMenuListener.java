/*
 * Base handler for the main menu's actions, working through MainFragment's shared fields and
 * views. Gallery imports open system pickers whose results come back through
 * startActivityForResult, capture goes through the preview camera, and the camera menu and share
 * slider toggle with paired up and down animations tracked by fragment flags. Share actions first
 * check the current skin's share state and may hand off to AccessPro instead of sharing. Declared
 * abstract, so it is used only through subclasses.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import mobi.cylerix.instafood.interfaces.IMainMenuListener;
import mobi.cylerix.instafood.other.AccessPro;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.DialogUtils;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.StorageUtils;

abstract class MainMenuListener implements IMainMenuListener {

    final MainFragment fragment;

    MainMenuListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMainMenuImportVideoFromGallery() {
        AnalyticsUtils.sendStatistic("User Tap", "Take video from gallery", "");
        // The target path comes from the preview camera and is stored through StorageUtils before
        // the picker check, so unlike the photo import it is stored even when no picker app
        // exists.
        fragment.mVideoFromGalleryFile = fragment.mPreviewCamera.getRecordedVideoPath();

        StorageUtils.storeVideoGalleryFile(fragment.mVideoFromGalleryFile);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.mVideoFromGalleryFile));
        // As with photo import, the picker opens only when some app handles it.
        if (intent.resolveActivity(fragment.getApplicationContext().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, MainFragment.REQUEST_PICK_VIDEO);
        } else {
            DialogUtils.showToast(fragment.getApplicationContext(),ResourcesUtils.getString(R.string.gallery_import_not_supported));
        }
    }

    @Override
    public void onMainMenuImportPictureFromGallery() {
        AnalyticsUtils.sendStatistic("User Tap", "Take photo from gallery", "");

        // A new output file is allocated on every call, and its URI is passed to the picker as
        // EXTRA_OUTPUT.
        fragment.mPhotoGalleryFile = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_GALLERY_PHOTO, fragment.getApplicationContext());
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.mPhotoGalleryFile));

        if (intent.resolveActivity(fragment.getApplicationContext().getPackageManager()) != null) {
            // The file is stored only when some activity can handle the pick; on the toast path
            // nothing is stored.
            StorageUtils.storePhotoGalleryFile(fragment.mPhotoGalleryFile);
            fragment.startActivityForResult(intent, MainFragment.REQUEST_PICK_IMAGE);
        } else {
            DialogUtils.showToast(fragment.getApplicationContext(),ResourcesUtils.getString(R.string.gallery_import_not_supported));
        }
    }

    @Override
    public void onMainMenuLocate() {
        // The statistic and the locate screen happen only when the offline check returns false.
        if (!NetworkUtils.ifIsOfflineShowWarningMessage()) {
            AnalyticsUtils.sendStatistic("User Tap", "Show fragment Locate", "");
            fragment.showLocate();
        }
    }

    @Override
    public void onMainMenuCameraSettings() {
        AnalyticsUtils.sendStatistic("User Tap", "Menu camera", "");
        // mIsMenuOff true means hidden: the menu is made VISIBLE before animating up, while hiding
        // only starts the down animation. The flag flips after either branch, so every call
        // toggles.
        if (fragment.mIsMenuOff) {
            fragment.mCameraMenu.setVisibility(View.VISIBLE);
            fragment.mCameraMenu.startAnimation(fragment.mAnimationUp);
        } else {
            fragment.mCameraMenu.startAnimation(fragment.mAnimationDown);
        }
        fragment.mIsMenuOff = !fragment.mIsMenuOff;
    }

    @Override
    public void onMainMenuMore() {
        AnalyticsUtils.sendStatistic("User Tap", "Show fragment More skins", "");
        // The drawer is closed and mMore mounted into menu_frame_two before the secondary menu is
        // shown, so the menu opens with its content in place.
        fragment.closeDrawerListenerEmpty();
        fragment.addFragment(R.id.menu_frame_two, fragment.mMore);
        fragment.mSlidingFragmentActivity.showSecondaryMenu();
    }

    @Override
    public void onMainMenuVideoRecord() {
        AnalyticsUtils.sendStatistic("User Tap", "Record video", "");
        // While recording, a tap before mIsMinimalDurationVideoRecorded is set only shows a toast
        // and recording goes on. Otherwise videoRecord runs unless a video is playing, and
        // mIsCameraOn is cleared either way.
        if (fragment.mPreviewCamera.isStateVideoRecording() && !fragment.mIsMinimalDurationVideoRecorded){
            Toast.makeText(fragment.getApplicationContext(), fragment.getString(R.string.video_is_too_short_for_share), Toast.LENGTH_SHORT).show();
        } else {
            if (!fragment.mPreviewCamera.isStateVideoPlaying()) {
                fragment.mPreviewCamera.videoRecord();
            }
            fragment.mIsCameraOn = false;
        }
    }

    @Override
    public void onMainMenuTakePhoto() {
        AnalyticsUtils.sendStatistic("From_photo", "Camera", "");
        AnalyticsUtils.sendStatistic("User Tap", "Take photo", "");

        // Controls and settings are hidden before capture; an open camera menu is animated down
        // and its flag set to hidden so the toggle state stays in step.
        fragment.buttonsOff();
        fragment.findViewById(R.id.btnSettings2).setVisibility(View.GONE);
        fragment.findViewById(R.id.listSettings).setVisibility(View.GONE);
        if (!fragment.mIsMenuOff) {
            fragment.mCameraMenu.startAnimation(fragment.mAnimationDown);
            fragment.mIsMenuOff = !fragment.mIsMenuOff;
        }

        fragment.mIsCameraOn = false;
        fragment.mPreviewCamera.takePictureProcess();
    }

    @Override
    public void onMainMenuShareVideo(View view) {
        Constants.shareState skinShareState = fragment.getSkinShareState();
        // Online with an ONLY_INSTAPLACE skin, the access check replaces sharing; offline, the
        // same skin shares directly.
        if(NetworkUtils.isOnline()
                && skinShareState != null
                && skinShareState == Constants.shareState.ONLY_INSTAPLACE) {
            AccessPro.isFreeVersion(fragment, 3);
        } else {
            fragment.share(view);
        }
    }

    @Override
    public void onMainMenuSharePhoto(View view) {
        // The tag is compared by reference with the YOU_TUBE constant; photos for that target are
        // refused with a toast.
        if (view.getTag() == Constants.shareAction.YOU_TUBE ) {
            Toast.makeText(fragment.getApplicationContext(),R.string.photo_sharing_not_supported, Toast.LENGTH_SHORT).show();
        } else {
            Constants.shareState skinShareState = fragment.getSkinShareState();
            // A DISABLED skin stops here when isFreeVersion returns true; when it returns false,
            // the skin falls through to the last else and is shared.
            if (skinShareState != null && skinShareState == Constants.shareState.DISABLED) {
                if (AccessPro.isFreeVersion(fragment)) {
                    return;
                }
            }
            if(NetworkUtils.isOnline()
                    && skinShareState != null
                    && skinShareState == Constants.shareState.ONLY_INSTAPLACE) {
                AccessPro.isFreeVersion(fragment, 3);
            } else if (skinShareState != null && skinShareState == Constants.shareState.UNLOCK_FACEBOOK) {
                if (AccessPro.isFreeVersion(fragment, 2)) {
                    return;
                }
                fragment.share(view);
            } else {
                fragment.share(view);
            }
        }
    }

    @Override
    public void onMainMenuVideoAccept() {
        // Processing starts only when the fragment reports the video as supported; otherwise the
        // tap does nothing.
        if (fragment.isVideoSupportedForSharing()) {
            fragment.mPreviewCamera.startVideoProcessing();
        }
    }

    @Override
    public void onMainMenuShowShareBar() {
        // Same share-state gate as photo sharing, checked in a different order: ONLY_INSTAPLACE
        // online always returns, while UNLOCK_FACEBOOK and DISABLED return only when their
        // isFreeVersion check is true. Passing the gate toggles the share slider.
        Constants.shareState skinShareState = fragment.getSkinShareState();

        if (NetworkUtils.isOnline()
                && skinShareState != null
                && skinShareState == Constants.shareState.ONLY_INSTAPLACE) {
            AccessPro.isFreeVersion(fragment, 3);
            return;
        } else if (skinShareState != null
                && skinShareState == Constants.shareState.UNLOCK_FACEBOOK) {
            if (AccessPro.isFreeVersion(fragment, 2)) {
                return;
            }
        } else if (skinShareState != null
                && skinShareState == Constants.shareState.DISABLED) {
            if (AccessPro.isFreeVersion(fragment)) {
                return;
            }
        }
        // mIsShareSliderOff true means hidden: the slider is made VISIBLE before mAnimationUp2,
        // and the flag flips after either branch.
        if (fragment.mIsShareSliderOff) {
            fragment.mSliderShare.setVisibility(View.VISIBLE);
            fragment.mSliderShare.startAnimation(fragment.mAnimationUp2);
        } else {
            fragment.mSliderShare.startAnimation(fragment.mAnimationDown2);
        }
        fragment.mIsShareSliderOff = !fragment.mIsShareSliderOff;
    }

    @Override
    public void onMainMenuSwitchCameraVideo() {
        AnalyticsUtils.sendStatistic("User Tap", "Switch camera video", "");

        // Nothing happens unless video is available, and a true isFreeVersion result blocks the
        // switch. The flash is reset before mVideoScreen flips, and one fadein animation is shared
        // by both buttons.
        if (fragment.mIsVideoAvaiable) {
            if(AccessPro.isFreeVersion(fragment)) {
                return;
            }
            fragment.mPreviewCamera.resetFlash(fragment.mBtnFlash2);
            fragment.mVideoScreen = !fragment.mVideoScreen;
            Animation animation = AnimationUtils.loadAnimation(fragment.getApplicationContext(), R.anim.fadein);

            if (fragment.mVideoScreen) {
                // Video mode hides the flash button when the camera has no torch.
                if (!fragment.mPreviewCamera.hasSupportedTorch()) {
                    fragment.findViewById(R.id.btnFlash2).setVisibility(View.GONE);
                }

                fragment.createRecordVideoMenuController();
                fragment.findViewById(R.id.btnRecord).startAnimation(animation);
                fragment.findViewById(R.id.btnSwitchCameraVideo).startAnimation(animation);
                fragment.mTextChooseSkin.setText(R.string.click_and_record_video);

                // In video mode the switch-camera button follows hasFrontCamera and is hidden
                // without one; photo mode below only ever shows it, never hides it.
                if (fragment.mPreviewCamera.hasFrontCamera()) {
                    fragment.findViewById(R.id.btnSwitchCamera2).setVisibility(View.VISIBLE);
                } else {
                    fragment.findViewById(R.id.btnSwitchCamera2).setVisibility(View.GONE);
                }

            } else {
                fragment.createTakePictureMenuController();
                fragment.findViewById(R.id.btnTakePhoto).startAnimation(animation);
                fragment.findViewById(R.id.btnSwitchCameraVideo).startAnimation(animation);
                fragment.mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);

                if (fragment.mPreviewCamera.isSwitchCameraAvailable()) {
                    fragment.findViewById(R.id.btnSwitchCamera2).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
