package mobi.cylerix.instafood.interfaces;

/**
 * Called once when an asynchronous step (stopping the recorder, encoding a video) ends.
 */
public interface IOnCompleted {
	public void onCompleted(boolean isOk);
}
