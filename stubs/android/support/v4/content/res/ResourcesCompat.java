/*
 * Stand-in for support-v4's ResourcesCompat (android.support.v4.content.res), which ShowcaseView
 * 5.4.3 calls but support-v4 r7, the version this app is built on, does not have: only the member
 * ShowcaseView calls.
 */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    /**
     * The drawable styled by the theme where the platform supports it (API 21), else unstyled.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        if (Build.VERSION.SDK_INT >= 21) {
            return res.getDrawable(id, theme);
        }
        return res.getDrawable(id);
    }
}
