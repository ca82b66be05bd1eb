package fr.lorlerex.medatlas.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static fr.lorlerex.medatlas.Medatlas2CFPointConverterTest.PROFILES;
import static fr.lorlerex.medatlas.Medatlas2CFPointConverterTest.variant;

import fr.lorlerex.medatlas.model.Station;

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
		TimeZone zone = TimeZone.getDefault();
		DateTimeZone jodaZone = DateTimeZone.getDefault();
		try {
			// dates are UTC whatever the machine's zone
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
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
		assertEquals("*DATE=15062019 TIME=0930 LAT= LON= DEPTH=2460.0", lines.get(9));
		assertEquals("*DATE=16062019 TIME=1415 LAT= LON= DEPTH=2510.0", lines.get(11));
	}

	@Test
	public void stationPositionsReadHemispheresAndRefuseUnreadableOnes() throws Exception {
		Station south = stations(variant(folder, PROFILES, "LAT=N43 05.10 LON=E005 41.10", "LAT=S43 05.10 LON=W005 41.10")).get(0);
		assertEquals(-43.085, south.getLatitude(), 1e-9);
		assertEquals(-5.685, south.getLongitude(), 1e-9);
		assertEquals(2460.0, south.getBottomDepth(), 1e-9);
		assertEquals('1', south.getLatitudeQC());
		// no hemisphere letter: the line is refused and the position left unset
		Station unread = stations(variant(folder, PROFILES, "LAT=N43 05.10", "LAT= 43 05.10")).get(0);
		assertNull(unread.getLatitude());
		assertNull(unread.getBottomDepth());
	}
}
