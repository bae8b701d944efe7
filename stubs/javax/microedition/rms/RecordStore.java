/*
 * Stand-in for the J2ME-on-Android layer's RecordStore, which no registry serves: a small working
 * replacement. Each store keeps its records, numbered from 1, in a file in the app's files
 * folder, written on each change, so that it outlives a restart. Opening a store that is open
 * already gives the same store; it closes when it has been closed as often as it was opened.
 */
package javax.microedition.rms;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordStore {

	private static final Map<File, RecordStore> openStores = new HashMap<File, RecordStore>();

	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();
	private int openCount;

	private RecordStore(File file) {
		this.file = file;
	}

	public static RecordStore openRecordStore(Context context, String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		File file = new File(context.getFilesDir(), recordStoreName + ".rms");
		synchronized (openStores) {
			RecordStore store = openStores.get(file);
			if (store == null) {
				if (!file.exists() && !createIfNecessary) {
					throw new RecordStoreNotFoundException(recordStoreName);
				}
				store = new RecordStore(file);
				store.load();
				openStores.put(file, store);
			}
			store.openCount++;
			return store;
		}
	}

	public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			if (--openCount == 0) {
				openStores.remove(file);
			}
		}
	}

	public synchronized int getNumRecords() throws RecordStoreNotOpenException {
		checkOpen();
		return records.size();
	}

	public synchronized byte[] getRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		checkOpen();
		// An empty record comes back here as an empty array, while MIDP's RecordStore returns null
		// for a record with no data.
		return record(recordId).clone();
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, RecordStoreFullException {
		checkOpen();
		record(recordId);
		records.set(recordId - 1, Arrays.copyOfRange(newData, offset, offset + numBytes));
		save();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
		checkOpen();
		// Null data throws a NullPointerException here, whereas MIDP's addRecord accepts null to
		// add an empty record.
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
		return records.size();
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		if (openCount == 0) {
			throw new RecordStoreNotOpenException(file.getName());
		}
	}

	private byte[] record(int recordId) throws InvalidRecordIDException {
		if (recordId < 1 || recordId > records.size()) {
			throw new InvalidRecordIDException(String.valueOf(recordId));
		}
		return records.get(recordId - 1);
	}

	private void load() throws RecordStoreException {
		if (!file.exists()) {
			return;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.add(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private void save() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] data : records) {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
