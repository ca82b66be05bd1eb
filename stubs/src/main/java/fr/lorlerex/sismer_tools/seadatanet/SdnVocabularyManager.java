// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools.seadatanet;

import sdn.vocabulary.interfaces.ICollection;
import sdn.vocabulary.interfaces.ICollectionFactory;
import sdn.vocabulary.interfaces.VocabularyException;

/**
 * Labels of SeaDataNet vocabulary codes, looked up in the collections of a factory.
 */
public class SdnVocabularyManager {

	public static final String LIST_L22 = "L22";
	public static final String LIST_L33 = "L33";
	private static final String LIST_P01 = "P01";
	private static final String LIST_P06 = "P06";

	private final ICollectionFactory factory;

	public SdnVocabularyManager(ICollectionFactory factory) {
		this.factory = factory;
	}

	/** Label of a P01 (parameter) code. */
	public String getP01Label(String code) throws VocabularyException {
		return getLabel(LIST_P01, code);
	}

	/** Label of a P06 (unit) code. */
	public String getP06UnitLabel(String code) throws VocabularyException {
		return getLabel(LIST_P06, code);
	}

	private String getLabel(String list, String code) throws VocabularyException {
		if (factory == null) {
			throw new VocabularyException("no vocabulary collection factory for list " + list);
		}
		ICollection collection = factory.getCollection(false, list);
		if (code == null || !collection.hasElementFromKey(code)) {
			throw new VocabularyException("unknown " + list + " code: " + code);
		}
		return collection.getElementFromKey(code).getLabel();
	}
}
