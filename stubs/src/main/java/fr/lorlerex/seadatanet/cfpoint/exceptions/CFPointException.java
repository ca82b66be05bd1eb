/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: error raised while buffering CF point data. */
package fr.lorlerex.seadatanet.cfpoint.exceptions;

public class CFPointException extends Exception {

	private static final long serialVersionUID = 1L;

	public CFPointException(String message) {
		super(message);
	}
}
