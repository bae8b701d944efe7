/*
 * Stand-in for the J2ME-on-Android layer's RecordStoreNotOpenException, which no registry serves,
 * declared as MIDP declares it.
 */
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {

	public RecordStoreNotOpenException() {
	}

	public RecordStoreNotOpenException(String message) {
		super(message);
	}
}
