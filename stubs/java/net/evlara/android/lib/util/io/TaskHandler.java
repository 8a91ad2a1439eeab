// Stand-in for the offer-wall library's task handler: runs tasks on the main thread.
package net.evlara.android.lib.util.io;

import android.os.Handler;
import android.os.Looper;

public class TaskHandler {
	private static TaskHandler instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized TaskHandler getInstance() {
		if (instance == null) {
			instance = new TaskHandler();
		}
		return instance;
	}

	public boolean post(Runnable run) {
		return this.handler.post(run);
	}
}
