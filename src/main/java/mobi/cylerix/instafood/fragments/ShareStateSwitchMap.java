/*
 * Maps each Constants.shareState ordinal to case number 1, 2 or 3 for ONLY_INSTAPLACE,
 * UNLOCK_FACEBOOK and DISABLED. Any other constant keeps 0.
 */
package mobi.cylerix.instafood.fragments;

import mobi.cylerix.instafood.settings.Constants;

class ShareStateSwitchMap {
    static final int[] CASE_BY_ORDINAL = new int[Constants.shareState.values().length];

    static {
        // Each NoSuchFieldError catch lets a constant that is missing at run time leave its slot
        // at 0 instead of failing class initialization.
        try {
            CASE_BY_ORDINAL[Constants.shareState.ONLY_INSTAPLACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_ORDINAL[Constants.shareState.UNLOCK_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_ORDINAL[Constants.shareState.DISABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
