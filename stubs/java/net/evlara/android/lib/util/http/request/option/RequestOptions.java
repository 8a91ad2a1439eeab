// Stand-in for the offer-wall library's HTTP request options.
package net.evlara.android.lib.util.http.request.option;

public class RequestOptions {
	private String module;
	private String action;
	private int expire;

	public void setModule(String module) {
		this.module = module;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}
}
