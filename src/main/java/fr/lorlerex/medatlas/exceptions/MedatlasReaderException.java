package fr.lorlerex.medatlas.exceptions;

/**
 * <b>Description : </b> More generic Exception thrown by MedatlasReader.
 */
public class MedatlasReaderException extends Exception {

	/**
	 * Instantiates a new MEDATLAS reader exception.
	 *
	 * @param message the message
	 */
	public MedatlasReaderException(String message) {
		// Checked exception wrapping read, format and close failures of input files.
		super(message);
	}
	
	/**
	 * Instantiates a new MEDATLAS reader exception.
	 *
	 * @param cause the cause
	 */
	public MedatlasReaderException(Throwable cause) {
		super(cause);
	}

	/**
	 * Instantiates a new MEDATLAS reader exception.
	 *
	 * @param message the message
	 * @param e the throwable
	 */
	public MedatlasReaderException(String message, Throwable e) {		
		// Keeps the cause so the underlying IO error stays in the stack trace.
		super(message, e);
	}	
	

}
