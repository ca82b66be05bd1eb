/*
 * Checks that Messages.getString follows the locale held by Properties: French and UK text, the
 * Messages constant as the fallback for an unsupported locale such as Germany, and "!key!" for an
 * unknown key. The locale is shared state, so finally restores it.
 */
package fr.lorlerex.medatlas.resources;

import static org.junit.Assert.assertEquals;

import fr.lorlerex.medatlas.config.Properties;

import java.util.Locale;

import org.junit.Test;

import sdn.vocabulary.local.LocalCollectionFactory;

public class MessagesTest {

	@Test
	public void messagesFollowTheLocaleAndMarkUnknownKeys() {
		Properties properties = Properties.getInstance(new LocalCollectionFactory());
		Locale locale = properties.getLocale();
		try {
			properties.setLocale(Locale.FRANCE);
			assertEquals("Erreur \u00e0 la fermeture du fichier", Messages.getString("error_file_close"));
			properties.setLocale(Locale.UK);
			assertEquals("Error while closing the file", Messages.getString("error_file_close"));
			properties.setLocale(Locale.GERMANY);
			assertEquals(Messages.error_file_close, Messages.getString("error_file_close"));
			assertEquals("!no_such_key!", Messages.getString("no_such_key"));
		} finally {
			properties.setLocale(locale);
		}
	}
}
