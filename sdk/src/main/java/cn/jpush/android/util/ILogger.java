/*
 * Logging contract with one method per level from verbose to error, each taking a label and a
 * message, plus verbose and debug variants that carry a Throwable.
 */
package cn.jpush.android.util;

public interface ILogger {
	
	public void verbose(String label, String msg);
	public void debug(String label, String msg);
	public void info(String label, String msg);
	public void warn(String label, String msg);
	public void error(String label, String msg);
	public void verboseWithThrowable(String label, String msg, Throwable t);
	public void debugWithThrowable(String label, String msg, Throwable t);
}
