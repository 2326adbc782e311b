/*
 * Checked exception that pairs a message with an SDK error code; the message-only constructor
 * leaves the code at SDKErrorCode.UNKNOW_ERROR.
 */
package net.lanralor.sdk.exception;

import net.lanralor.sdk.SDKErrorCode;

public class HttpAccessException extends Exception {

	private static final long serialVersionUID = 1L;
	private int mErrorCode = SDKErrorCode.UNKNOW_ERROR;

	public HttpAccessException(String errorMessage) {
		super(errorMessage);
	}

	public HttpAccessException(int errorCode, String errorMessage) {
		super(errorMessage);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String toString() {
		// Renders two lines, e.g. "errorCode:-3" followed by "errorMessage:" and the message.
		return "errorCode:" + mErrorCode + "\nerrorMessage:" + getMessage();
	}

}
