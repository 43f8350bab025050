package vc.android.baselibrary.log;

import android.util.Log;

/**
 * Define logger tag.
 **/
public class LoggerUtility {

	private static String logTag = "LibraryLogTAG";

	/**
	 * Get logger tag.
	 * 
	 * @return String
	 * */
	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Print Exception message.
	 * 
	 * @param ex
	 *            exception.
	 * */
	public static void logException(Exception ex) {
		try {
			// Debug level only; a null ex throws here and the catch logs that exception's message.
			Log.d(getLogTag(), "" + ex.toString());
		} catch (Exception loggerExecption) {
			Log.d(getLogTag(), "" + loggerExecption.getMessage());
		}
	}

	/**
	 * Print logger message.
	 * 
	 * @param logMessage
	 *            message.
	 * */
	public static void logMessage(String logMessage) {
		try {
			// Concatenation prints a null message as the text null.
			Log.d(getLogTag(), "" + logMessage);
		} catch (Exception e) {
			logException(e);
		}
	}

}
