// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools.seadatanet;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a station comment row holding one {@code <sdn_reference .../>} element.
 */
public final class SDNReferenceParser {

	private static final String START = "<sdn_reference ";
	private static final String END = "/>";

	/** One attribute: name="value". */
	private static final Pattern ATTRIBUTE = Pattern.compile("\\s*([\\w:.-]+)\\s*=\\s*\"([^\"]*)\"\\s*");

	private SDNReferenceParser() {
	}

	/** True only for a row that is one sdn_reference element; never throws. */
	public static boolean isSdnReferencesRow(String row) {
		if (row == null) {
			return false;
		}
		String t = row.trim();
		return t.startsWith(START) && t.endsWith(END) && t.indexOf('<', 1) < 0;
	}

	/**
	 * @throws SDNXLinkException when the row is not a readable sdn_reference element
	 */
	public static SdnXLinkReference parseReferenceRow(String row) throws SDNXLinkException {
		if (!isSdnReferencesRow(row)) {
			throw new SDNXLinkException("not an sdn_reference row: " + row);
		}
		String t = row.trim();
		String body = t.substring(START.length(), t.length() - END.length());
		Map<String, String> attributes = new HashMap<String, String>();
		Matcher m = ATTRIBUTE.matcher(body);
		int end = 0;
		while (m.find() && m.start() == end) {
			attributes.put(m.group(1), unescape(m.group(2)));
			end = m.end();
		}
		if (end != body.length()) {
			throw new SDNXLinkException("unreadable sdn_reference attributes: " + row);
		}
		SdnXLinkReference ref = new SdnXLinkReference();
		ref.set(attributes.get("xlink:href"), attributes.get("xlink:role"), attributes.get("xlink:type"));
		return ref;
	}

	private static String unescape(String value) {
		return value.replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&amp;", "&");
	}
}
