package mobi.cylerix.instafood.model;

import android.os.Handler;
import android.os.Looper;

import mobi.cylerix.instafood.events.TimerEvent;
import mobi.cylerix.instafood.managers.BroadcastManager;

/**
 * The clock of the camera screen: once started, sends a TimerEvent at the start of every minute
 * (on the main thread), so that the timestamp and the skin texts show the current time.
 */
public class TimerModel {

	private static final long TICK_PERIOD = 60 * 1000;

	private Handler mHandler;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			BroadcastManager.sendBroadcast(new TimerEvent());
			scheduleTick();
		}
	};

	/**
	 * Starts the ticks; a second call keeps the running clock.
	 */
	public synchronized void start() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
			scheduleTick();
		}
	}

	private void scheduleTick() {
		long now = System.currentTimeMillis();
		mHandler.postDelayed(mTick, TICK_PERIOD - (now % TICK_PERIOD));
	}
}
