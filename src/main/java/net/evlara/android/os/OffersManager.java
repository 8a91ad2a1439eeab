package net.evlara.android.os;

import android.content.Context;

import net.evlara.android.os.webview.OfferWallWindow;

/**
 * offerWall入口
 */
public class OffersManager {
	private static OffersManager instance;
	private Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call builds the instance; later calls swap in their context, so the wall
	 * opens on the latest caller's.
	 */
	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager(context);
		} else {
			// the wall is a dialog, so it needs the latest activity
			instance.context = context;
		}
		return instance;
	}

	/**
	 * Uses the context from the most recent getInstance call.
	 */
	public void showOffersWall() {
		OfferWallWindow.open(this.context);
	}
}
