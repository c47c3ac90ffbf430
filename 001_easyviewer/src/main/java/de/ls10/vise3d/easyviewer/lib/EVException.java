package de.ls10.vise3d.easyviewer.lib;

/**
 * Exception which describes any kind of errors that occurs during invocation
 * of the EasyViewer during the standard process of generating graphics. This does not include
 * dynamic aspects, like picking or processing of events.
 */
public class EVException extends Exception {
 
	/**
	 * Constructs a new EasyViewerException.
	 */
	public EVException() {
		
	}
	
	public EVException(String msg) {
		super(msg);
	}
	
	/**
	 * Wraps a lower-level failure; without a message, the detail message is the cause's toString.
	 */
	public EVException(Throwable cause) {
		super(cause);
	}
	
	public EVException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
