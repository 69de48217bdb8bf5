package com.dratelor.retail.request;

public interface LogOutCallback {

	/**
	 * Called with an action name, key, info and its log path.
	 */
	void logOutFile(String actionName, String logKey, String logInfo, String logPath_EE);
}
