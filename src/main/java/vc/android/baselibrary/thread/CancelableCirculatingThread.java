package vc.android.baselibrary.thread;

/**
 * Cancelable thread that repeats its work until cancelled.
 */
public class CancelableCirculatingThread extends Thread {

	private volatile boolean cancelled = false;

	/**
	 * <p>
	 * Override this method in subclass.
	 * </p>
	 * */
	public void doWork() {

	}

	public void setCancelled(boolean cancelFlag) {
		this.cancelled = cancelFlag;
	}
	
	@Override
	public void run() {
		super.run();

		// Checked only between doWork calls; a running call finishes before the loop stops.
		while (!cancelled) {
			this.doWork();
		}
	}
}
