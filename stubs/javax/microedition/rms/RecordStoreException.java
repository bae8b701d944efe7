/*
 * Stand-in for the J2ME-on-Android layer's RecordStoreException, which no registry serves,
 * declared as MIDP declares it.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

	public RecordStoreException() {
	}

	public RecordStoreException(String message) {
		super(message);
	}
}
