/*
 * Runs a looping carousel of skins drawn from one of six skin sets. Each set is an array of
 * SkinsBase built by SkinSets, with three live slots (current, the one before and the one after)
 * that are swapped as the user steps through. On API above 10, horizontal slides, snap-backs, the
 * opening bounce and the vertical text moves run on one shared TweenManager; short-lived
 * background threads advance it by posting update calls to the UI thread about every 16 ms while
 * mIsMoveSkin is true. On API 10 and below, slides and vertical moves use nineoldandroids
 * animators instead. Callers fill the slots with initSkin, reloadSkin or newSkinSet before any
 * slide, and call release to stop the tweens and threads.
 */
package mobi.cylerix.instafood.skin;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.model.FacebookFriendsContainer;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants.shareState;
import mobi.cylerix.instafood.settings.Settings;

/**
 * State is two indices: controlMain picks the set and controlId the skin in it, and
 * getSkinSet/getSkin expose them. IReleaseable lets the owner stop the animation threads through
 * release.
 */
public class SkinsManager implements IReleaseable {

    /**
     * Values of controlMain. initSets maps each one to a single SkinSets builder, so a new set
     * needs both a constant here and a case there.
     */
    final public static int FRESH_DELIVERY_SET = 0,
            HOT_AND_CHILLI_SET = 1,
            SALT_AND_PEPPER_SET = 2,
            SPRING_ONION_SET = 3,
            VANILLA_SET = 4,
            RETRO_SET = 5;

    /**
     * Skins of the current set, indexed 0..countSkin. It is replaced on every initSets call,
     * including the one on newSkinSet's background thread.
     */
    public SkinsBase[] actualSet;

    /**
     * countSkin is the last index (length - 1) and is set in initSkin, so a set of 5 skins gives
     * 4. controlId wraps between 0 and countSkin.
     */
    public int countSkin, controlMain = 0, controlId = 0;
    /**
     * leftSkin holds the index after controlId and rightSkin the one before, both wrapping: with
     * controlId 0 of 5 skins, left is skin 1 and right is skin 4.
     */
    SkinsBase leftSkin, actualSkin, rightSkin;

    int mWidthScreen;

    /**
     * Shared by every Tween in this class. It only advances when a ticking thread posts
     * update(delta), so tween end callbacks run on the UI thread.
     */
    TweenManager mTweenManager = new TweenManager();

    private Thread mNewSkinSetThread;

    /**
     * True while a slide, snap-back, bounce, vertical move or set switch runs. Each ticking thread
     * loops only while it stays true, and the tween end callbacks clear it.
     */
    public boolean mIsMoveSkin = false;

    public int getSkinSet() {
        return controlMain;
    }

    public int getSkin() {
        return controlId;
    }

    private Thread mBackSkinThread;

    private int mHeightScreen;

    /**
     * Handles kept so release can interrupt the helper threads. Both vertical moves store into
     * mStartAnimationThread, so a later move replaces the earlier handle.
     */
    Thread mStartAnimationThread;
    Thread mMoveStartThread;
    private Thread mAnimationViewLeftNewThread;
    private Thread mAnimationViewRightNewThread;

    PageIndicator mIndicator;

    private SkinSets mSkinSets;

    Timestamp mTimestamp;
    /**
     * True when the text is up. initSets sets it, startSkinDown clears it and the vertical moves
     * flip it; reverseSkinBackground picks the gradient from it.
     */
    boolean mIsUp;
    MainFragment mFragment;
    protected LocalizationModel mLocalizationModel;

