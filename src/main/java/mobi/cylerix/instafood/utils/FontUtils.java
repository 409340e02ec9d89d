/*
 * Loads typefaces from .otf files in the assets fonts folder. Three helpers wrap createTypeface
 * with fixed file names, and each call creates a new Typeface, since nothing is cached.
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.graphics.Typeface;

public final class FontUtils
{
	public final static String			FONT_FF_DIN_PRO_LIGHT 				= "FF_DIN_Pro_Light.otf";
	public final static String			FONT_FF_DIN_PRO_BLACK 				= "FF_DIN_Pro_Black.otf";
	public final static String			FONT_FF_DIN_PRO_MEDIUM 				= "FF_DIN_Pro_Medium.otf";
	
	/**
	 * fontName is resolved under assets/fonts/, so pass a bare file name such as
	 * FONT_FF_DIN_PRO_LIGHT.
	 */
	public static Typeface createTypeface(final Context context, final String fontName)
	{
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
		
		return typeface;
	}
	
	public static Typeface createFFDinProLightTypeface(final Context context)
	{
		Typeface typeface = createTypeface(context, FONT_FF_DIN_PRO_LIGHT);
		
		return typeface;
	}
	
	public static Typeface createFFDinProBlackTypeface(final Context context)
	{
		Typeface typeface = createTypeface(context, FONT_FF_DIN_PRO_BLACK);
		
		return typeface;
	}
	
	public static Typeface createFFDinProMediumTypeface(final Context context)
	{
		Typeface typeface = createTypeface(context, FONT_FF_DIN_PRO_MEDIUM);
		
		return typeface;
	}
}
