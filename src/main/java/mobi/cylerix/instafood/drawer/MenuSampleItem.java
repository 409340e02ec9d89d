/*
 * Holds the immutable-by-convention data for one main-menu row: title, icon resource and header
 * text, empty meaning no header.
 */
package mobi.cylerix.instafood.drawer;

class MenuSampleItem {
	final MenuListFragment fragment;
	
    public String tag;
    public int iconRes;
    public String separatorText;
    
    public MenuSampleItem(MenuListFragment currentFragment, String tag, int iconRes, String separatorText) {
    	
    	fragment = currentFragment;
    	
        this.tag = tag;
        this.iconRes = iconRes;
        this.separatorText = separatorText;
    }
}
