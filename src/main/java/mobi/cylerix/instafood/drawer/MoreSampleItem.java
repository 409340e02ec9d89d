/*
 * Data for one skin row: title, checkbox icon, skin-set id and a badge drawable, where 0 means no
 * badge.
 */
package mobi.cylerix.instafood.drawer;

class MoreSampleItem {

	final MoreListFragment fragment;
	
    public String tag;
    public int iconRes;
    public int newSet;
    public int skinSet;
    
    public MoreSampleItem(MoreListFragment currentFragment, String tag, int iconRes, int skinSet, int newSet) {
    	
    	this.fragment = currentFragment;
    	
        this.tag = tag;
        this.iconRes = iconRes;
        this.skinSet = skinSet;
        this.newSet = newSet;
    }
}
