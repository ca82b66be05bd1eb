// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools.seadatanet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an SDN parameter mapping line (without its leading '*'):
 * {@code <subject>SDN:LOCAL:TEMP</subject><object>SDN:P01::TEMPPR01</object><units>SDN:P06::UPAA</units>},
 * optionally followed by {@code <instrument>SDN:L22::code</instrument><fall_rate>SDN:L33::code</fall_rate>}.
 */
public class SDNMappingParameterParser {

	public SDNMappingParameterParser() {
	}

	/**
	 * @return the mapping, or null when the line has no subject, object or units
	 */
	public SDNMappingParameter parseLine(String line) {
		if (line == null) {
			return null;
		}
		String subject = code(line, "subject");
		String object = code(line, "object");
		String unit = code(line, "units");
		if (unit.isEmpty()) {
			// early form of the mapping
			unit = code(line, "unit");
		}
		if (subject.isEmpty() || object.isEmpty() || unit.isEmpty()) {
			return null;
		}
		return new SDNMappingParameter(subject, object, unit, code(line, "instrument"), code(line, "fall_rate"));
	}

	/** Bare code (text after the last ':') of the element tag, "" when absent. */
	private static String code(String line, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(line);
		if (!m.find()) {
			return "";
		}
		String urn = m.group(1).trim();
		return urn.substring(urn.lastIndexOf(':') + 1).trim();
	}
}
