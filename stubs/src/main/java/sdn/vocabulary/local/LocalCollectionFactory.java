// Stand-in for the SeaDataNet vocabulary server (NVS), written for this project: the lists are
// small files shipped on the classpath.
package sdn.vocabulary.local;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import sdn.vocabulary.interfaces.ICollection;
import sdn.vocabulary.interfaces.ICollectionElement;
import sdn.vocabulary.interfaces.ICollectionFactory;
import sdn.vocabulary.interfaces.VocabularyException;

/**
 * Collections read from sdn/vocabulary/local/&lt;LIST&gt;.txt on the classpath (UTF-8, one
 * "code&lt;TAB&gt;label" a line, '#' starts a comment line), cached per list.
 */
public class LocalCollectionFactory implements ICollectionFactory {

	private static final String RESOURCE_DIR = "/sdn/vocabulary/local/";

	private final Map<String, ICollection> cache = new HashMap<String, ICollection>();

	public LocalCollectionFactory() {
	}

	@Override
	public synchronized ICollection getCollection(boolean refresh, String listName) throws VocabularyException {
		ICollection collection = cache.get(listName);
		if (collection == null || refresh) {
			collection = load(listName);
			cache.put(listName, collection);
		}
		return collection;
	}

	private static ICollection load(String listName) throws VocabularyException {
		if (listName == null || !listName.matches("[A-Za-z0-9]+")) {
			throw new VocabularyException("unknown vocabulary list " + listName);
		}
		InputStream in = LocalCollectionFactory.class.getResourceAsStream(RESOURCE_DIR + listName + ".txt");
		if (in == null) {
			throw new VocabularyException("unknown vocabulary list " + listName);
		}
		Map<String, String> labels = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				int tab = line.indexOf('\t');
				if (tab <= 0) {
					throw new VocabularyException("list " + listName + ": line without code and label: " + line);
				}
				labels.put(line.substring(0, tab).trim(), line.substring(tab + 1).trim());
			}
		} catch (IOException e) {
			throw new VocabularyException("cannot read vocabulary list " + listName, e);
		}
		return new LocalCollection(listName, labels);
	}

	/** One list loaded in memory. */
	private static class LocalCollection implements ICollection {

		private final String listName;
		private final Map<String, String> labels;

		LocalCollection(String listName, Map<String, String> labels) {
			this.listName = listName;
			this.labels = labels;
		}

		@Override
		public boolean hasElementFromKey(String key) {
			return labels.containsKey(key);
		}

		@Override
		public ICollectionElement getElementFromKey(String key) throws VocabularyException {
			final String label = labels.get(key);
			if (label == null) {
				throw new VocabularyException("unknown " + listName + " code: " + key);
			}
			return new ICollectionElement() {
				@Override
				public String getLabel() {
					return label;
				}
			};
		}
	}
}