    /**
     * Builds the set saved in Settings but fills no skin slots, so initSkin must follow. Without
     * an activity no Timestamp is made and mTimestamp stays null.
     */
    public SkinsManager(final MainFragment _fragment,
                        final Resources _resources,
                        final RelativeLayout _relativeLayout,
                        final LocalizationModel _localization,
                        final int _widthScreen,
                        final int _heightScreen,
                        PageIndicator _pageIndicator,
                        FacebookFriendsContainer _facebookFriendsContainer,
                        final Date _todayDate) {

        mFragment = _fragment;
        mLocalizationModel = _localization;
        mWidthScreen = _widthScreen;
        mHeightScreen = _heightScreen;
        mIndicator = _pageIndicator;

        mSkinSets = new SkinSets(mFragment, _relativeLayout, mLocalizationModel, mWidthScreen, mHeightScreen, _facebookFriendsContainer);
        mSkinSets.setTodayDate(_todayDate);
        // controlMain comes from Settings while controlId starts at 0, so the saved set opens at
        // its first skin.
        controlMain = Settings.getLastSkinSet();
        initSets();

        controlId = 0;

        final FragmentActivity activity = getActivity();

        if (activity != null) {
            mTimestamp = new Timestamp(activity, _resources, _relativeLayout, mWidthScreen, Calendar.HOUR, Calendar.MINUTE);
            // setTodayDate passes the date to the timestamp as well, so it runs in this UI-thread
            // task only after the Timestamp above exists and has been added.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTimestamp.addTimeStamp(true);
                    if (_todayDate != null) {
                        setTodayDate(_todayDate);
                    }
                }
            });
            AnimationSkin.init(activity);
        }
    }

    /**
     * Only stores the indices. Nothing is rebuilt until initSets/initSkin or reloadSkin runs.
     */
    public void setSkinSetAndSkin(int _skinSet, int _skin) {
        controlMain = _skinSet;
        controlId = _skin;
    }

    /**
     * Points SkinSets and the page indicator at a new layout; the three slots keep their current
     * skin objects.
     */
    public void updateLayout(RelativeLayout _relativeLayout, PageIndicator _pageIndicator) {
        mSkinSets.updateLayout(_relativeLayout);
        mIndicator = _pageIndicator;
    }

    /**
     * Null when the fragment is missing or has no activity. Every background thread reads it again
     * before posting to the UI thread.
     */
    final FragmentActivity getActivity() {
        return mFragment == null ? null : mFragment.getActivity();
    }
    
    /**
     * Application context, used here only to build the helper animation views.
     */
    private Context getContext() {
    	final Activity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }
    
    private SlidingFragmentActivity getSlidingFragmentActivity() {
        return mFragment == null ? null : mFragment.getSlidingFragmentActivity();
	}
    
    /**
     * A controlMain outside 0..5 matches no case and leaves actualSet as it was. Rebuilding resets
     * mIsUp to true, and initSkin later lowers every skin through startSkinDown.
     */
    public void initSets() {

        mIsUp = true;

        switch (controlMain) {
            case FRESH_DELIVERY_SET:
                actualSet = mSkinSets.initFreshDeliverySet();
                break;

            case HOT_AND_CHILLI_SET:
                actualSet = mSkinSets.initHotAndChilliSet();
                break;

            case SALT_AND_PEPPER_SET:
                actualSet = mSkinSets.initSaltAndPepperSet();
                break;

            case SPRING_ONION_SET:
                actualSet = mSkinSets.initSpringOnionSet();
                break;

            case VANILLA_SET:
                actualSet = mSkinSets.initVanillaSet();
                break;

            case RETRO_SET:
                actualSet = mSkinSets.initRetroSet();
                break;
        }
    }

    /**
     * Fills the three slots around controlId, places the neighbours and lowers every skin. It then
     * refreshes the timestamp, padlock and backgrounds, starts only the current skin's animations
     * and returns that skin.
     */
    public SkinsBase initSkin() {
        // Recomputed on every build because sets differ in size.
        countSkin = actualSet.length - 1;

        // Wrap example with 5 skins (countSkin 4): controlId 4 gives left 0 and right 3; controlId
        // 0 gives left 1 and right 4.
        if (controlId == countSkin) {
            leftSkin = choiceSkin(0);
        } else {
            leftSkin = choiceSkin(controlId + 1);
        }

        actualSkin = choiceSkin(controlId);

        if (controlId - 1 < 0) {
            rightSkin = choiceSkin(countSkin);
        } else {
            rightSkin = choiceSkin(controlId - 1);
        }

        skinLeftRight();

        // startSkinDown clears mIsUp at once and posts the positioning. When this already runs on
        // the UI thread, runOnUiThread executes it immediately.
        startSkinDown();

        refreshTimestamp();
        refreshPadLock();
        setReversedSkinBackground();
        actualSkin.animations();
        
        return actualSkin;
    }

    /**
     * Removes the text of the three slots only; skins outside them keep whatever they show. The
     * null checks cover calls made before initSkin has filled the slots.
     */
    public void removeAll() {

        if (leftSkin != null) {
            leftSkin.removeText();
        }


        if (actualSkin != null) {
            actualSkin.removeText();
        }

        if (rightSkin != null) {
            rightSkin.removeText();
        }
    }

    /**
     * Shifts the slots after a finished slide: last 0 steps back to the previous skin, any other
     * value steps forward to the next. The slot that leaves view loses its text, and only the new
     * far slot is fetched through choiceSkin.
     */
    public void removeText(int last) {

        // Back step with countSkin 4 and controlId 0: controlId wraps to 4 and tempId is 3. The
        // old right (skin 4) becomes current and skin 3 fills the right slot.
        if (last == 0) {
            controlId--;

            if (controlId < 0) {
                controlId = countSkin;
            }

            int tempId = controlId - 1;

            if (tempId < 0) {
                tempId = countSkin;
            }

            leftSkin.removeText();

            leftSkin = actualSkin;

            actualSkin = rightSkin;

            rightSkin = choiceSkin(tempId);

        } else {
            // Forward step with countSkin 4 and controlId 4: 5 % 5 gives 0 and tempId is 1. The
            // old left (skin 0) becomes current and skin 1 fills the left slot.
            controlId++;

            controlId = controlId % (countSkin + 1);

            int tempId = (controlId + 1) % (countSkin + 1);

            rightSkin.removeText();

            rightSkin = actualSkin;

            actualSkin = leftSkin;

            leftSkin = choiceSkin(tempId);
        }

        // Any open share panel is closed. The neighbours are then re-placed, and only the new
        // current skin starts its animations.
        mFragment.closeShareLayout();
        skinLeftRight();
        actualSkin.animations();
    }

    /**
     * Rebuilds the current set and keeps controlId unless the new array is shorter: controlId 6
     * with 5 skins restarts at 0. Old slot text is removed first so the new skins don't draw over
     * it.
     */
    public SkinsBase reloadSkin() {
        removeAll();
        initSets();

        if (controlId >= actualSet.length) {
            controlId = 0;
        }

        final SkinsBase skinsBase = initSkin();
        initTouchSkins();

        return skinsBase;
    }

    /**
     * Redraws the text of every skin in the set, not only the three slots, and registers touch on
     * them again.
     */
    public void reloadSkinText() {

        for (SkinsBase skin : actualSet) {
            skin.displayText();
        }

        initTouchSkins();
    }

    /**
     * Sends the date both to the skin builders and to the timestamp.
     */
    public void setTodayDate(final Date _date) {
        mSkinSets.setTodayDate(_date);
        mTimestamp.setTodayDate(_date);
    }

    /**
     * Runs after every slot change. It resets the neighbours' animations so only the current skin
     * animates, then matches the timestamp, padlock and reversed backgrounds to the new current
     * skin.
     */
    public void skinLeftRight() {
        rightSkin.rightSkin();
        leftSkin.leftSkin();

        rightSkin.resetAnimations();
        leftSkin.resetAnimations();

        refreshTimestamp();
        refreshPadLock();
        setReversedSkinBackground();
    }

    /**
     * Switches to another set. Buttons stay off and mIsMoveSkin stays raised for the whole switch;
     * both are restored on the UI thread after initSkin has refilled the slots. controlId is kept,
     * and choiceSkin maps an index past the new set's end to 0.
     */
    public void newSkinSet(int _controlSkinSet) {

        mIsMoveSkin = true;
        mFragment.buttonsOff();
        removeAll();
        // Set before the thread starts so that initSets inside it builds the new set.
        controlMain = _controlSkinSet;

        mNewSkinSetThread = new Thread() {

            @Override
            public void run() {
                long time = System.currentTimeMillis();
                // The set is built off the UI thread, and the switch is stretched to at least 300
                // ms: a 120 ms build waits another 180 ms. Skins that start a view animation as
                // they are built need a looper on this thread; it is quit once the set is built.
                Looper.prepare();
                initSets();
                Looper.myLooper().quit();
                long time2 = System.currentTimeMillis();
                if (time2 - time < 300) {
                    SystemClock.sleep(300 - (time2 - time));
                }

                // If the activity is gone by now, the new set stays built but the slots are not
                // refilled and the buttons stay off.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            initSkin();
                            mIsMoveSkin = false;
                            initTouchSkins();
                            mFragment.buttonsOn();
                            mIndicator.invalidate();
                        }
                    });
                }
            }
        };

        mNewSkinSetThread.start();
    }

    public void initTouchSkins() {
        mSkinSets.initTouchSkins(actualSet);
    }

    /**
     * Acts only when the text is down, and moveTextDown only when it is up, so repeated calls
     * don't restart the move. The refreshes run right after the move starts and read the new
     * mIsUp.
     */
    public void moveTextUp() {
        if (!mIsUp) {
            new AnimationViewUp(getContext()).startAnimation();
            refreshTimestamp();
            setReversedSkinBackground();
        }
    }

    public void moveTextDown() {
        if (mIsUp) {
            new AnimationViewDown(getContext()).startAnimation();
            refreshTimestamp();
            setReversedSkinBackground();
        }
    }

    /**
     * _direction 0 steps to the previous skin, any other value steps to the next one. At either
     * end of the set there is no slide: the first skin just nudges and returns, and the last one
     * opens the secondary menu instead.
     */
    public void changeSkin(int _direction) {

        if (_direction == 0) {
            // Back from skin 0 does not wrap. On API above 10 the current skin shifts an eighth of
            // the width (90 px on a 720 px screen) for 75 ms and reverses once; on older API
            // nothing happens.
            if (controlId <= 0) {
                if (Build.VERSION.SDK_INT > 10) {
                    final TranslateAnimation animation = new TranslateAnimation(0, mWidthScreen / 8, 0, 0);
                    animation.setDuration(75);
                    animation.setRepeatCount(1);
                    animation.setRepeatMode(Animation.REVERSE);
                    actualSkin.mSkinBackground.startAnimation(animation);

                }
            } else {
                if (Build.VERSION.SDK_INT > 10) {
                    AnimationViewLeftNew();

                } else {
                    new AnimationViewLeft(getContext()).startAnimation();
                }
            }
        } else {
            // Forward from the last skin does not wrap. It replaces the fragment in the secondary
            // menu frame with mMore and opens that menu, though removeText on its own would wrap.
            if (controlId >= countSkin) {
                getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.menu_frame_two, mFragment.mMore).commit();
                getSlidingFragmentActivity().showSecondaryMenu();
            } else {
                if (Build.VERSION.SDK_INT > 10) {
                    AnimationViewRightNew();

                } else {
                    new AnimationViewRight(getContext()).startAnimation();
                }
            }
        }
    }

    /**
     * Indexes at or past the end fall back to 0. On API above 10 the background holds a hardware
     * layer only while show() runs, then returns to no layer.
     */
    private SkinsBase choiceSkin(int position) {

        if (position >= actualSet.length) {
            position = 0;
        }

        if (Build.VERSION.SDK_INT > 10) {
            actualSet[position].mSkinBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        actualSet[position].show();

        if (Build.VERSION.SDK_INT > 10) {
            actualSet[position].mSkinBackground.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        return actualSet[position];
    }

    /**
     * Returns the slots to rest over 0.2 s: the next skin to +width, the previous skin to -width
     * and the current skin to 0. At the last skin the left slot isn't moved.
     */
    public void backSkin() {
        mIsMoveSkin = true;

        if (countSkin != controlId) {
            Tween.to(leftSkin.mSkinBackground, AnimationSkin.POSITION_X, 0.2f).target(mWidthScreen).start(mTweenManager);
        }

        Tween.to(rightSkin.mSkinBackground, AnimationSkin.POSITION_X, 0.2f).target(-mWidthScreen).start(mTweenManager);

        // Only this tween clears mIsMoveSkin, which ends the ticking thread below. With a single
        // skin (countSkin 0) it is not started.
        if (countSkin != 0) {
            Tween.to(actualSkin.mSkinBackground, AnimationSkin.POSITION_X, 0.2f).target(0).setCallback(new TweenCallback() {

                public void onEvent(int type, BaseTween<?> source) {
                    mIsMoveSkin = false;
                }
            }).start(mTweenManager);
        }

        // Same ticking loop as in the other animations. The first pass only records the time;
        // later passes post update(delta) to the UI thread and sleep about 16 ms, roughly 60
        // updates a second. A gap of 18 ms gives delta 0.018 s. The loop exits when mIsMoveSkin is
        // false or the activity is gone.
        mBackSkinThread = new Thread(new Runnable() {

            private long lastMillis = -1;

            public void run() {
                while (mIsMoveSkin) {
                    if (lastMillis > 0) {
                        final long currentMillis = System.currentTimeMillis();
                        final float delta = (currentMillis - lastMillis) / 1000f;

                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                mTweenManager.update(delta);
                            }
                        });
                        lastMillis = currentMillis;
                    } else {
                        lastMillis = System.currentTimeMillis();
                    }

                    try {
                        // An interrupt only cuts this sleep short; the loop itself ends through
                        // mIsMoveSkin, which release clears.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        mBackSkinThread.start();
    }

    /**
     * Back slide on API above 10: the previous skin (right slot) moves to 0 while the current skin
     * leaves to +width, both over 0.2 s. When the current skin's tween ends, removeText(0) shifts
     * the slots and the indicator redraws.
     */
    private void AnimationViewLeftNew() {
        mIsMoveSkin = true;
        Tween.to(rightSkin.mSkinBackground, AnimationSkin.POSITION_X, 0.2f).target(0).start(mTweenManager);
        Tween.to(actualSkin.mSkinBackground, AnimationSkin.POSITION_X, 0.2f).target(mWidthScreen).setCallback(new TweenCallback() {

            public void onEvent(int type, BaseTween<?> source) {
                removeText(0);
                mIsMoveSkin = false;
                mIndicator.invalidate();
            }
        }).start(mTweenManager);

        mAnimationViewLeftNewThread = new Thread(new Runnable() {

            private long lastMillis = -1;

            public void run() {
                while (mIsMoveSkin) {
                    if (lastMillis > 0) {
                        final long currentMillis = System.currentTimeMillis();
                        final float delta = (currentMillis - lastMillis) / 1000f;

                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                mTweenManager.update(delta);
                            }
                        });
                        lastMillis = currentMillis;
                    } else {
                        lastMillis = System.currentTimeMillis();
                    }

                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });

        mAnimationViewLeftNewThread.start();
    }

    /**
     * Forward slide on API above 10, mirroring AnimationViewLeftNew: the next skin (left slot)
     * comes in to 0 while the current skin leaves to -width, ending in removeText(1).
     */
    private void AnimationViewRightNew() {
        mIsMoveSkin = true;
        Tween.to(leftSkin.mSkinBackground, AnimationSkin.POSITION_X, 0.2f).target(0).start(mTweenManager);
        Tween.to(actualSkin.mSkinBackground, AnimationSkin.POSITION_X, 0.2f).target(-mWidthScreen).setCallback(new TweenCallback() {

            public void onEvent(int type, BaseTween<?> source) {
                removeText(1);
                mIsMoveSkin = false;
                mIndicator.invalidate();
            }
        }).start(mTweenManager);

        mAnimationViewRightNewThread = new Thread(new Runnable() {

            private long lastMillis = -1;

            public void run() {
                while (mIsMoveSkin) {
                    if (lastMillis > 0) {
                        final long currentMillis = System.currentTimeMillis();
                        final float delta = (currentMillis - lastMillis) / 1000f;

                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                mTweenManager.update(delta);
                            }
                        });
                        lastMillis = currentMillis;
                    } else {
                        lastMillis = System.currentTimeMillis();
                    }

                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        mAnimationViewRightNewThread.start();
    }

    /**
     * Stops all tweens and clears mIsMoveSkin, as their end callbacks no longer run, so the ticking
     * loops end; then interrupts whichever helper threads were ever started; fields never assigned
     * stay null and are skipped.
     */
    @Override
    public void release() {

        if (mTweenManager != null) {
            mTweenManager.killAll();
        }
        mIsMoveSkin = false;

        if (mNewSkinSetThread != null && !mNewSkinSetThread.isInterrupted()) {
            mNewSkinSetThread.interrupt();
        }

        if (mBackSkinThread != null && !mBackSkinThread.isInterrupted()) {
            mBackSkinThread.interrupt();
        }

        if (mAnimationViewLeftNewThread != null && !mAnimationViewLeftNewThread.isInterrupted()) {
            mAnimationViewLeftNewThread.interrupt();
        }

        if (mAnimationViewRightNewThread != null && !mAnimationViewRightNewThread.isInterrupted()) {
            mAnimationViewRightNewThread.interrupt();
        }

        if (mStartAnimationThread != null && !mStartAnimationThread.isInterrupted()) {
            mStartAnimationThread.interrupt();
        }

        if (mMoveStartThread != null && !mMoveStartThread.isInterrupted()) {
            mMoveStartThread.interrupt();
        }
    }

    //start skin with text down

    private void startSkinDown() {
        // Lowers every skin so its bottom edge sits at y = mWidthScreen: with width 720 and a
        // measured height of 200, y is 520. Duration 0 makes each move immediate.
        mIsUp = false;

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    for (int i = 0; i <= countSkin; i++) {
                        final int y = mWidthScreen - actualSet[i].mSkinBackground.getMeasuredHeight();
                        ObjectAnimator.ofFloat(actualSet[i].mSkinBackground, "y", 0, y).setDuration(0).start();
                    }
                }
            });
        }

    }

    /**
     * Slides the current skin in from the left with a bounce.
     */
    public void moveStart() {
        // Only on API above 10. The current skin is placed one width to the left and the next skin
        // (left slot) at 0 at once. After 100 ms both bounce over 1.2 s: the current skin to 0 and
        // the left slot to +width. new Handler() binds to the calling thread's looper, so the
        // caller must be on a looper thread such as the UI thread.
        if (Build.VERSION.SDK_INT > 10) {
            ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "x", 0, -mWidthScreen).setDuration(0).start();
            ObjectAnimator.ofFloat(leftSkin.mSkinBackground, "x", 0, 0).setDuration(0).start();

            mIsMoveSkin = true;

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Tween.to(actualSkin.mSkinBackground, AnimationSkin.POSITION_X, 1.2f).target(0).ease(Bounce.OUT).setCallback(new TweenCallback() {

                        public void onEvent(int type, BaseTween<?> source) {
                            mIsMoveSkin = false;
                        }
                    }).start(mTweenManager);
                    Tween.to(leftSkin.mSkinBackground, AnimationSkin.POSITION_X, 1.2f).target(mWidthScreen).ease(Bounce.OUT).start(mTweenManager);

                    mMoveStartThread = new Thread(new Runnable() {

                        private long lastMillis = -1;

                        public void run() {
                            // Unlike the other loops, this one also checks the thread's interrupt
                            // flag, since release interrupts mMoveStartThread.
                            while (mIsMoveSkin && !mMoveStartThread.isInterrupted()) {
                                if (lastMillis > 0) {
                                    final long currentMillis = System.currentTimeMillis();
                                    final float delta = (currentMillis - lastMillis) / 1000f;

                                    final FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {

                                        public void run() {
                                            mTweenManager.update(delta);
                                        }
                                    });
                                    lastMillis = currentMillis;
                                } else {
                                    lastMillis = System.currentTimeMillis();
                                }

                                try {
                                    Thread.sleep(16);
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                    });

                    mMoveStartThread.start();
                }
            }, 100);
        }
    }

    /**
     * Skipped when the constructor had no activity and so created no Timestamp.
     */
    public void refreshTimestamp() {
        if (mTimestamp != null) {
            mTimestamp.positionTimeStamp(getActualSkin(), isSkinUp(), true);
        }
    }

    public boolean isSkinUp() {
        return mIsUp;
    }

    public SkinsBase getActualSkin() {
        return actualSkin;
    }

    public SkinsBase getLeftSkin() {
        return leftSkin;
    }

    public SkinsBase getRightSkin() {
        return rightSkin;
    }

    /**
     * Shows the padlock when the current skin is locked, hides it otherwise.
     */
    public void refreshPadLock() {
        // ONLY_INSTAPLACE locks in every version, while DISABLED and UNLOCK_FACEBOOK lock only
        // when Settings reports the free version. The fragment picks the padlock image from the
        // state.
        if (actualSkin.mBlockSkin == shareState.ONLY_INSTAPLACE || (Settings.isVersionFree() && (actualSkin.mBlockSkin == shareState.DISABLED || actualSkin.mBlockSkin == shareState.UNLOCK_FACEBOOK))) {
            mFragment.setImagePadlock(actualSkin.mBlockSkin);
            mFragment.setVisibilityPadLock(true);
        } else {
            mFragment.setVisibilityPadLock(false);
        }
    }

    /**
     * Raises the text: every other skin in the set jumps straight to y 0, then the current skin
     * moves up to 0. These classes extend View so that invalidate can act as the per-frame update
     * listener; they are built on the application context and not added to a layout here.
     */
    class AnimationViewUp extends View implements AnimatorUpdateListener {

        public AnimationViewUp(Context context) {
            super(context);
        }

        public void startAnimation() {
            final Runnable endMove;

            mIsUp = true;

            mIsMoveSkin = true;

            // y is the current skin's down position and the start of the old-API animator. The
            // newer-API tween starts from wherever the view already is.
            final int y = mWidthScreen - actualSkin.mSkinBackground.getMeasuredHeight();
            for (int i = 0; i <= countSkin; i++) {
                if (controlId != i) {
                    final int y2 = mWidthScreen - actualSet[i].mSkinBackground.getMeasuredHeight();
                    ObjectAnimator.ofFloat(actualSet[i].mSkinBackground, "y", y2, 0).setDuration(0).start();
                }
            }


            // On API above 10, a 0.5 s Back.OUT tween with a slight overshoot is driven by a
            // ticking thread. Its handle replaces any earlier one in mStartAnimationThread.
            if (Build.VERSION.SDK_INT > 10) {
                Tween.to(actualSkin.mSkinBackground, AnimationSkin.POSITION_Y, 0.5f).target(0).ease(Back.OUT).setCallback(new TweenCallback() {

                    public void onEvent(int type, BaseTween<?> source) {
                        mIsMoveSkin = false;
                    }
                }).start(mTweenManager);


                mStartAnimationThread = new Thread(new Runnable() {

                    private long lastMillis = -1;

                    public void run() {
                        while (mIsMoveSkin) {
                            if (lastMillis > 0) {
                                final long currentMillis = System.currentTimeMillis();
                                final float delta = (currentMillis - lastMillis) / 1000f;

                                final FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }

                                activity.runOnUiThread(new Runnable() {

                                    public void run() {
                                        mTweenManager.update(delta);
                                    }
                                });
                                lastMillis = currentMillis;
                            } else {
                                lastMillis = System.currentTimeMillis();
                            }

                            try {
                                Thread.sleep(16);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                });
                mStartAnimationThread.start();
            } else {
                // On API 10 and below, once the 300 ms animator ends, topMargin and y are both set
                // to 0 so the layout itself also holds the raised position.
                endMove = new Runnable() {
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actualSkin.mSkinBackground.getLayoutParams();

                        layoutParams.topMargin = 0;

                        ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", 0, 0).start();

                        actualSkin.mSkinBackground.setLayoutParams(layoutParams);
                        mIsMoveSkin = false;
                    }
                };
                ObjectAnimator anim = ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", y, 0).setDuration(300);
                anim.addUpdateListener(this);
                anim.addListener(new AnimatorListener() {

                    public void onAnimationStart(Animator animation) {

                    }

                    public void onAnimationRepeat(Animator animation) {

                    }

                    public void onAnimationEnd(Animator animation) {
                        endMove.run();
                    }

                    public void onAnimationCancel(Animator animation) {

                    }
                });
                anim.start();
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }
    }

    /**
     * Lowers the text, mirroring AnimationViewUp: other skins jump from 0 to their own down
     * positions, and the current skin moves from 0 down to y.
     */
    class AnimationViewDown extends View implements AnimatorUpdateListener {

        public AnimationViewDown(Context context) {
            super(context);
        }

        public void startAnimation() {
            final Runnable endMove;

            mIsUp = false;

            mIsMoveSkin = true;

            final int y = mWidthScreen - actualSkin.mSkinBackground.getMeasuredHeight();
            for (int i = 0; i <= countSkin; i++) {
                if (controlId != i) {
                    final int y2 = mWidthScreen - actualSet[i].mSkinBackground.getMeasuredHeight();
                    ObjectAnimator.ofFloat(actualSet[i].mSkinBackground, "y", 0, y2).setDuration(0).start();
                }
            }


            if (Build.VERSION.SDK_INT > 10) {
                // The down tween targets y, the current skin's down position, with the same 0.5 s
                // Back.OUT ease as the up move.
                Tween.to(actualSkin.mSkinBackground, AnimationSkin.POSITION_Y, 0.5f).target(y).ease(Back.OUT).setCallback(new TweenCallback() {

                    public void onEvent(int type, BaseTween<?> source) {
                        mIsMoveSkin = false;
                    }
                }).start(mTweenManager);

                mStartAnimationThread = new Thread(new Runnable() {

                    private long lastMillis = -1;

                    public void run() {
                        while (mIsMoveSkin) {
                            if (lastMillis > 0) {
                                final long currentMillis = System.currentTimeMillis();
                                final float delta = (currentMillis - lastMillis) / 1000f;

                                final FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }

                                activity.runOnUiThread(new Runnable() {

                                    public void run() {
                                        mTweenManager.update(delta);
                                    }
                                });
                                lastMillis = currentMillis;
                            } else {
                                lastMillis = System.currentTimeMillis();
                            }

                            try {
                                Thread.sleep(16);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                });

                mStartAnimationThread.start();

            } else {
                // On API 10 and below, after the 300 ms animator, y is pinned and topMargin set to
                // y so the layout holds the down position.
                endMove = new Runnable() {
                    public void run() {
                        ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", y, y).start();

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actualSkin.mSkinBackground.getLayoutParams();

                        if (layoutParams.topMargin != y) {
                            layoutParams.topMargin = y;
                        }

                        actualSkin.mSkinBackground.setLayoutParams(layoutParams);
                        mIsMoveSkin = false;
                    }
                };
                ObjectAnimator anim = ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", 0, y).setDuration(300);
                anim.addUpdateListener(this);
                anim.addListener(new AnimatorListener() {

                    public void onAnimationStart(Animator animation) {

                    }

                    public void onAnimationRepeat(Animator animation) {

                    }

                    public void onAnimationEnd(Animator animation) {
                        endMove.run();
                    }

                    public void onAnimationCancel(Animator animation) {

                    }
                });
                anim.start();
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }
    }

    /**
     * Back slide for API 10 and below, the only case in which changeSkin uses it. The current skin
     * moves 0 → +width and the previous skin (right slot) -width → 0 together over 300 ms, then
     * removeText(0) runs.
     */
    class AnimationViewLeft extends View implements AnimatorUpdateListener {

        public AnimationViewLeft(Context context) {
            super(context);
        }

        public void startAnimation() {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                    actualSkin.mSkinBackground, "x", 0,
                    mWidthScreen).setDuration(300);
            anim1.addUpdateListener(this);

            ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                    rightSkin.mSkinBackground, "x", -mWidthScreen,
                    0).setDuration(300);

            anim2.addUpdateListener(this);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(anim1, anim2);

            mIsMoveSkin = true;

            animatorSet.addListener(new AnimatorListener() {

                public void onAnimationStart(Animator animation) {

                }

                public void onAnimationRepeat(Animator animation) {

                }

                public void onAnimationEnd(Animator animation) {
                    removeText(0);
                    mIsMoveSkin = false;
                    mIndicator.invalidate();

                    // On these API levels the new current skin's margins are reset and its x and y
                    // pinned by animators with a single repeated value. y is 0 or its down
                    // position according to mIsUp, so layout and drawn position agree after the
                    // slot shift.
                    if (Build.VERSION.SDK_INT <= 10) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actualSkin.mSkinBackground.getLayoutParams();

                        if (lp.leftMargin != 0) {
                            lp.leftMargin = 0;
                        }

                        if (mIsUp) {
                            lp.topMargin = 0;
                            ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", 0, 0).start();
                        } else {
                            final int y = mWidthScreen - actualSkin.mSkinBackground.getMeasuredHeight();
                            lp.topMargin = y;
                            ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", y, y).start();
                        }

                        ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "x", 0, 0).start();

                        actualSkin.mSkinBackground.setLayoutParams(lp);
                    }
                }

                public void onAnimationCancel(Animator animation) {

                }
            });
            animatorSet.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }
    }

    /**
     * Forward slide for API 10 and below: the current skin moves 0 → -width and the next skin
     * (left slot) +width → 0. It ends with removeText(1) and the same margin pinning as
     * AnimationViewLeft.
     */
    public class AnimationViewRight extends View implements AnimatorUpdateListener {

        public AnimationViewRight(Context context) {
            super(context);
        }

        public void startAnimation() {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                    actualSkin.mSkinBackground, "x", 0,
                    -mWidthScreen
            ).setDuration(300);
            anim1.addUpdateListener(this);

            ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                    leftSkin.mSkinBackground, "x",
                    mWidthScreen, 0
            ).setDuration(300);
            anim2.addUpdateListener(this);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(anim1, anim2);

            mIsMoveSkin = true;

            animatorSet.addListener(new AnimatorListener() {

                public void onAnimationStart(Animator animation) {

                }

                public void onAnimationRepeat(Animator animation) {

                }

                public void onAnimationEnd(Animator animation) {
                    removeText(1);
                    mIsMoveSkin = false;
                    mIndicator.invalidate();

                    if (Build.VERSION.SDK_INT <= 10) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actualSkin.mSkinBackground.getLayoutParams();

                        if (lp.leftMargin != 0) {
                            lp.leftMargin = 0;
                        }

                        if (mIsUp) {
                            lp.topMargin = 0;
                            ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", 0, 0).start();
                        } else {
                            final int y = mWidthScreen - actualSkin.mSkinBackground.getMeasuredHeight();
                            lp.topMargin = y;
                            ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "y", y, y).start();
                        }

                        ObjectAnimator.ofFloat(actualSkin.mSkinBackground, "x", 0, 0).start();

                        actualSkin.mSkinBackground.setLayoutParams(lp);
                    }
                }

                public void onAnimationCancel(Animator animation) {

                }
            });

            animatorSet.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            invalidate();
        }
    }

    /**
     * Skins whose names are in this list get a horizontal gradient background that flips with the
     * text position; other skins keep their own. Only the three slots are checked, so callers run
     * this after every slot or mIsUp change.
     */
    private void setReversedSkinBackground() {
        final List<String> reversedList = Arrays.asList(
                "I_LOVE",
                "TXT_3",
                "IAMHERE",
                "DELICIOUS",
                "TXT_2",
                "I_KISSED",
                "I_LIKED",
                "I_LOVE_THIN",
                "LOVE_IT",
                "I_ICE",
                "DISLIKE",
                "YUMMY",
                "GREETINGS",
                "fonts_1");

        String actual = actualSkin.getSkinName();
        String left = leftSkin.getSkinName();
        String right = rightSkin.getSkinName();

        if (reversedList.contains(actual)) {
            reverseSkinBackground(actualSkin);
        }

        if (reversedList.contains(left)) {
            reverseSkinBackground(leftSkin);
        }

        if (reversedList.contains(right)) {
            reverseSkinBackground(rightSkin);
        }
    }

    /**
     * Text up uses the reverted gradient and text down the normal one.
     */
    private void reverseSkinBackground(SkinsBase skin) {
        if (mIsUp) {
            skin.mSkinBackground.setBackgroundResource(R.drawable.skin_bg_gradient_horizontal_reverted);
        } else {
            skin.mSkinBackground.setBackgroundResource(R.drawable.skin_bg_gradient_horizontal);
        }
    }

    /**
     * Asks SkinSets using only the current set index and skin index.
     */
    public boolean isSkinAvailableHistory() {
        return SkinSets.isSkinAvailableHistory(getSkinSet(), getSkin());
    }
}
