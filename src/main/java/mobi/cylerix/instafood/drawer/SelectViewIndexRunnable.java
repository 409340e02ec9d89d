/*
 * Reruns setSelectedItem with the same row position when it is posted after an earlier attempt
 * failed.
 */
package mobi.cylerix.instafood.drawer;

class SelectViewIndexRunnable implements Runnable {

	final MoreListFragment fragment;
	final int viewIndex;
	
	SelectViewIndexRunnable(MoreListFragment currentFragment, int position) {
		
		fragment = currentFragment;
		viewIndex = position;
		
	}
	
	@Override
	public void run() {
		
		fragment.setSelectedItem(viewIndex);
	}
}
