/*
 * Builds one page of an offer-list request from the constructor's values, fetches it over HTTP and
 * reports the outcome through abstract hooks that a subclass implements. request() sets the order:
 * onStart, then buildRequestUrl validates and encodes the parameters, then fetchList, then one of
 * onInvalidUrl, onListFailed or onListLoaded, and onFinish last.
 */
package net.evlara.android.os.request;

import android.content.Context;

import net.evlara.android.lib.ad.net.url.UrlBuilder;
import net.evlara.android.lib.common.log.Logger;
import net.evlara.android.lib.common.net.http.HttpClient;
import net.evlara.android.lib.util.crypto.ParamEncoder;
import net.evlara.android.lib.util.http.request.option.RequestOptions;
import net.evlara.android.lib.util.text.StringUtils;
import net.evlara.android.os.config.ServerUrls;

public abstract class OwListRequest {
	protected Context context;
	int page;
	int count;
	int rtype;
	/**
	 * For showMode, dataType and sortType, -1 means the parameter is left out of the query.
	 */
	int showMode;
	int dataType;
	int sortType;

	public OwListRequest(Context context, int page, int count, int rtype,
			int showMode, int dataType, int sortType) {
		try {
			// Keeps the application context when it can and falls back to the context passed in if
			// that lookup throws.
			this.context = context.getApplicationContext();
		} catch (Exception e) {
			this.context = context;
		}
		this.page = page;
		this.count = count;
		this.rtype = rtype;
		this.showMode = showMode;
		this.dataType = dataType;
		this.sortType = sortType;
	}

	private String fetchList(String url) {
		RequestOptions config = new RequestOptions();
		config.setModule("wl");
		// Page 1 uses a different action name from later pages; page 0 or less never gets here
		// because validation rejects it first.
		config.setAction(this.page <= 1 ? "a_w_req"
				: "a_w_np");
		config.setExpire(600);

		return HttpClient.get(this.context, url, config);
	}

	/**
	 * Returns null when validation fails or any step throws, since the catch drops the error.
	 * Example: page 2, count 20, rtype 1, showMode -1, dataType 2, sortType -1 gives
	 * "p=2&n=20&rtype=1&dtype=2" before encoding.
	 */
	private String buildRequestUrl() {
		String url = null;

		try {
			if (!isParamsValid()) {
				Logger.error("request ow's lists params error!");
				return null;
			}

			StringBuffer params = new StringBuffer(512);
			params.append("p=");
			params.append(this.page);
			params.append("&n=");
			params.append(this.count);
			params.append("&rtype=");
			params.append(this.rtype);
			if (this.showMode != -1) {
				params.append("&nshw=");
				params.append(this.showMode);
			}
			if (this.dataType != -1) {
				params.append("&dtype=");
				params.append(this.dataType);
			}
			if (this.sortType != -1) {
				params.append("&sp=");
				params.append(this.sortType);
			}

			String finalParams = ParamEncoder.encode(params.toString());
			url = UrlBuilder.build(this.context,
					ServerUrls.getOfferListUrl(), finalParams,
					600);
		} catch (Throwable e) {
		}

		return url;
	}

	/**
	 * Allowed: page and count at least 1, rtype 1 to 4, showMode -1, 0 or 1, dataType and sortType
	 * -1, 1 or 2.
	 */
	private boolean isParamsValid() {
		return this.page >= 1
				&& this.count >= 1
				&& (this.rtype <= 4 && this.rtype >= 1)
				&& (this.showMode == -1 || this.showMode == 0 || this.showMode == 1)
				&& (this.dataType == -1 || this.dataType == 1 || this.dataType == 2)
				&& (this.sortType == -1 || this.sortType == 1 || this.sortType == 2);
	}

	public void request() {
		try {
			onStart();

			String url = buildRequestUrl();
			if (StringUtils.isEmpty(url)) {
				Logger.error("request url invalid");
				onInvalidUrl();
				return;
			}

			String result = fetchList(url);
			if (StringUtils.isEmpty(result)) {
				Logger.error("request ow list failed");
				onListFailed();
			} else {
				Logger.info("request ow list success");
				onListLoaded(result);
			}
		} catch (Throwable e) {
		} finally {
			// Runs even when a hook or the fetch throws, because the Throwable is caught and
			// dropped above.
			onFinish();
		}
	}

	protected abstract void onStart();

	protected abstract void onListLoaded(String result);

	protected abstract void onInvalidUrl();

	protected abstract void onListFailed();

	protected abstract void onFinish();
}
