// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Date helpers; UTC unless the method name says local.
 */
public final class DateTools {

	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/** Days of the chronological Julian day count at 1970-01-01T00:00Z. */
	private static final double CJD_EPOCH = 2440588.0;

	private static final double MS_PER_DAY = 86400000.0;

	/** ISO 8601-style tokens and their joda-time pattern. */
	private static final String[][] ISO_TOKENS = { { "YYYY", "yyyy" }, { "DD", "dd" }, { "MM", "MM" },
			{ "hh", "HH" }, { "mm", "mm" }, { "ss", "ss" } };

	private DateTools() {
	}

	/**
	 * Reads value strictly with a SimpleDateFormat pattern in UTC: not lenient, the whole text
	 * must be consumed.
	 *
	 * @return epoch milliseconds
	 */
	public static long getUTCDateStringAsLong(String value, String pattern) throws ParseException {
		if (value == null || pattern == null) {
			throw new ParseException("no date or pattern given", 0);
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(UTC);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(value, position);
		if (date == null) {
			throw new ParseException("\"" + value + "\" does not match " + pattern, position.getErrorIndex());
		}
		if (position.getIndex() != value.length()) {
			throw new ParseException("\"" + value + "\" has extra text for " + pattern, position.getIndex());
		}
		return date.getTime();
	}

	public static String getUTCLongAsString(long time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(UTC);
		return format.format(new Date(time));
	}

	/** Formats date in the default (local) time zone. */
	public static String getLocaleDateAsString(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Chronological Julian day (days counted from midnight), 1970-01-01T00:00Z gives 2440588.0. */
	public static double longUTCToJulianChronological(long time) {
		return time / MS_PER_DAY + CJD_EPOCH;
	}

	/**
	 * Formats date in its own zone with an ISO 8601-style pattern: YYYY year, MM month, DD day of
	 * month, hh hour 00-23, mm minute, ss second; other letters than T are refused.
	 */
	public static String formatDateWithISOPattern(DateTime date, String isoPattern) throws SismerToolsException {
		if (date == null || isoPattern == null || isoPattern.isEmpty()) {
			throw new SismerToolsException("no date or ISO pattern given");
		}
		StringBuilder joda = new StringBuilder();
		int i = 0;
		next: while (i < isoPattern.length()) {
			for (String[] token : ISO_TOKENS) {
				if (isoPattern.startsWith(token[0], i)) {
					joda.append(token[1]);
					i += token[0].length();
					continue next;
				}
			}
			char c = isoPattern.charAt(i++);
			if (c == 'T') {
				joda.append("'T'");
			} else if (Character.isLetter(c)) {
				throw new SismerToolsException("unknown ISO date pattern \"" + isoPattern + "\" at " + c);
			} else {
				joda.append(c == '\'' ? "''" : String.valueOf(c));
			}
		}
		return DateTimeFormat.forPattern(joda.toString()).print(date);
	}
}
