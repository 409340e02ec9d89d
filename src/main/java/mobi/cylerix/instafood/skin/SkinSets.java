/*
 * Builds the skins of six sets and hands them out, either a whole set at once or one skin at a
 * time by set and skin index. Each skin is a SkinsBase subclass. The static helpers read each
 * skin's name, offline flag, history flag and share state from nested resource arrays: an outer
 * typed array holds one reference per set, and the inner array it points to is indexed by skin
 * number. An instance keeps the layout, localization model, screen size and date that every skin
 * built by its init methods receives, so setTodayDate and updateLayout must come before the init
 * call they should affect. After a set is built, initTouchSkins can wire each skin's touch
 * callback to a gesture listener bound to the fragment.
 */
package mobi.cylerix.instafood.skin;

import air.byss.mobi.instafoodfree.R;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Random;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.gesture.PhotoGestureListener;
import mobi.cylerix.instafood.model.FacebookFriendsContainer;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_1;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_10;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_11;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_2;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_3;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_4;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_5;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_6;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_7;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_8;
import mobi.cylerix.instafood.skin.fresh_delivery.Fresh_9;
import mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_1;
import mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_2;
import mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_3;
import mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_4;
import mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_5;
import mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_6;
import mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_7;
import mobi.cylerix.instafood.skin.retro.Retro_1;
import mobi.cylerix.instafood.skin.retro.Retro_2;
import mobi.cylerix.instafood.skin.retro.Retro_3;
import mobi.cylerix.instafood.skin.retro.Retro_4;
import mobi.cylerix.instafood.skin.retro.Retro_5;
import mobi.cylerix.instafood.skin.retro.Retro_6;
import mobi.cylerix.instafood.skin.retro.Retro_7;
import mobi.cylerix.instafood.skin.retro.Retro_8;
import mobi.cylerix.instafood.skin.retro.Retro_9;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_1;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_2;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_3;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_4;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_5;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_6;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_7;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_8;
import mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_9;
import mobi.cylerix.instafood.skin.spring_onion.SpringOnion_1;
import mobi.cylerix.instafood.skin.spring_onion.SpringOnion_2;
import mobi.cylerix.instafood.skin.spring_onion.SpringOnion_3;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_1;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_2;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_3;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_4;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_5;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_6;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_7;
import mobi.cylerix.instafood.skin.vanilla.Vanilla_8;
import mobi.cylerix.instafood.utils.ResourcesUtils;

/**
 * Holds the shared construction inputs for skins and the last array built for each set; each set
 * field stays null until its init method runs.
 */
public class SkinSets {

    /**
     * Passed to every PhotoGestureListener created in initTouchSkins.
     */
    MainFragment mFragment;

    /**
     * Screen width handed both to skin constructors and to the gesture listeners; package-visible,
     * unlike the height.
     */
    int mWidthScreen;
    private int mHeightScreen;

    /**
     * One array per set, replaced on each call of the matching init method; indices match the skin
     * numbers used by the static resource lookups, e.g. mSkinVanillaSet[3] is set 4, skin 3.
     */
    public SkinsBase[] mSkinFreshSet;
    public SkinsBase[] mSkinHotAndChilliSet;
    public SkinsBase[] mSkinSaltAndPepperSet;
    public SkinsBase[] mSkinSpringOnionSet;
    public SkinsBase[] mSkinVanillaSet;
    public SkinsBase[] mSkinRetroSet;

    /**
     * Null until setTodayDate is called; initSkinsHelper passes whatever it holds, null included,
     * to each skin.
     */
    private Date mTodayDate;

    private LocalizationModel mLocalizationModel;

    /**
     * Layout given to skins at construction; reassigned by updateLayout.
     */
    private RelativeLayout mLayoutForeground;

    private FacebookFriendsContainer mFacebookFriendsContainer;


    /**
     * Constructor
     * @param fragment fragment
     * @param layout layout
     * @param localizationModel localization model
     * @param width width
     * @param height height
     * @param facebookFriendsContainer facebook friends container
     */
    public SkinSets(MainFragment fragment, RelativeLayout layout, LocalizationModel localizationModel,
                    int width, int height, FacebookFriendsContainer facebookFriendsContainer) {
        super();
        // Only stores references; no skins are built until an init method or getSkin is called.
        mFragment = fragment;
        mLayoutForeground = layout;
        mLocalizationModel = localizationModel;
        mWidthScreen = width;
        mHeightScreen = height;
        mFacebookFriendsContainer = facebookFriendsContainer;
    }

