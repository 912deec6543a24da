/*
 * Builds the skins' typefaces from one asset font, fonts/FF_DIN_Pro_Light.otf, with a Typeface
 * style applied. Each style is made once and kept in a static SparseArray, so every getter,
 * whatever family its name gives, returns one of at most four shared objects: normal, bold, italic
 * or bold italic.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * The skins' typefaces: the light face in assets/fonts and its bold, italic and bold italic styles,
 * each made once.
 */
public class FontUtils
{
	/**
	 * Keyed by Typeface style constant; it lives for the whole process.
	 */
	private static final SparseArray<Typeface> sTypefaces = new SparseArray<Typeface>();

	private static Typeface get(Context context, int style)
	{
		// Not synchronized; callers from different threads can each build a typeface for the same
		// style before one is stored.
		Typeface typeface = sTypefaces.get(style);
		if(typeface == null)
		{
			// The asset is read only on a cache miss, and Typeface.create applies the style to it.
			typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/FF_DIN_Pro_Light.otf"), style);
			sTypefaces.put(style, typeface);
		}
		return typeface;
	}

	/**
	 * Each getter below only picks the style: BOLD, NORMAL, ITALIC or BOLD_ITALIC on the same
	 * asset.
	 */
	public static Typeface getDinProCondBlackTypeface(Context context)
	{
		return get(context, Typeface.BOLD);
	}

	public static Typeface getDinProCondBoldTypeface(Context context)
	{
		return get(context, Typeface.BOLD);
	}

	public static Typeface getDinProCondMediumTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getFFDinProBoldTypeface(Context context)
	{
		return get(context, Typeface.BOLD);
	}

	public static Typeface getFFDinProLightTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getFFDinProMediumTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getFFDinProRegularTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getFuturaComExtraBoldTypeface(Context context)
	{
		return get(context, Typeface.BOLD);
	}

	public static Typeface getFuturaCondensedExtraBoldTypeface(Context context)
	{
		return get(context, Typeface.BOLD);
	}

	public static Typeface getGothamBoldTypeface(Context context)
	{
		return get(context, Typeface.BOLD);
	}

	public static Typeface getGothamBookTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getGothamMediumTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getHelveticaLightTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getHelveticaNeueUltralightTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}

	public static Typeface getHeuristicaBoldItalicTypeface(Context context)
	{
		return get(context, Typeface.BOLD_ITALIC);
	}

	public static Typeface getHeuristicaBoldTypeface(Context context)
	{
		return get(context, Typeface.BOLD);
	}

	public static Typeface getHeuristicaItalicTypeface(Context context)
	{
		return get(context, Typeface.ITALIC);
	}

	public static Typeface getLibreBaskervilleItalicTypeface(Context context)
	{
		return get(context, Typeface.ITALIC);
	}

	public static Typeface getRobotoThinTypeface(Context context)
	{
		return get(context, Typeface.NORMAL);
	}
}
