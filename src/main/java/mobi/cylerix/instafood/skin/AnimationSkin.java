package mobi.cylerix.instafood.skin;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;

import com.nineoldandroids.view.ViewHelper;

/**
 * Lets the tween engine move views (the skins' backgrounds): tween type 7 is the x position and
 * 8 the y position, in pixels. The engine looks accessors up by superclass, so registering it
 * for View covers every layout.
 */
public class AnimationSkin implements TweenAccessor<View> {

    public static final int POSITION_X = 7;
    public static final int POSITION_Y = 8;

    /**
     * Registers the accessor; must run before the first Tween.to on a view.
     */
    public static void init(FragmentActivity activity) {
        if (Tween.getRegisteredAccessor(View.class) == null) {
            Tween.registerAccessor(View.class, new AnimationSkin());
        }
    }

    @Override
    public int getValues(View target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POSITION_X:
                returnValues[0] = ViewHelper.getX(target);
                return 1;
            case POSITION_Y:
                returnValues[0] = ViewHelper.getY(target);
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setValues(View target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_X:
                ViewHelper.setX(target, newValues[0]);
                break;
            case POSITION_Y:
                ViewHelper.setY(target, newValues[0]);
                break;
            default:
                break;
        }
    }
}
