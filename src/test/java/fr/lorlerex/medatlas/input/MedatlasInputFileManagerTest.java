/*
 * Tests MedatlasInputFileManager, which reads a MEDATLAS file into a cruise: printing it back as
 * MEDATLAS text, passing over malformed header lines, reporting a missing data file when the
 * reader is built, and reading station positions. The samples and the variant helper come from the
 * converter test, and stations returns the station list of the parsed cruise.
 */
package fr.lorlerex.medatlas.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static fr.lorlerex.medatlas.Medatlas2CFPointConverterTest.PROFILES;
import static fr.lorlerex.medatlas.Medatlas2CFPointConverterTest.TIMESERIES;
import static fr.lorlerex.medatlas.Medatlas2CFPointConverterTest.variant;

import fr.lorlerex.medatlas.model.Station;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sdn.vocabulary.local.LocalCollectionFactory;

public class MedatlasInputFileManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static List<Station> stations(String path) throws Exception {
		return new MedatlasInputFileManager(path, new LocalCollectionFactory()).getCruise().getStationList();
	}

	@Test
	public void printWritesTheCruiseBackAsMedatlas() throws Exception {
		// Saves both the JDK and the Joda default zones so that the finally block can restore them
		// for the other tests.
		TimeZone zone = TimeZone.getDefault();
		DateTimeZone jodaZone = DateTimeZone.getDefault();
		try {
			// dates are UTC whatever the machine's zone
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
			// print without an argument writes to /tmp/outMed.txt, which is read back below.
			new MedatlasInputFileManager(PROFILES, new LocalCollectionFactory()).print();
		} finally {
			TimeZone.setDefault(zone);
			DateTimeZone.setDefault(jodaZone);
		}
		List<String> lines = Files.readAllLines(Paths.get("/tmp/outMed.txt"), StandardCharsets.UTF_8);
		assertEquals("*XX35201912345 SAMPLE CRUISE 2019               35ZZ SAMPLE SHIP", lines.get(0).trim());
		assertEquals("15/06/2019 16/06/2019 MEDITERRANEAN SEA", lines.get(1).trim());
		assertEquals("35 SAMPLE LABORATORY, SAMPLE TOWN", lines.get(2).trim());
		assertEquals("DOE JOHN                                 Project=SAMPLE PROJECT", lines.get(3).trim());
		assertEquals("Regional Archiving= XX                   Availability=P", lines.get(4));
		assertEquals("COMMENT", lines.get(6));
		assertEquals("Example file", lines.get(7));
		assertEquals("*XX3520191234500001 Data Type=H10", lines.get(8));
		// The LAT and LON fields print empty here, and the bottom depth prints as a double with
		// one decimal.
		assertEquals("*DATE=15062019 TIME=0930 LAT= LON= DEPTH=2460.0", lines.get(9));
		assertEquals("*DATE=16062019 TIME=1415 LAT= LON= DEPTH=2510.0", lines.get(11));

		// each writer writes where it is told, so two cruises are both kept
		File profiles = new File(folder.getRoot(), "profiles.txt");
		File timeseries = new File(folder.getRoot(), "timeseries.txt");
		new MedatlasInputFileManager(PROFILES, new LocalCollectionFactory()).print(profiles.getPath());
		new MedatlasInputFileManager(TIMESERIES, new LocalCollectionFactory()).print(timeseries.getPath());
		assertEquals("*XX3520191234500001 Data Type=H10", Files.readAllLines(profiles.toPath(), StandardCharsets.UTF_8).get(8));
		assertEquals("*XX3520191234500003 Data Type=D01", Files.readAllLines(timeseries.toPath(), StandardCharsets.UTF_8).get(8));
		// an output file that cannot be opened, and a region too long for its column, are reported
		try {
			new MedatlasInputFileManager(PROFILES, new LocalCollectionFactory()).print(new File(folder.getRoot(), "missing/out.txt").getPath());
			fail("no error for a missing folder");
		} catch (FileNotFoundException e) {
			assertTrue(e.getMessage().contains("missing"));
		}
		// A region longer than its 35-character column makes print throw instead of writing a
		// misaligned line.
		try {
			new MedatlasInputFileManager(variant(folder, PROFILES, "MEDITERRANEAN SEA", "MEDITERRANEAN SEA, WESTERN BASIN, LIGURIAN SEA"),
					new LocalCollectionFactory()).print(profiles.getPath());
			fail("no error for a region of 46 characters");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("expected length=35"));
		}
	}

	@Test(timeout = 20000)
	public void unreadableLinesArePassedOverAndAMissingDataFileIsReported() throws Exception {
		// a Data Type line too short for its count and flag columns adds no data type
		MedatlasInputFileManager manager = new MedatlasInputFileManager(variant(folder, PROFILES, "Data Type=H10 n=   2 QC=Y", "Data Type=H10"),
				new LocalCollectionFactory());
		// The rest of the header is still read, and both stations are found.
		assertTrue(manager.getCruise().getDataTypes().isEmpty());
		assertEquals(2, manager.getCruise().getStationList().size());
		// the data file is reported when the reader is made, not by a later read
		try {
			// The constructor opens the file, so a missing path throws an UncheckedIOException
			// that names the file.
			new ProfileDataReader(new File(folder.getRoot(), "missing.med").getPath());
			fail("no error for a missing data file");
		} catch (UncheckedIOException e) {
			assertTrue(e.getMessage().contains("missing.med"));
		}
	}

	@Test
	public void stationPositionsReadHemispheresAndRefuseUnreadableOnes() throws Exception {
		// S and W negate the degrees: S43 05.10 gives -43.085 and W005 41.10 gives -5.685.
		Station south = stations(variant(folder, PROFILES, "LAT=N43 05.10 LON=E005 41.10", "LAT=S43 05.10 LON=W005 41.10")).get(0);
		assertEquals(-43.085, south.getLatitude(), 1e-9);
		assertEquals(-5.685, south.getLongitude(), 1e-9);
		assertEquals(2460.0, south.getBottomDepth(), 1e-9);
		assertEquals('1', south.getLatitudeQC());
		// no hemisphere letter: the line is refused and the position left unset
		Station unread = stations(variant(folder, PROFILES, "LAT=N43 05.10", "LAT= 43 05.10")).get(0);
		assertNull(unread.getLatitude());
		// The bottom depth from the same line is lost too, so the whole line is dropped, not only
		// the latitude.
		assertNull(unread.getBottomDepth());
	}
}
