// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools.seadatanet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One SeaDataNet reference (xlink href, role and type), written as
 * {@code <sdn_reference xlink:href="..." xlink:role="..." xlink:type="..."/>}.
 */
public class SdnXLinkReference {

	static final String CDI_ROLE = "isDescribedBy";
	static final String CDI_TYPE = "SDN:L23::CDI";
	static final String CDI_HREF_BASE = "https://cdi.seadatanet.org/report/edmo/";

	private String href;
	private String role;
	private String type;

	public SdnXLinkReference() {
	}

	void set(String href, String role, String type) {
		this.href = href;
		this.role = role;
		this.type = type;
	}

	/** True when href, role and type are all set. */
	public boolean check() {
		return isSet(href) && isSet(role) && isSet(type);
	}

	/**
	 * Makes this reference the CDI reference of the record (EDMO code, LOCAL_CDI_ID).
	 *
	 * @param unused not used
	 * @throws SDNXLinkException when edmo is not positive or localCdiId is empty
	 */
	public void setAsCdi(int edmo, String localCdiId, boolean unused) throws SDNXLinkException {
		set(cdiHref(edmo, localCdiId), CDI_ROLE, CDI_TYPE);
	}

	/** True when this reference is the CDI reference of that record. */
	public boolean isCdiReference(int edmo, String localCdiId) {
		try {
			return CDI_TYPE.equals(type) && CDI_ROLE.equals(role) && cdiHref(edmo, localCdiId).equals(href);
		} catch (SDNXLinkException e) {
			return false;
		}
	}

	private static String cdiHref(int edmo, String localCdiId) throws SDNXLinkException {
		if (edmo <= 0 || localCdiId == null || localCdiId.trim().isEmpty()) {
			throw new SDNXLinkException("CDI reference needs an EDMO code and a LOCAL_CDI_ID (" + edmo + ", " + localCdiId + ")");
		}
		try {
			return CDI_HREF_BASE + edmo + "/" + URLEncoder.encode(localCdiId.trim(), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new SDNXLinkException("UTF-8 unsupported", e);
		}
	}

	private static boolean isSet(String value) {
		return value != null && !value.isEmpty();
	}

	private static String escape(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	/** The sdn_reference element, "" when nothing is set. */
	@Override
	public String toString() {
		if (!isSet(href) && !isSet(role) && !isSet(type)) {
			return "";
		}
		return "<sdn_reference xlink:href=\"" + escape(href) + "\" xlink:role=\"" + escape(role) + "\" xlink:type=\""
				+ escape(type) + "\"/>";
	}
}
