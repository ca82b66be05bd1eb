/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: translates P06 unit labels into UDUNITS.
 * Translation file: UTF-8 text, one "<P06 unit label>=<UDUNITS unit>" a line, split at the first '=',
 * both sides trimmed; blank lines and lines starting with '#' are ignored. */
package fr.lorlerex.seadatanet.cfpoint.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UnitConversionManager {

	private static final Logger logger = LogManager.getLogger(UnitConversionManager.class);

	private final Map<String, String> translations = new HashMap<String, String>();

	private UnitConversionManager(String unitsTranslationFileName) {
		if (unitsTranslationFileName == null) {
			return;
		}
		try {
			for (String line : Files.readAllLines(Paths.get(unitsTranslationFileName), StandardCharsets.UTF_8)) {
				String trimmed = line.trim();
				if (trimmed.isEmpty() || trimmed.startsWith("#")) {
					continue;
				}
				int equals = trimmed.indexOf('=');
				if (equals <= 0) {
					logger.warn("units translation line ignored: " + line);
					continue;
				}
				translations.put(trimmed.substring(0, equals).trim(), trimmed.substring(equals + 1).trim());
			}
		} catch (IOException | RuntimeException e) {
			logger.error("units translation file cannot be read, units are not translated: " + unitsTranslationFileName + " (" + e + ")");
			translations.clear();
		}
	}

	/** A new manager for each call, so another file name never gets a stale translation table. */
	public static UnitConversionManager getInstance(String unitsTranslationFileName) {
		return new UnitConversionManager(unitsTranslationFileName);
	}

	/** @return the UDUNITS translation of the label, or the label itself when the file does not list it */
	public String getUnitConversion(String unitLabel) {
		if (unitLabel == null) {
			return null;
		}
		String translation = translations.get(unitLabel.trim());
		return translation == null ? unitLabel : translation;
	}
}
