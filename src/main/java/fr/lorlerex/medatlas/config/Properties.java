/*
 * Keeps process-wide settings in one lazily created instance: a collection factory, an
 * SdnVocabularyManager built from it, a locale, and ParseElement entries read from a resource
 * bundle at construction. Callers must call getInstance(cf) once before getInstance() or
 * getVocabList, since both depend on that first construction.
 */
package fr.lorlerex.medatlas.config;

import fr.lorlerex.medatlas.model.ParseElement;
import fr.lorlerex.medatlas.utils.Global;
import fr.lorlerex.sismer_tools.seadatanet.SdnVocabularyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sdn.vocabulary.interfaces.ICollection;
import sdn.vocabulary.interfaces.ICollectionFactory;
import sdn.vocabulary.interfaces.VocabularyException;

/**
 * The Class Properties.
 */
public class Properties implements Global {

    public SdnVocabularyManager getSdnVocabularyManager() {
        return sdnVocabularyManager;
    }

    /** logger. */
    private static final Logger logger = LogManager.getLogger(Properties.class);

    /** instance. */
    private static Properties instance = null;

    /** locale. */
    private Locale locale;

    /** cf. */
    private static ICollectionFactory cf;

    /** sdnVocabManager. */
    private SdnVocabularyManager sdnVocabularyManager;

    /** parseElements HashMap. */
    private HashMap<String, ParseElement> parseElements;

    /**
     * Base name of the resource bundle; each of its key/value pairs becomes one ParseElement.
     */
    private static final String BUNDLE_PARSE = "fr.lorlerex.medatlas.config.ParseElements";

    /**
     * Instantiates a new properties . SINGLETON
     *
     * @param cf the collection factory
     */
    private Properties(ICollectionFactory cf) {
        // Stored statically so the static getVocabList can reach it; it stays null until the first
        // instance is built.
        Properties.cf = cf;
        parseElements = new HashMap<String, ParseElement>();

        sdnVocabularyManager = new SdnVocabularyManager(cf);
        try {
            // If the bundle is missing, the error is logged and the map stays empty, so
            // getParseElement then returns null for every key.
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PARSE);
            for (String key : bundle.keySet()) {
                parseElements.put(key, new ParseElement(key, bundle.getString(key)));
            }
        } catch (MissingResourceException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }

    }

    /**
     * The factory is used only on the first call; later calls return the existing instance and
     * ignore cf.
     */
    public static Properties getInstance(ICollectionFactory cf) {
        if (null == instance) {
            instance = new Properties(cf);
        }
        return instance;
    }

    /**
     * Logs an error and returns null if getInstance(ICollectionFactory) was never called.
     */
    public static Properties getInstance() {
        if (null == instance) {
            logger.error("For first call, use getInstance(ICollectionFactory cf) method");
        }
        return instance;
    }

    public ParseElement getParseElement(String key) {
        return parseElements.get(key);
    }

    public ICollectionFactory getCollectionFactory() {
        return cf;
    }

    public void setLocale(Locale lang) {
        locale = lang;
    }

    public Locale getLocale() {
        return locale;
    }

    public static ICollection getVocabList(String list) throws VocabularyException {

        try {
            logger.debug("loading list " + list);
            ICollection collection;
            try {
                // Any exception from this first attempt is swallowed and the same list is
                // requested again with true; a VocabularyException from that retry is logged and
                // rethrown.
                collection = cf.getCollection(false, list);
            } catch (Exception e) {
                collection = cf.getCollection(true, list);
            }
            return collection;

        } catch (VocabularyException e) {
            logger.error("error loadding list " + list);
            throw e;
        }
    }
}
