package mobi.cylerix.instafood.share;

import mobi.cylerix.instafood.settings.Constants.shareAction;
import mobi.cylerix.instafood.settings.Settings.ShareCounter;

/**
 * One share provider of the share list: its tag, its icon and its stored use counter.
 */
public class ShareLogicModel {

	public shareAction mTag;
	public int mResource;
	public ShareCounter mCounter;

	public ShareLogicModel(shareAction tag, int resource, ShareCounter counter) {
		mTag = tag;
		mResource = resource;
		mCounter = counter;
	}
}
