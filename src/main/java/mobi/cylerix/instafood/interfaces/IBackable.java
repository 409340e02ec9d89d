package mobi.cylerix.instafood.interfaces;

/**
 * A screen part that handles the back key itself. Returns true when the key was consumed.
 */
public interface IBackable {
	public boolean onBackPressed();
}
