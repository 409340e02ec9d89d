package mobi.cylerix.instafood.gallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.LinkedList;

/**
 * Runs the gallery's background work one task at a time per kind (thumbnails, big pictures,
 * skins), the three kinds side by side on the shared pool. A task reports its end with the
 * matching remove call, which starts the next one queued. Must be used on the main thread.
 */
public class GalleryTaskManager {

	private final TaskQueue<Object, Bitmap[]> mSmallBitmaps = new TaskQueue<Object, Bitmap[]>();
	private final TaskQueue<Void, Bitmap> mBigBitmaps = new TaskQueue<Void, Bitmap>();
	private final TaskQueue<Void, Boolean> mSkins = new TaskQueue<Void, Boolean>();

	public void runAsyncTasksSmallBitmaps(AsyncTask<Void, Object, Bitmap[]> task) {
		mSmallBitmaps.run(task);
	}

	public void removeAsyncTaskSmallBitmaps() {
		mSmallBitmaps.remove();
	}

	public void runAsyncTasksBigBitmaps(AsyncTask<Void, Void, Bitmap> task) {
		mBigBitmaps.run(task);
	}

	public void removeAsyncTaskBigBitmaps() {
		mBigBitmaps.remove();
	}

	public void runAsyncTasksSkin(AsyncTask<Void, Void, Boolean> task) {
		mSkins.run(task);
	}

	public void removeAsyncTaskSkin() {
		mSkins.remove();
	}

	private static class TaskQueue<Progress, Result> {

		private final LinkedList<AsyncTask<Void, Progress, Result>> mWaiting =
				new LinkedList<AsyncTask<Void, Progress, Result>>();

		private boolean mIsRunning;

		void run(AsyncTask<Void, Progress, Result> task) {
			mWaiting.add(task);
			startNext();
		}

		void remove() {
			mIsRunning = false;
			startNext();
		}

		private void startNext() {
			if (!mIsRunning && !mWaiting.isEmpty()) {
				mIsRunning = true;
				mWaiting.removeFirst().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}
}
