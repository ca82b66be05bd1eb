// Stand-in replacement of the outside library sdn.vocabulary.interfaces, written for this project.
package sdn.vocabulary.interfaces;

/**
 * Checked error of the vocabulary access (unknown list or key, unreadable list).
 */
public class VocabularyException extends Exception {

	private static final long serialVersionUID = 1L;

	public VocabularyException(String message) {
		super(message);
	}

	public VocabularyException(String message, Throwable cause) {
		super(message, cause);
	}
}
