/*
 * Persists strings, booleans, ints, longs and int arrays in MIDP record stores, keeping one store
 * open at a time. Every public method first goes through OpenRMS, which reuses the open store when
 * the name matches and otherwise closes it and opens or creates the named one. The store then
 * stays open until closeRMS or a call for a different name. Numbers are stored as fixed-width
 * little-endian base-128 digits, 5 per int and 9 per long, built by toByteArray and decoded by
 * bytesToInt and bytesToLong. Most methods keep everything in record 1, while the int-array
 * methods use record 2 or one record per array.
 */
package iec.desertmonster;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class IECRecordStore {

	/**
	 * The shared open store. Each public method overwrites it with OpenRMS's result, so it is null
	 * after a failed open or after closeRMS.
	 */
	private RecordStore rs;
	/**
	 * Name of the open store, compared case-insensitively. It is reset to empty on close so that
	 * the next OpenRMS reopens.
	 */
	private String lastRMS_name="";
	/**
	 * Radix of the number encoding. Each byte holds one digit, n%128, which stays within -127..127
	 * and so fits a signed byte.
	 */
	int BYTE_MAX=128;
	/**
	 * Five base-128 digits span 35 bits, which covers every int value.
	 */
	int bytes_int=5;//int转成数组所需要的byte[]长度
	/**
	 * Nine base-128 digits reach magnitudes up to 2^63-1.
	 */
	int bytes_long=9;//long转成数组所需要的byte[]长度
	
	IECRecordStore(){
		
	}
	/**
	 * 打开rms，名称与上次相同时直接返回当前RecordStore
	 * @param RMS_NAME
	 * @return
	 */
	private  RecordStore OpenRMS(String RMS_NAME) {
		RecordStore rs;
		// A name that differs only in case reuses the open store. The local rs shadows the field,
		// so the cached store is returned through this.rs.
		if(RMS_NAME.equalsIgnoreCase(lastRMS_name)) return this.rs;
		// Only one store is kept open, so switching names closes the previous one first.
		closeRMS();
		rs=null;
		/* Open or create the record store */
		try {
			// The true argument creates the store when it does not exist, so reading an unknown
			// name opens an empty store instead of failing.
			rs = RecordStore.openRecordStore(GameMID.gm, RMS_NAME, true);
			// Set only on success. After a failed open lastRMS_name stays empty and null is
			// returned, so the next call tries to open again.
			lastRMS_name=RMS_NAME;
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
		return rs;
	}

	/**
	 * 关闭RMS
	 */
	public void closeRMS(){
		if(rs!=null)
		try {
			rs.closeRecordStore();
		} catch (RecordStoreNotOpenException e1) {
			e1.printStackTrace();
		} catch (RecordStoreException e1) {
			e1.printStackTrace();
		}
		// Cleared even when closing threw, so the next OpenRMS always opens afresh.
		rs=null;
		lastRMS_name="";
	}

	/**
	 * 判断是否有记录
	 * @return
	 */
	public boolean hasRecord(String file){
		
		rs=OpenRMS(file);
		if(rs==null) return false;
		try {
			if(rs.getNumRecords()>0) return true;
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 返回记录数，没有记录时返回0
	 * @return
	 */
	public int hasRecordNum(String file){
		
		rs=OpenRMS(file);
		if(rs==null) return 0;
		try {
			if(rs.getNumRecords()>0) return rs.getNumRecords();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 从RecorddStore读取记录，未关闭RecordStore
	 * @return
	 * @throws RecordException
	 */
	public String read(String file) throws RecordException{
		

		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			// Only record 1 is read. The bytes are decoded with the platform default charset,
			// matching write(String,String).
			byte[] b = rs.getRecord(1);
			return new String(b);
			
		} catch (InvalidRecordIDException e) {
			// Each RMS exception becomes a RecordException that carries only the exception's class
			// name.
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}

	}
	
	public void write(String file,String msg) throws RecordException{
		// Encodes with the default charset, the same one read uses to decode.
		write(file,msg.getBytes());
	}
	
	public void write(String file,byte[] msg) throws RecordException{
		
		
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			// Record 1 is overwritten in place whenever the store has any record. An empty store
			// gets the bytes appended, which makes them record 1.
			if(rs.getNumRecords()>0){
				rs.setRecord(1, msg, 0, msg.length);
			}else{
				rs.addRecord(msg, 0, msg.length);
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}

	
	public void writeBoolean(String file,boolean msg) throws RecordException{
		
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			if(rs.getNumRecords()>0){
				// true is stored as byte 1 and false as byte 0.
				if(msg)
				rs.setRecord(1, new byte[]{1}, 0, 1);
				else
					rs.setRecord(1, new byte[1], 0, 1);
			}else{
				if(msg)
				rs.addRecord(new byte[]{1}, 0, 1);
				else
				rs.addRecord(new byte[1], 0, 1);
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}
	
	public void addBoolean(String file,boolean msg) throws RecordException{
		
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			// An empty store is handed to writeBoolean, so the first flag becomes index 0.
			if(rs.getNumRecords()==0) {
				writeBoolean(file,msg);
				return;
			}
			byte[] b = rs.getRecord(1);
			
			// Copies record 1 into an array one byte longer and puts the new flag last. For
			// example, with three flags already stored the new one gets index 3.
			byte[] temp=new byte[b.length+1];
			for(int i=0;i<b.length;i++)
			temp[i]=b[i];
			if(msg)
				temp[b.length]=1;
				else
			temp[b.length]=0;
				rs.setRecord(1, temp, 0, temp.length);
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}
	
	public boolean readBoolean(String file,int id) throws RecordException{
		
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			
			if(rs.getNumRecords()>0){
				byte[] b = rs.getRecord(1);
				// id is a zero-based byte index, and any byte other than 1 reads as false. An
				// index past the end, or an empty store, falls through to the exception.
				if(id<b.length){
					return b[id]==1;
				}
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
		
		throw new RecordException("Record not found");
	}
	public void writeInt(String file,int i) throws RecordException{
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			
			// Always exactly 5 bytes. For example, 300 becomes {44,2,0,0,0}, because 300 = 44 +
			// 2*128.
			byte[] b=toByteArray(i, bytes_int);
			if(rs.getNumRecords()>0){
				rs.setRecord(1, b, 0, bytes_int);
			}else{
				rs.addRecord(b, 0, bytes_int);
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}
	/**
	 * 将整数追加到1号记录的末尾，与writeInt不同之处在于不覆盖已有数据
	 * @param file 保存文件名
	 * @param i 整数
	 * @throws RecordException
	 */
	public void addInt(String file,int i) throws RecordException{
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			if(rs.getNumRecords()==0) {
				
				writeInt(file,i);
				return;
			}
			byte[] b = rs.getRecord(1);
			
			// Rounds the current length up to whole 5-byte slots and adds one slot. Length 5 gives
			// 10; length 7 gives 15, with bytes 7 to 9 left zero. The new int fills the last 5
			// bytes.
			byte[] temp=new byte[(((rs.getRecord(1).length-1)/bytes_int+1+1)*bytes_int)];
			int m;
			for(m=0;m<b.length;m++)
				temp[m]=b[m];
			// Uses the same digit loop as toByteArray, written straight into the last slot.
			for(m=0;m<bytes_int;m++){
				 
				temp[temp.length-bytes_int+m]=(byte)(i%BYTE_MAX);
				i/=BYTE_MAX;
			}
			
			rs.setRecord(1, temp, 0, temp.length);
			
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}
	public int readInt(String file,int id) throws RecordException{
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			
			
			if(rs.getNumRecords()>0){
				byte[] b = rs.getRecord(1);
				// id counts 5-byte slots from 0. A 10-byte record holds ids 0 and 1, and a
				// trailing partial slot is ignored.
				if(id<b.length/bytes_int){
					int start=(id)*bytes_int;
					return bytesToInt(b,start);
				}
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
		throw new RecordException("Record not found");
	}
	/**
	 * 写长整型数据
	 * @param file
	 * @param i
	 * @throws RecordException
	 */
	public void writeLong(String file,long i) throws RecordException{
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			
			// Fixed 9-byte encoding of the long, overwriting record 1 or creating it.
			byte[] b=toByteArray(i, bytes_long);
			if(rs.getNumRecords()>0){
				rs.setRecord(1, b, 0, bytes_long);
			}else{
				rs.addRecord(b, 0, bytes_long);
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}
	/**
	 * 将长整型追加到1号记录的末尾，与writeLong不同之处在于不覆盖已有数据
	 * @param file
	 * @param i
	 * @throws RecordException
	 */
	public void addLong(String file,long i) throws RecordException{
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			if(rs.getNumRecords()==0) {
				writeLong(file,i);
				return;
			}
			byte[] b = rs.getRecord(1);
			
			// Same slot arithmetic as addInt with 9-byte slots. Length 9 gives 18, and the new
			// long fills bytes 9 to 17.
			byte[] temp=new byte[(((rs.getRecord(1).length-1)/bytes_long+1+1)*bytes_long)];
			int m;
			for(m=0;m<b.length;m++)
				temp[m]=b[m];
			for(m=0;m<bytes_long;m++){
				 
				temp[temp.length-bytes_long+m]=(byte)(i%BYTE_MAX);
				i/=BYTE_MAX;
			}
			
			rs.setRecord(1, temp, 0, temp.length);
			
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}
	/**
	 * 读长整型数据
	 * @param file
	 * @param id
	 * @return
	 * @throws RecordException
	 */
	public long readLong(String file,int id) throws RecordException{
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {
			
			
			if(rs.getNumRecords()>0){
				byte[] b = rs.getRecord(1);
				// id counts 9-byte slots from 0, so start is id*9.
				if(id<b.length/bytes_long){
					int start=(id)*bytes_long;
					return bytesToLong(b,start);
				}
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
		throw new RecordException("Record not found");
	}
	/**
	 * 将int数组储存为1号记录：数组长度。2号记录：数组内容，每个数值按BYTE_MAX进制转换为bytes_int个字节
	 * @param intArray
	 * @throws RecordException 
	 */
	public void writeIntArray(String file,int[] intArray) throws RecordException {
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("RMS is not exist!");
		try {

			// Record 1 holds the element count as one 5-byte int. Record 2 holds the elements back
			// to back, with element m at offset 5*m.
			byte[] b_length=toByteArray(intArray.length, bytes_int);
			byte[] b=new byte[intArray.length*bytes_int];
			int m,n;
			for(m=0;m<intArray.length;m++){
				byte[] temp=toByteArray(intArray[m], bytes_int);
				for(n=0;n<temp.length;n++){
					b[bytes_int*m+n]=temp[n];
				}
			}

			// When any record is present, both records 1 and 2 are overwritten, so record 2 must
			// already exist. An empty store gets them added in order, which gives them IDs 1 and
			// 2.
			if(rs.getNumRecords()>0){
				rs.setRecord(1, b_length, 0, bytes_int);
				rs.setRecord(2, b, 0, b.length);
			}else{
				rs.addRecord(b_length, 0, bytes_int);
				rs.addRecord(b, 0, b.length);
			}
		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
	}
	/**
	 * 将一个长整型转换为byte[].长度为bytes_to_split，即byte[]的长度
	 * @param i
	 * @param bytes_to_split
	 * @return
	 */
	private byte[] toByteArray(long i,int bytes_to_split){
		byte[] b=new byte[bytes_to_split];
		// Little-endian, with the lowest base-128 digit first. Java's % keeps the sign, so
		// negative values give negative digits; for example, -1 becomes {-1,0,0,...}.
		for(int m=0;m<bytes_to_split;m++){
			b[m]=(byte)(i%BYTE_MAX);
			i/=BYTE_MAX;
		}
		return b;
	}
	
	/**
	 * 将一个integer转换为byte[].长度为bytes_to_split，即byte[]的长度
	 * @param i
	 * @param bytes_to_split
	 * @return
	 */
	private byte[] toByteArray(int i,int bytes_to_split){
		byte[] b=new byte[bytes_to_split];
		for(int m=0;m<bytes_to_split;m++){
			// Values wider than bytes_to_split digits lose their high digits here.
			b[m]=(byte)(i%BYTE_MAX);
			i/=BYTE_MAX;
		}
		return b;
	}
	
	/**
	 * 将长度为bytes_int的字节数组转换为一个整型数据
	 * @param b	字节数组
	 * @param start 要转换的字节数组起始位置
	 * @return	整型
	 */
	private int bytesToInt(byte[] b,int start){
		int IntResult=0;
		int IntTime=1;
		// Sums digit*128^m, inverting toByteArray: {44,2,0,0,0} yields 44 + 2*128 = 300. Needs 5
		// bytes starting at start.
		for(int m=0;m<bytes_int;m++){
			IntResult+=b[start+m]*IntTime;
			IntTime*=BYTE_MAX;
		}
		return IntResult;
	}
	/**
	 * 将长度为bytes_long的字节数组转换为一个长整型数据
	 * @param b	字节数组
	 * @param start 要转换的字节数组起始位置
	 * @return	长整型
	 */
	private long bytesToLong(byte[] b,int start){
		long IntResult=0;
		long IntTime=1;
		// IntTime is a long, so each byte is widened to long before the multiplication.
		for(int m=0;m<bytes_long;m++){
			IntResult+=b[start+m]*IntTime;
			IntTime*=BYTE_MAX;
		}
		return IntResult;
	}
	/**
	 * 读取int数组
	 * @return
	 * @throws RecordException
	 */
	public int[] readIntArray(String file) throws RecordException{
		rs=OpenRMS(file);
		if(rs==null) throw new RecordException("Record not found");
		try {
			// Needs at least two records: the count and the data.
			if(rs.getNumRecords()>1){
				int[] array=new int[bytesToInt(rs.getRecord(1),0)];
				// Record 2 is fetched again for every element.
				for(int m=0;m<array.length;m++)
					array[m]=bytesToInt(rs.getRecord(2),bytes_int*m);
				return array;
			}

		} catch (RecordStoreNotOpenException e) {
			throw new RecordException("RecordStoreNotOpenException");
		}catch (InvalidRecordIDException e) {
			throw new RecordException("InvalidRecordIDException");
		} catch (RecordStoreException e) {
			throw new RecordException("RecordStoreException");
		}
		throw new RecordException("Record not found");
	}

	/**
	 * Encodes data like record 2 of writeIntArray, but stores it at record id with no length
	 * prefix, so readers must supply the count. The record is overwritten when id already exists;
	 * otherwise the bytes are appended as the next ID, which equals id only when id is one past
	 * the current count.
	 */
	public void saveIntArry(String file,int id,int[] data){
		rs=OpenRMS(file);
		if(rs==null) return ;
		try {
			byte[] b = new byte[data.length*bytes_int];
			for(int m=0;m<data.length;m++){
				byte[] temp=toByteArray(data[m], bytes_int);
				for(int n=0;n<temp.length;n++){
					b[bytes_int*m+n]=temp[n];
				}
			}

			if(rs.getNumRecords()>=id){
				rs.setRecord(id, b, 0, b.length);
			}else{				
				rs.addRecord(b, 0, b.length);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void saveIntArrys(String file,Vector data){
		rs=OpenRMS(file);
		if(rs==null) return ;
		// Element i goes to record i+1, and each element must be an int[]. Records beyond the
		// vector's size are left unchanged.
		for(int i=0;i<data.size();i++){
			saveIntArry(file,i+1,(int[])data.elementAt(i));
		}
	}
	public int[] readIntArray(String file,int id,int n){
		rs=OpenRMS(file);
		// Allocated before the store check, so a failed open returns all zeros. A read error
		// returns whatever was decoded before the failure.
		int[] array=new int[n];
		try {
		if(rs==null)
			return array;
		for(int j=0;j<array.length;j++)
			array[j]=bytesToInt(rs.getRecord(id),bytes_int*j);
		return array;
		}catch(Exception e){
			e.printStackTrace();
		}
		return array;
	}
	public int[][] readIntArrays(String file,int n){
		rs=OpenRMS(file);
		int[][] array=null;
		
		try {
		if(rs==null) return array;
		// One row per record, each holding n ints decoded from record i+1. Returns null when the
		// store cannot be opened.
		array=new int[rs.getNumRecords()][n];
		System.out.println("rs的大小是:"+rs.getNumRecords());
		for(int i=0;i<array.length;i++)
			for(int j=0;j<array[i].length;j++)
			array[i][j]=bytesToInt(rs.getRecord(i+1),bytes_int*j);
		return array;
		}catch(Exception e){
			e.printStackTrace();
		}
		return array;
	}
	
	
/**
 * Inner non-static class, so instances are tied to an enclosing IECRecordStore. Messages hold only
 * an RMS exception class name or a short text.
 */
class RecordException extends Exception{

	public RecordException(String message) {
		super(message);
	}
}
}
