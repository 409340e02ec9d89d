package mobi.cylerix.instafood.settings;

/**
 * Enums shared by the skins, the gestures and the share code.
 */
public final class Constants {

	/**
	 * The share targets, one per share button (its tag).
	 */
	public static enum shareAction {
		MAIN,
		FACEBOOK,
		MAIL,
		MMS,
		GOOGLE_PLUS,
		GALLERY,
		INSTAGRAM,
		FOURSQUARE,
		WHATSAPP,
		SNAPCHAT,
		TWITTER,
		FLICKR,
		WEIBO_SINA,
		WEIBO_TC,
		YOU_TUBE
	}

	/**
	 * Lock state of a skin. The integers of the *_available_share resource arrays are the
	 * ordinals: 0 ENABLED, 1 DISABLED, 2 ONLY_INSTAPLACE, 3 UNLOCK_FACEBOOK.
	 */
	public static enum shareState {
		ENABLED,
		DISABLED,
		ONLY_INSTAPLACE,
		UNLOCK_FACEBOOK;

		/**
		 * A value outside the known states gives DISABLED, so an unknown state stays locked.
		 */
		public static shareState fromInteger(int value) {
			shareState[] states = values();
			if (value >= 0 && value < states.length) {
				return states[value];
			}
			return DISABLED;
		}
	}

	/**
	 * What a tap on a touched skin layer does (see PhotoGestureListener).
	 */
	public static enum detectClickSkin {
		SET_TEXT,
		SET_KERNING_TEXT,
		SET_CITY,
		SET_GOOGLE,
		SET_FACEBOOK,
		SET_UNITS,
		OPEN_MUSIC_PLAYER
	}

	private Constants() {
	}

	/**
	 * The label of a share target, used for analytics and stored with queued offline shares.
	 */
	public static String getShareAction(shareAction action) {
		if (action == null) {
			return "";
		}

		switch (action) {
		case MAIN:
			return "Main";
		case FACEBOOK:
			return "Facebook";
		case MAIL:
			return "Mail";
		case MMS:
			return "MMS";
		case GOOGLE_PLUS:
			return "Google+";
		case GALLERY:
			return "Gallery";
		case INSTAGRAM:
			return "Instagram";
		case FOURSQUARE:
			return "Foursquare";
		case WHATSAPP:
			return "WhatsApp";
		case SNAPCHAT:
			return "Snapchat";
		case TWITTER:
			return "Twitter";
		case FLICKR:
			return "Flickr";
		case WEIBO_SINA:
			return "Weibo Sina";
		case WEIBO_TC:
			return "Weibo Tencent";
		case YOU_TUBE:
			return "YouTube";
		default:
			return action.name();
		}
	}
}
