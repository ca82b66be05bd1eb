// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools;

/**
 * Checked error of the sismer tools (unreadable coordinate, unusable date pattern).
 */
public class SismerToolsException extends Exception {

	private static final long serialVersionUID = 1L;

	public SismerToolsException(String message) {
		super(message);
	}

	public SismerToolsException(String message, Throwable cause) {
		super(message, cause);
	}
}
