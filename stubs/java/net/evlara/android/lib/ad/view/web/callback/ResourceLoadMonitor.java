// Stand-in for the offer-wall library's resource load monitor: told when a resource update has finished.
package net.evlara.android.lib.ad.view.web.callback;

import net.evlara.android.lib.common.log.Logger;

public class ResourceLoadMonitor {
	private static ResourceLoadMonitor instance;

	public static synchronized ResourceLoadMonitor getInstance() {
		if (instance == null) {
			instance = new ResourceLoadMonitor();
		}
		return instance;
	}

	public void onUpdateFinished() {
		Logger.info("ow resource update finished");
	}
}
