package mobi.cylerix.instafood.tasks;

import android.os.AsyncTask;

import mobi.cylerix.instafood.utils.APIUtils;

/**
 * An AsyncTask whose work is executeCommand(). The listener hears onStart on the main thread
 * before the work, onBackground on the worker thread as it begins, then onComplete(result) or,
 * if executeCommand threw, onException(e), on the main thread. Nothing is reported after
 * cancel.
 */
public abstract class AbstractTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	public interface onTaskListener<T> {
		public void onStart();
		public void onBackground();
		public void onComplete(T result);
		public void onException(Exception e);
	}

	private onTaskListener<Result> mListener;
	private Exception mException;

	protected abstract Result executeCommand() throws Exception;

	public void setOnTaskListenerListener(onTaskListener<Result> listener) {
		mListener = listener;
	}

	/**
	 * Runs on the shared thread pool, so it does not wait behind other tasks.
	 */
	public void runInParallel() {
		if (APIUtils.hasAPI_11()) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			execute();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mListener != null) {
			mListener.onStart();
		}
	}

	@Override
	protected Result doInBackground(Params... params) {
		onTaskListener<Result> listener = mListener;
		if (listener != null) {
			listener.onBackground();
		}
		try {
			return executeCommand();
		} catch (Exception e) {
			mException = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (mListener != null) {
			if (mException != null) {
				mListener.onException(mException);
			} else {
				mListener.onComplete(result);
			}
		}
	}
}
