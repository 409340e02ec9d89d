package mobi.cylerix.instafood.share;

import java.util.Comparator;

/**
 * Most used provider first. Providers used equally keep their order, since the sort is stable.
 */
public class ShareComparator implements Comparator<ShareLogicModel> {

	@Override
	public int compare(ShareLogicModel lhs, ShareLogicModel rhs) {
		int lhsValue = lhs.mCounter.getValue();
		int rhsValue = rhs.mCounter.getValue();

		return (lhsValue > rhsValue) ? -1 : ((lhsValue == rhsValue) ? 0 : 1);
	}
}
