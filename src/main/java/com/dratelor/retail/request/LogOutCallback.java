package com.dratelor.retail.request;

public interface LogOutCallback {

	/**
	 * Called with a log line's line info, action, info and extra.
	 */
	void logOutFile(String lineInfo, String action, String info, String extra);
}
