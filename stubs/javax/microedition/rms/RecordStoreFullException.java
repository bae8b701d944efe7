/*
 * Stand-in for the J2ME-on-Android layer's RecordStoreFullException, which no registry serves,
 * declared as MIDP declares it.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {

	public RecordStoreFullException() {
	}

	public RecordStoreFullException(String message) {
		super(message);
	}
}
