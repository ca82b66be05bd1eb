// Stand-in replacement of the outside library sdn.vocabulary.interfaces, written for this project.
package sdn.vocabulary.interfaces;

/**
 * One vocabulary list, its elements found by key (code).
 */
public interface ICollection {

	boolean hasElementFromKey(String key) throws VocabularyException;

	/**
	 * @throws VocabularyException for an unknown key
	 */
	ICollectionElement getElementFromKey(String key) throws VocabularyException;
}
