/*
 * Reruns setSelectedItemBySkinSet with the same skin-set id when it is posted after an earlier
 * attempt failed.
 */
package mobi.cylerix.instafood.drawer;

class SelectSkinSetRunnable implements Runnable {

	final MoreListFragment fragment;
	final int skinSet;
	
	SelectSkinSetRunnable(MoreListFragment currentFragment, int currentSkinSet) {
		
		fragment = currentFragment;
		skinSet = currentSkinSet;
	}
	
	@Override
	public void run() {
		
		fragment.setSelectedItemBySkinSet(skinSet);
	}
}
