/*
 * Loads text assets and turns semicolon-terminated rows of comma-separated numbers into jagged int
 * arrays. readFile returns a whole asset as a String for read2 or readstr to split. Both parsers
 * size the outer array from a count of ';' and each row from the commas before its ';'.
 */
package iec.desertmonster;

import java.io.InputStream;

public class txtStream {
	/**
	 * Reads the asset with one read() sized by available(), decodes the bytes with the platform
	 * default charset, and returns an empty string if opening or reading throws.
	 */
	public static String readFile(String file) {
		byte[] mas;
		String strReturn = "";
		try (InputStream iS = GameMID.gm.getAssets().open(file)) {
			int size = iS.available();
			mas = new byte[size];
			iS.read(mas);
			strReturn = new String(mas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}

	public static int[][] read2(String s) {
		int r = 0;
		int Index = s.indexOf(";");
		// Text up to and including the first ';' is a header and is dropped.
		s = s.substring(Index + 1, s.length());
		String s1 = s;
		// count the rows that follow the header
		while ((s1.indexOf(";") != -1) && (s1.length() > 1)) {
			s1 = s1.substring(s1.indexOf(";") + 1, s1.length());
			r++;
		}
		int masTable[][] = new int[r][];
		r = 0;
		while (s.indexOf(";") != -1) {
			int n = 0;
			String s2 = s;
			// A row with n commas before its ';' gets n+1 slots.
			while ((s2.indexOf(",") < s2.indexOf(";")) && (s2.indexOf(",") >= 0)) {
				s2 = s2.substring(s2.indexOf(",") + 1);
				n++;
			}
			int[] coll = new int[n + 1];
			n = 0;
			// the values are only walked over, the row stays zero-filled
			while (s.indexOf(";") > 0) {
				int cord = s.indexOf(",");
				int next = s.indexOf(";");
				if ((cord < 0) || (cord > next))
					cord = next;
				n++;
				if (cord == next) {
					break;
				}
				s = s.substring(cord + 1);
			}
			masTable[r] = coll;
			// Parsing stops once nothing follows the current row's ';'.
			if (s.length() > s.indexOf(";") + 1) {
				s = s.substring(s.indexOf(";") + 1);
				r++;
			} else
				break;
		}
		return masTable;
	}

	public static int[][] readstr(String s) {
		String ss1 = "";
		String st = s;
		// collect the parts between each ';' and the following ':'
		while (true) {
			int endi = st.indexOf(";");
			if ((endi >= 0) && (st.length() >= 1)) {
				st = st.substring(endi + 1);
				int end2 = st.indexOf(":");
				if ((end2 >= 0) && (st.length() >= 1)) {
					ss1 = ss1 + st.substring(0, end2);
					st = st.substring(end2);
				}
			} else
				break;
		}
		int r = 0;
		int Index = s.indexOf(";");
		st = s.substring(Index + 1);
		int endi = ss1.indexOf(";");
		String s1 = ss1;
		while ((endi != -1) && (s1.length() > 1)) {
			String end = s1.substring(endi - 1, endi);
			s1 = s1.substring(endi + 1);
			r++;
			endi = s1.indexOf(";");
		}
		int masTable[][] = new int[r][];
		r = 0;

		while (true) {
			int endi2 = ss1.indexOf(";");
			if (endi2 != -1) {
				int n = 0;
				String s2 = ss1;
				while ((s2.indexOf(",") < s2.indexOf(";")) && (s2.indexOf(",") >= 0)) {
					s2 = s2.substring(s2.indexOf(",") + 1);
					n++;
				}
				int[] coll = new int[n + 1];
				n = 0;
				while (ss1.indexOf(";") > 0) {
					int cord = ss1.indexOf(",");
					int next = ss1.indexOf(";");
					if ((cord < 0) || (cord > next))
						cord = next;
					String c = ss1.substring(0, cord);
					// Integer.parseInt throws NumberFormatException on an empty or non-numeric
					// value, and this method does not catch it.
					coll[n] = Integer.parseInt(c);
					n++;
					if (cord == next) {
						break;
					}
					ss1 = ss1.substring(cord + 1);
				}
				masTable[r] = coll;
				if (ss1.length() > ss1.indexOf(";") + 1) {
					ss1 = ss1.substring(ss1.indexOf(";") + 1);
					r++;
				} else
					break;
			} else
				break;
		}

		return masTable;
	}
}