    /**
     * To update Layout
     * @param layout layout
     */
    public void updateLayout (RelativeLayout layout) {
        // Only skins built afterwards get the new layout; arrays already built keep the one they
        // were constructed with.
        mLayoutForeground = layout;
    }

    /**
     * Create new instance of Skin based on Set number and Skin number
     * @param setNumber set number
     * @param skinNumber skin number
     * @param layoutForeground layout
     * @param width width
     * @param height height
     * @param localizationModel localization model
     * @return skin for specific set and number
     */
    public static SkinsBase getSkin(int setNumber, int skinNumber, RelativeLayout layoutForeground,
                                    int width, int height, LocalizationModel localizationModel) {
        // Maps setNumber to a package and class prefix, and maps the zero-based skinNumber to a
        // one-based class suffix: FRESH_DELIVERY_SET with skinNumber 2 loads Fresh_3.
        Class<?> classSkin;
        SkinsBase skin = null;
        try {
            // Stays null when setNumber matches none of the six cases.
            classSkin = null;
            switch (setNumber) {
                case SkinsManager.FRESH_DELIVERY_SET:
                    classSkin = Class.forName("mobi.cylerix.instafood.skin.fresh_delivery.Fresh_" + (skinNumber + 1));
                    break;
                case SkinsManager.HOT_AND_CHILLI_SET:
                    classSkin = Class.forName("mobi.cylerix.instafood.skin.hot_and_chilli.HotAndChilli_" + (skinNumber + 1));
                    break;
                case SkinsManager.SALT_AND_PEPPER_SET:
                    classSkin = Class.forName("mobi.cylerix.instafood.skin.salt_and_pepper.SaltAndPepper_" + (skinNumber + 1));
                    break;
                case SkinsManager.SPRING_ONION_SET:
                    classSkin = Class.forName("mobi.cylerix.instafood.skin.spring_onion.SpringOnion_" + (skinNumber + 1));
                    break;
                case SkinsManager.VANILLA_SET:
                    classSkin = Class.forName("mobi.cylerix.instafood.skin.vanilla.Vanilla_" + (skinNumber + 1));
                    break;
                case SkinsManager.RETRO_SET:
                    classSkin = Class.forName("mobi.cylerix.instafood.skin.retro.Retro_" + (skinNumber + 1));
                    break;
            }
            // Unlike the init methods, which pass hard-coded names and share states, this path
            // takes name, offline flag and share state from resources.
            String skinName = getSkinName(setNumber, skinNumber);
            Boolean isAvailableOffline = isSkinAvailableOffline(setNumber, skinNumber);
            Constants.shareState blockSkin = isSkinAvailableShare(setNumber, skinNumber);
            // The lookup needs an exact public constructor with this parameter list; int.class and
            // boolean.class are primitive types, so a subclass declaring Integer or Boolean
            // parameters would not be found.
            Class[] argTypes = new Class[] {RelativeLayout.class, LocalizationModel.class, int.class, int.class, String.class, Constants.shareState.class, boolean.class  };
            // The boxed width, height and flag are unboxed by newInstance to match the primitive
            // parameter types.
            Object[] args = new Object[] {layoutForeground, localizationModel, width, height, skinName, blockSkin, isAvailableOffline.booleanValue()};
            Constructor<?> cons = classSkin.getConstructor(argTypes);
            skin = (SkinsBase) cons.newInstance(args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any caught reflection failure falls back to the first fresh-delivery skin, so when the
        // method returns, the skin it returns is not null.
        if (skin == null) {
            // The fallback uses the same fixed name and ENABLED share state as the first entry of
            // initFreshDeliverySet, with its offline flag read from set 0, skin 0.
            skin = new Fresh_1(layoutForeground, localizationModel, width, height, "LETS_EAT", Constants.shareState.ENABLED, isSkinAvailableOffline(0, 0).booleanValue());
        }
        return skin;
    }


    /**
     * Get skin's name
     * @param setNumber set number
     * @param skinNumber skin number
     * @return skin's name
     */
    public static String getSkinName(int setNumber, int skinNumber) {
        // An empty name is returned when no Resources are available, before any index is used.
        String resultName = "";
        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            return resultName;
        }
        // skins_name is an array of references, one per set; getResourceId picks the set's string
        // array, with 0 as the default when the entry is not a resource reference.
        TypedArray rArray = resources.obtainTypedArray(R.array.skins_name);
        String[] nameSet = resources.getStringArray(rArray.getResourceId(setNumber, 0));
        // skinNumber must lie within the set's string array, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        resultName = nameSet[skinNumber];
        // Recycling returns the typed array to the framework for reuse; it must not be read after
        // this, which is why the name is taken first.
        rArray.recycle();
        return resultName;
    }


    /**
     * Check if skin is available in offline
     * @param setNumber set number
     * @param skinNumber skin number
     * @return true if skin is available off-line
     */
    public static Boolean isSkinAvailableOffline(int setNumber, int skinNumber) {
        // Defaults to available when no Resources exist, so skins built without resources count as
        // usable offline.
        boolean isAvaliable = true;
        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            return isAvaliable;
        }
        TypedArray rArray = resources.obtainTypedArray(R.array.skin_available_offline);
        // Same two-level lookup as getSkinName, but the inner array is an int array of flags.
        int[] nameSet = resources.getIntArray(rArray.getResourceId(setNumber, 0));
        // Any nonzero flag means available: entries 0, 1 and 2 give false, true and true.
        isAvaliable = (nameSet[skinNumber] == 0) ? false : true;
        rArray.recycle();
        return isAvaliable;
    }

