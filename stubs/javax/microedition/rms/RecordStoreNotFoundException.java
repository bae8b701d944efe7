/*
 * Stand-in for the J2ME-on-Android layer's RecordStoreNotFoundException, which no registry serves,
 * declared as MIDP declares it.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

	public RecordStoreNotFoundException() {
	}

	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
