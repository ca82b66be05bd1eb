/*
 * Checks that MedatlasValidator accepts a MEDATLAS file only when it carries SDN parameter
 * mapping, reporting MEDATLAS_SDN as its format, and refuses other files with a
 * MedatlasReaderException whose message names the path. The Properties singleton is created once,
 * before the tests, from the local vocabulary collections.
 */
package fr.lorlerex.medatlas.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.exceptions.MedatlasReaderException;
import fr.lorlerex.medatlas.input.MedatlasValidator.FileFormat;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sdn.vocabulary.local.LocalCollectionFactory;

import static fr.lorlerex.medatlas.Medatlas2CFPointConverterTest.PROFILES;
import static fr.lorlerex.medatlas.Medatlas2CFPointConverterTest.variant;

public class MedatlasValidatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void initProperties() {
		Properties.getInstance(new LocalCollectionFactory());
	}

	private static void assertRefused(String path) {
		try {
			new MedatlasValidator(path);
			fail("accepted " + path);
		} catch (MedatlasReaderException e) {
			// Any other exception type escapes this catch and errors the test.
			assertEquals(true, e.getMessage().contains(path));
		}
	}

	@Test
	public void onlyMedatlasWithSdnMappingIsAccepted() throws Exception {
		assertEquals(FileFormat.MEDATLAS_SDN, new MedatlasValidator(PROFILES).getFormat());
		// plain MEDATLAS: no SDN_parameter_mapping before the first SURFACE SAMPLES
		assertRefused(variant(folder, PROFILES, "*SDN_parameter_mapping", "*parameter mapping"));
		// A units translation file is not MEDATLAS at all.
		assertRefused("src/test/resources/units.txt");
	}
}