    /**
     * Same lookup and defaults as isSkinAvailableOffline, but against the skin_available_history
     * array; it returns true when no Resources exist.
     */
    public static Boolean isSkinAvailableHistory(int setNumber, int skinNumber) {
        boolean isAvaliable = true;
        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            return isAvaliable;
        }
        TypedArray rArray = resources.obtainTypedArray(R.array.skin_available_history);
        int[] nameSet = resources.getIntArray(rArray.getResourceId(setNumber, 0));
        isAvaliable = (nameSet[skinNumber] == 0) ? false : true;
        rArray.recycle();
        return isAvaliable;
    }

    /**
     * Check if skin is available for sharing
     * @param setNumber set number
     * @param skinNumber skin number
     * @return share state of skin
     */
    public static Constants.shareState isSkinAvailableShare(int setNumber, int skinNumber) {
        // ENABLED is the result when no Resources are available.
        Constants.shareState isAvaliable = Constants.shareState.ENABLED;
        int shareNumberState = 0;
        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            return isAvaliable;
        }
        TypedArray rArray = resources.obtainTypedArray(R.array.skin_available_share);
        int[] nameSet = resources.getIntArray(rArray.getResourceId(setNumber, 0));
        // The raw integer is read before recycle, then converted by
        // Constants.shareState.fromInteger.
        shareNumberState = nameSet[skinNumber];
        rArray.recycle();
        isAvaliable = Constants.shareState.fromInteger(shareNumberState);
        return isAvaliable;
    }


    /**
     * Generate random set of skins
     *
     * @return number of random set
     */
    public static int randomSet() {
        // Returns 0 through 5, one value per set handled by the init methods and getSkin; a new
        // Random is created on each call.
        return new Random().nextInt(6);
    }


    /**
     * Generate random skin from set
     * @param setNumber set number
     * @return random skin number, or -1 if that skin is not available offline
     */
    public static int randomSkin(int setNumber) {
        // Returns 0 without any random pick when no Resources are available.
        int skinRandom = 0;
        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            return skinRandom;
        }
        TypedArray rArray = resources.obtainTypedArray(R.array.skins_name);
        String[] nameSet = resources.getStringArray(rArray.getResourceId(setNumber, 0));
        // Picks uniformly among the set's names, so a set with 9 names gives 0 to 8.
        skinRandom = new Random().nextInt(nameSet.length);
        // No retry is made: a pick whose offline flag is 0 yields -1, so callers must check for it
        // before using the result as an index.
        if (!isSkinAvailableOffline(setNumber, skinRandom)) {
            skinRandom = -1;
        }
        return skinRandom;
    }


    /**
     * Fresh set of skin
     * @return set array
     */
    public SkinsBase[] initFreshDeliverySet() {
        // Each entry is constructed with a fixed name and share state; only the offline flag comes
        // from resources, read as set 0 with the entry's own index.
        mSkinFreshSet = new SkinsBase[]{
                new Fresh_1(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "LETS_EAT", Constants.shareState.ENABLED, isSkinAvailableOffline(0, 0)),
                new Fresh_2(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "COFFEE_TIME", Constants.shareState.ENABLED, isSkinAvailableOffline(0, 1)),
                new Fresh_3(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "ALWAYS_GOOD", Constants.shareState.ENABLED, isSkinAvailableOffline(0, 2)),
                new Fresh_4(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "OM_NOM_NOM!", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 3)),
                new Fresh_5(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "I_LIKE", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 4)),
                new Fresh_6(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "BEST_IN_MILANO", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 5)),
                new Fresh_7(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "SO_SWEET", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 6)),
                new Fresh_8(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "GET_FUEL", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 7)),
                new Fresh_9(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "IAM_WHAT_IEAT", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 8)),
                new Fresh_10(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "GOOD_MORNING", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 9)),
                new Fresh_11(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "GOOD_BEER", Constants.shareState.DISABLED, isSkinAvailableOffline(0, 10)),
        };

        // Skins are initialised, dated and drawn here, so mTodayDate should be set before this
        // call.
        initSkinsHelper(mSkinFreshSet);

        return mSkinFreshSet;
    }


    /**
     * Hot and chilli set of skins
     * @return set array
     */
    public SkinsBase[] initHotAndChilliSet() {
        // Set 1: the offline lookups use set index 1 and each entry's position as the skin index.
        mSkinHotAndChilliSet = new SkinsBase[]{
                new HotAndChilli_1(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "BEST_FOOD_STICKER", Constants.shareState.ENABLED, isSkinAvailableOffline(1, 0)),
                new HotAndChilli_2(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "BEST_GRILL", Constants.shareState.ENABLED, isSkinAvailableOffline(1, 1)),
                new HotAndChilli_3(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "SOUP", Constants.shareState.DISABLED, isSkinAvailableOffline(1, 2)),
                new HotAndChilli_4(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "TASTE_ME", Constants.shareState.DISABLED, isSkinAvailableOffline(1, 3)),
                new HotAndChilli_5(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "SPICY", Constants.shareState.DISABLED, isSkinAvailableOffline(1, 4)),
                new HotAndChilli_6(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "FINE_FOOD", Constants.shareState.DISABLED, isSkinAvailableOffline(1, 5)),
                new HotAndChilli_7(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "5STARS", Constants.shareState.DISABLED, isSkinAvailableOffline(1, 6)),
        };

        initSkinsHelper(mSkinHotAndChilliSet);

        return mSkinHotAndChilliSet;
    }


    /**
     * Salt and pepper set of skins
     * @return set array
     */
    public SkinsBase[] initSaltAndPepperSet() {
        // Set 2, nine entries, with the first three constructed as shareable.
        mSkinSaltAndPepperSet = new SkinsBase[]{
                new SaltAndPepper_1(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "TASTY_LUNCH", Constants.shareState.ENABLED, isSkinAvailableOffline(2, 0)),
                new SaltAndPepper_2(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Heavenly_bite", Constants.shareState.ENABLED, isSkinAvailableOffline(2, 1)),
                new SaltAndPepper_3(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "SEA_FOOD", Constants.shareState.ENABLED, isSkinAvailableOffline(2, 2)),
                new SaltAndPepper_4(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "YOUR_COOK", Constants.shareState.DISABLED, isSkinAvailableOffline(2, 3)),
                new SaltAndPepper_5(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "SUNDAY_MENU", Constants.shareState.DISABLED, isSkinAvailableOffline(2, 4)),
                new SaltAndPepper_6(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "I_AM_TASTY", Constants.shareState.DISABLED, isSkinAvailableOffline(2, 5)),
                new SaltAndPepper_7(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "RATING_2", Constants.shareState.DISABLED, isSkinAvailableOffline(2, 6)),
                new SaltAndPepper_8(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "BEST_FOOD", Constants.shareState.DISABLED, isSkinAvailableOffline(2, 7)),
                new SaltAndPepper_9(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "EAT_ME", Constants.shareState.DISABLED, isSkinAvailableOffline(2, 8)),
        };

        initSkinsHelper(mSkinSaltAndPepperSet);

        return mSkinSaltAndPepperSet;
    }

    /**
     * Spring onion set of skins
     * @return set array
     */
    public SkinsBase[] initSpringOnionSet() {
        // Set 3, the smallest set at three entries.
        mSkinSpringOnionSet = new SkinsBase[]{
                new SpringOnion_1(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "HEALTH_FOOD_STICKER", Constants.shareState.ENABLED, isSkinAvailableOffline(3, 0)),
                new SpringOnion_2(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "PASTA", Constants.shareState.DISABLED, isSkinAvailableOffline(3, 1)),
                new SpringOnion_3(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "ORGANIC_100", Constants.shareState.DISABLED, isSkinAvailableOffline(3, 2)),
        };

        initSkinsHelper(mSkinSpringOnionSet);

        return mSkinSpringOnionSet;
    }


    /**
     * Vanilla set of skins
     * @return set array
     */
    public SkinsBase[] initVanillaSet() {
        // Set 4; names are passed as literals and can repeat names used in other sets, such as
        // PASTA.
        mSkinVanillaSet = new SkinsBase[]{
                new Vanilla_1(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "WHITE_CIRCLE", Constants.shareState.ENABLED, isSkinAvailableOffline(4, 0)),
                new Vanilla_2(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "1000_CAL", Constants.shareState.ENABLED, isSkinAvailableOffline(4, 1)),
                new Vanilla_3(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "YUM_YUM", Constants.shareState.DISABLED, isSkinAvailableOffline(4, 2)),
                new Vanilla_4(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "PASTA", Constants.shareState.DISABLED, isSkinAvailableOffline(4, 3)),
                new Vanilla_5(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "TASTY", Constants.shareState.DISABLED, isSkinAvailableOffline(4, 4)),
                new Vanilla_6(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "DELICIOUS", Constants.shareState.DISABLED, isSkinAvailableOffline(4, 5)),
                new Vanilla_7(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "CENTER_THIN", Constants.shareState.DISABLED, isSkinAvailableOffline(4, 6)),
                new Vanilla_8(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "I_LOVE_COOK", Constants.shareState.DISABLED, isSkinAvailableOffline(4, 7)),
        };
        initSkinsHelper(mSkinVanillaSet);
        return mSkinVanillaSet;
    }


    /**
     * Retro set of skins
     * @return set array
     */
    public SkinsBase[] initRetroSet() {
        // Set 5, nine entries; offline flags are read as set 5, skins 0 to 8.
        mSkinRetroSet = new SkinsBase[]{
                new Retro_1(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_1", Constants.shareState.ENABLED, isSkinAvailableOffline(5, 0)),
                new Retro_2(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_2", Constants.shareState.ENABLED, isSkinAvailableOffline(5, 1)),
                new Retro_3(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_3", Constants.shareState.DISABLED, isSkinAvailableOffline(5, 2)),
                new Retro_4(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_4", Constants.shareState.DISABLED, isSkinAvailableOffline(5, 3)),
                new Retro_5(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_5", Constants.shareState.DISABLED, isSkinAvailableOffline(5, 4)),
                new Retro_6(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_7", Constants.shareState.DISABLED, isSkinAvailableOffline(5, 5)),
                new Retro_7(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_8", Constants.shareState.DISABLED, isSkinAvailableOffline(5, 6)),
                new Retro_8(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_9", Constants.shareState.DISABLED, isSkinAvailableOffline(5, 7)),
                new Retro_9(mLayoutForeground, mLocalizationModel, mWidthScreen, mHeightScreen, "Retro_10", Constants.shareState.DISABLED, isSkinAvailableOffline(5, 8)),
        };
        initSkinsHelper(mSkinRetroSet);
        return mSkinRetroSet;
    }


    /**
     * To initialise skins, set their date and display their text
     * @param skins skins
     */
    private void initSkinsHelper(SkinsBase[] skins) {
        for(SkinsBase skin : skins) {
            // Steps run per skin in this order: initialise, give it the date, then draw its text,
            // so displayText runs only after the skin is set up and dated.
            skin.initSkin();

            skin.setTodayDate(mTodayDate);

            skin.displayText();

            // In the free version, a skin marked UNLOCK_FACEBOOK is enabled when the settings
            // record its unlock under "name_skin_" plus its name, e.g. "name_skin_PASTA".
            if (Settings.isVersionFree()
                    && skin.mBlockSkin == Constants.shareState.UNLOCK_FACEBOOK
                    && Settings.checkUnlockSkin("name_skin_" + skin.getSkinName())) {
                // Changes only this in-memory skin; the stored unlock is read again each time a
                // set is built.
                skin.mBlockSkin = Constants.shareState.ENABLED;
            }
        }
    }


    /**
     * To initialise touch detection for skins
     * @param skins skins
     */
    public void initTouchSkins(SkinsBase[] skins) {
        // Expects an array already built by an init method; each skin gets its own callback.
        for(SkinsBase skin : skins) {
            // Assigned before detectOnTouch so the callback is in place when the skin starts
            // detecting touches.
            skin.mDetectTouchSkin = new SkinsBase.OnDetectTouchSkin() {
                @Override
                public void onDetectTouchSkin(View layer, Constants.detectClickSkin choice) {
                    // A new listener is made for each reported layer, carrying the fragment and
                    // screen width; setOnTouchListener replaces any listener the layer already
                    // had.
                    PhotoGestureListener gestureListener = new PhotoGestureListener(mFragment, mWidthScreen);
                    gestureListener.setChoice(choice);
                    layer.setOnTouchListener(gestureListener);
                }
            };
            // Lets the skin decide which layers report touches and with which choice.
            skin.detectOnTouch();
        }
    }


    /**
     * To set today date
     * @param todayDate today date
     */
    public void setTodayDate(Date todayDate) {
        // Affects only sets built after this call; skins already built keep the date they were
        // given.
        mTodayDate = todayDate;
    }

}
