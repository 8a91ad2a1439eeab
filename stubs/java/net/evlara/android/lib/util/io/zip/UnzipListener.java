// Stand-in for the offer-wall library's unzip listener.
package net.evlara.android.lib.util.io.zip;

public interface UnzipListener {
	void onStart();

	void onProgress(int percent);

	void onComplete(int total, int success);

	void onError();
}
