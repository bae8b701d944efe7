/*
 * Stand-in for the J2ME-on-Android layer's InvalidRecordIDException, which no registry serves,
 * declared as MIDP declares it.
 */
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {

	public InvalidRecordIDException() {
	}

	public InvalidRecordIDException(String message) {
		super(message);
	}
}
