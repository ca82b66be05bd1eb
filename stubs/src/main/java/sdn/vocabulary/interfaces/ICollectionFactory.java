// Stand-in replacement of the outside library sdn.vocabulary.interfaces, written for this project.
package sdn.vocabulary.interfaces;

/**
 * Gives the collections (vocabulary lists) by name, e.g. "P01".
 */
public interface ICollectionFactory {

	/**
	 * @param refresh reload the list instead of using a cached copy
	 * @throws VocabularyException for an unknown or unreadable list
	 */
	ICollection getCollection(boolean refresh, String listName) throws VocabularyException;
}
