// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Coordinate conversions.
 */
public final class CoordinateTools {

	/** Hemisphere letter first or last, degrees, blanks, decimal minutes. */
	private static final Pattern DEG_MIN = Pattern.compile("([NSEWO])?\\s*(\\d{1,3})\\s+(\\d{1,2}(?:\\.\\d*)?)\\s*([NSEWO])?",
			Pattern.CASE_INSENSITIVE);

	private CoordinateTools() {
	}

	/**
	 * Degrees and decimal minutes with a hemisphere letter first or last ("N43 05.10",
	 * "62  24.00N") to decimal degrees; S, W and O (French west) give negative values.
	 *
	 * @throws SismerToolsException for text that is not such a coordinate
	 */
	public static Double degMinDecToDegDec(String value) throws SismerToolsException {
		if (value == null) {
			throw new SismerToolsException("no coordinate given");
		}
		Matcher m = DEG_MIN.matcher(value.trim());
		if (!m.matches() || (m.group(1) == null) == (m.group(4) == null)) {
			throw new SismerToolsException("unreadable coordinate \"" + value + "\"");
		}
		char hemisphere = Character.toUpperCase(m.group(1) != null ? m.group(1).charAt(0) : m.group(4).charAt(0));
		int degrees = Integer.parseInt(m.group(2));
		double minutes = Double.parseDouble(m.group(3));
		int maxDegrees = (hemisphere == 'N' || hemisphere == 'S') ? 90 : 180;
		double result = degrees + minutes / 60.0;
		if (minutes >= 60.0 || result > maxDegrees) {
			throw new SismerToolsException("coordinate out of range \"" + value + "\"");
		}
		boolean negative = hemisphere == 'S' || hemisphere == 'W' || hemisphere == 'O';
		return negative ? -result : result;
	}
}
