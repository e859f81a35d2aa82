/*
 * Builds a Typeface by first trying an asset font path and then, if that yields nothing, a system
 * font family name. It then applies an optional style by name. If neither source produces a
 * typeface the result is null. StyleOwn maps style names, compared without regard to case, to
 * Typeface style constants.
 */
package eu.wellevex.sdklite.video.font;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
	private static final String TAG = FontLoader.class.getName(); 
	
	/**
	 * A null styleFont keeps the loaded typeface as it is, while an unknown style name applies
	 * NORMAL.
	 */
	public static Typeface loadFontStyle(String fontPath, String fontFamily, String styleFont, Context context) {
		Typeface typeface = null;
		typeface = loadFromFontPath(fontPath, context);

		if(typeface == null) {
			typeface = loadFromFontFamily(fontFamily);
		}
		
		if(typeface != null) {
			if(styleFont != null) {
				typeface = Typeface.create(typeface, StyleOwn.getStyleFont(styleFont));
			}
		} else {
			typeface = null;
		}
		
		return typeface;
	}

	private static Typeface loadFromFontFamily(String fontFamily) {
		if(fontFamily != null) {
			try {
				// Any exception gives null, so a bad family name makes the whole lookup return
				// null.
				return Typeface.create(fontFamily, Typeface.NORMAL);
			} catch (Exception e) {
				return null;
			}
		}
		
		return null;
	}

	private static Typeface loadFromFontPath(String fontPath, Context context) {
		if(fontPath != null) {
			try {
				// Any exception, such as a missing asset, returns null so that the family name is
				// tried next.
				return Typeface.createFromAsset(context.getAssets(),fontPath );
			} catch (Exception e) {
				return null;
			}
		}
		
		return null;
	}
	
	public enum StyleOwn {
		NORMAL ("normal", Typeface.NORMAL),
		BOLD ("bold", Typeface.BOLD),
		ITALIC ("italic", Typeface.ITALIC),
		BOLD_ITALIC ("bold-italic", Typeface.BOLD_ITALIC);
		
		private String styleName;
		private int styleId;
		
		private StyleOwn(String styleName, int styleId) {
			this.styleName = styleName;
			this.styleId = styleId;
		}
		
		public int getStyleId() {
			return styleId;
		}
		
		public String getStyleName() {
			return styleName;
		}
		
		public static int getStyleFont(String styleName) {
			if(styleName != null) {
				for(StyleOwn styleOwn : values()) {
					// Both sides are upper-cased, so "Bold-Italic" matches BOLD_ITALIC.
					if(styleOwn.getStyleName().toUpperCase().equals(styleName.toUpperCase())) {
						return styleOwn.getStyleId();
					}
				}
			}
			
			return Typeface.NORMAL;
		}
	}
}
