package fr.lorlerex.medatlas.resources;

import java.util.ResourceBundle;

/**
 * Version du projet, lue dans le bundle "version" que Maven remplit avec la version du pom.
 */
public class Version {

	/*
	 * Nom du bundle "version"
	 */
	private static final String BUNDLE_NAME = "fr.lorlerex.medatlas.resources.version"; //$NON-NLS-1$

	private Version() {
	}

	public static String getVersion() {
		// Throws MissingResourceException when the bundle or its "version" key is absent.
		return ResourceBundle.getBundle(BUNDLE_NAME).getString("version");
	}

}
