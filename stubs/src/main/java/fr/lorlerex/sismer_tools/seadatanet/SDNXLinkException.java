// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools.seadatanet;

/**
 * Checked error on a SeaDataNet reference (unreadable row, missing CDI parts).
 */
public class SDNXLinkException extends Exception {

	private static final long serialVersionUID = 1L;

	public SDNXLinkException(String message) {
		super(message);
	}

	public SDNXLinkException(String message, Throwable cause) {
		super(message, cause);
	}
}
