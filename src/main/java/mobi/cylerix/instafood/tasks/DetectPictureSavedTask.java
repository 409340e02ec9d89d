package mobi.cylerix.instafood.tasks;

import mobi.cylerix.instafood.camera.CameraPreview;
import mobi.cylerix.instafood.interfaces.IReleaseable;

/**
 * Waits in the background until the camera picture has been written (CameraPreview's
 * IS_PICTURE_SAVE_COMPLETE), then reports on the main thread whether it was saved without
 * errors. A picture that is not written within SAVE_TIMEOUT_MS counts as failed.
 */
public class DetectPictureSavedTask extends AbstractTask<Void, Void, Integer> implements IReleaseable {
	public static final int COMPLETED_IMAGE_SAVED = 1;
	public static final int NOT_COMPLETED_IMAGE_SAVE_FAILED = 2;

	private static final long POLL_INTERVAL_MS = 100;
	private static final long SAVE_TIMEOUT_MS = 20000;

	public interface OnTaskListener {
		public void onCompletedTask(int status);
	}

	private OnTaskListener mOnTaskListener;

	public void setOnTaskListenerListener(OnTaskListener listener) {
		mOnTaskListener = listener;
	}

	@Override
	protected Integer executeCommand() throws InterruptedException {
		long end = System.currentTimeMillis() + SAVE_TIMEOUT_MS;
		while (!CameraPreview.IS_PICTURE_SAVE_COMPLETE) {
			if (isCancelled() || System.currentTimeMillis() > end) {
				return NOT_COMPLETED_IMAGE_SAVE_FAILED;
			}
			Thread.sleep(POLL_INTERVAL_MS);
		}
		return CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS ?
				NOT_COMPLETED_IMAGE_SAVE_FAILED : COMPLETED_IMAGE_SAVED;
	}

	@Override
	protected void onPostExecute(Integer status) {
		super.onPostExecute(status);
		if (mOnTaskListener != null) {
			mOnTaskListener.onCompletedTask(
					(status != null) ? status.intValue() : NOT_COMPLETED_IMAGE_SAVE_FAILED);
		}
	}

	/**
	 * Stops the wait; the listener is not called any more.
	 */
	@Override
	public void release() {
		mOnTaskListener = null;
		cancel(true);
	}
}
