package mobi.cylerix.instafood.interfaces;

/**
 * An object that holds resources (views, threads, listeners, databases) and frees them in
 * release(). A second call must be harmless.
 */
public interface IReleaseable {
	public void release();
}
