package com.example.mashhad;

/**
 * Arabic-script shaping for platforms that draw Arabic letters without joining them. Convert
 * swaps each Arabic or Persian letter for its presentation form (isolated, final, initial or
 * medial) chosen from its neighbours; every other character stays as it is and nothing is
 * reordered.
 */
public class Farsi {

	/**
	 * One row per letter: the letter, its isolated presentation form and how many forms it has.
	 * The forms follow each other in the order isolated, final, initial, medial. One form means
	 * the letter never joins (hamza); two forms mean it joins only the letter before it.
	 */
	private static final char[][] FORMS = {
		{ '\u0621', '\uFE80', 1 }, // ء
		{ '\u0622', '\uFE81', 2 }, // آ
		{ '\u0623', '\uFE83', 2 }, // أ
		{ '\u0624', '\uFE85', 2 }, // ؤ
		{ '\u0625', '\uFE87', 2 }, // إ
		{ '\u0626', '\uFE89', 4 }, // ئ
		{ '\u0627', '\uFE8D', 2 }, // ا
		{ '\u0628', '\uFE8F', 4 }, // ب
		{ '\u0629', '\uFE93', 2 }, // ة
		{ '\u062A', '\uFE95', 4 }, // ت
		{ '\u062B', '\uFE99', 4 }, // ث
		{ '\u062C', '\uFE9D', 4 }, // ج
		{ '\u062D', '\uFEA1', 4 }, // ح
		{ '\u062E', '\uFEA5', 4 }, // خ
		{ '\u062F', '\uFEA9', 2 }, // د
		{ '\u0630', '\uFEAB', 2 }, // ذ
		{ '\u0631', '\uFEAD', 2 }, // ر
		{ '\u0632', '\uFEAF', 2 }, // ز
		{ '\u0633', '\uFEB1', 4 }, // س
		{ '\u0634', '\uFEB5', 4 }, // ش
		{ '\u0635', '\uFEB9', 4 }, // ص
		{ '\u0636', '\uFEBD', 4 }, // ض
		{ '\u0637', '\uFEC1', 4 }, // ط
		{ '\u0638', '\uFEC5', 4 }, // ظ
		{ '\u0639', '\uFEC9', 4 }, // ع
		{ '\u063A', '\uFECD', 4 }, // غ
		{ '\u0641', '\uFED1', 4 }, // ف
		{ '\u0642', '\uFED5', 4 }, // ق
		{ '\u0643', '\uFED9', 4 }, // ك
		{ '\u0644', '\uFEDD', 4 }, // ل
		{ '\u0645', '\uFEE1', 4 }, // م
		{ '\u0646', '\uFEE5', 4 }, // ن
		{ '\u0647', '\uFEE9', 4 }, // ه
		{ '\u0648', '\uFEED', 2 }, // و
		{ '\u0649', '\uFEEF', 2 }, // ى
		{ '\u064A', '\uFEF1', 4 }, // ي
		{ '\u067E', '\uFB56', 4 }, // پ
		{ '\u0686', '\uFB7A', 4 }, // چ
		{ '\u0698', '\uFB8A', 2 }, // ژ
		{ '\u06A9', '\uFB8E', 4 }, // ک
		{ '\u06AF', '\uFB92', 4 }, // گ
		{ '\u06CC', '\uFBFC', 4 }, // ی
	};

	/**
	 * The alefs that fuse with a preceding lam, and the isolated form of each lam-alef ligature
	 * (its final form is the next code point).
	 */
	private static final String ALEFS = "\u0622\u0623\u0625\u0627"; // آ أ إ ا
	private static final char[] LAM_ALEF = { '\uFEF5', '\uFEF7', '\uFEF9', '\uFEFB' };
	private static final char LAM = '\u0644';

	public static String Convert(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char[] row = find(c);
			if (row == null) {
				out.append(c);
				continue;
			}
			// The previous letter joins this one only if it can join forward (four forms).
			boolean joins_prev = i > 0 && forms(text.charAt(i - 1)) == 4;
			if (c == LAM && i + 1 < text.length() && ALEFS.indexOf(text.charAt(i + 1)) >= 0) {
				out.append((char) (LAM_ALEF[ALEFS.indexOf(text.charAt(i + 1))] + (joins_prev ? 1 : 0)));
				// The alef is part of the ligature now.
				i++;
				continue;
			}
			if (row[2] == 1) {
				out.append(row[1]);
			} else if (row[2] == 2) {
				out.append((char) (row[1] + (joins_prev ? 1 : 0)));
			} else {
				boolean joins_next = i + 1 < text.length() && forms(text.charAt(i + 1)) > 1;
				// isolated 0, final 1, initial 2, medial 3
				out.append((char) (row[1] + (joins_prev ? 1 : 0) + (joins_next ? 2 : 0)));
			}
		}
		return out.toString();
	}

	private static char[] find(char c) {
		for (char[] row : FORMS) {
			if (row[0] == c)
				return row;
		}
		return null;
	}

	/**
	 * The number of forms of a letter, 0 for anything that is not a letter of the table.
	 */
	private static int forms(char c) {
		char[] row = find(c);
		return row == null ? 0 : row[2];
	}
}
