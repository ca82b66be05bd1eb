/*
 * Checks end to end that the MEDATLAS samples convert into CF point NetCDF files: each output is
 * reopened with the NetCDF library and its dimensions, values, QC flags and attributes are
 * compared. Every test writes into a fresh temporary folder through convert, and many build a
 * broken input with variant, which copies a sample after one text replacement; the input-package
 * tests reuse variant and the sample paths. A failure is checked in one of two ways: either a
 * ConverterException whose cause names the problem, or a Result with the error flag set and no
 * file listed.
 */
package fr.lorlerex.medatlas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.lorlerex.medatlas.exceptions.ConverterException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sdn.vocabulary.local.LocalCollectionFactory;
import ucar.ma2.ArrayChar;
import ucar.nc2.NetcdfFile;

public class Medatlas2CFPointConverterTest {

	/**
	 * Public so that the input-package tests can read the same samples.
	 */
	public static final String PROFILES = "src/test/resources/profiles.med";
	public static final String TIMESERIES = "src/test/resources/timeseries.med";
	static final String TRAJECTORY = "src/test/resources/trajectory.med";
	/**
	 * Local CDI ids of the two stations in the profile sample; their station numbers 00001 and
	 * 00002 come back as SDN_STATION.
	 */
	static final String CDI_1 = "XX35201912345_00001_H10";
	static final String CDI_2 = "XX35201912345_00002_H10";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Passes units as given, including null, and always writes to the temporary root, so the
	 * output is named after the input (profiles.med gives profiles.nc) or, in mono mode, after
	 * each local_cdi_id.
	 */
	private Result convert(String input, boolean mono, boolean forceCDI, String units) throws Exception {
		return new Medatlas2CFPointConverter("", new LocalCollectionFactory(), units).processFile(input,
				folder.getRoot().getPath(), mono, forceCDI);
	}

	/** Copy of a sample with one text replaced, in the temporary folder. */
	public static String variant(TemporaryFolder folder, String sample, String from, String to) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(sample)), StandardCharsets.UTF_8);
		// Fails at once if the text is absent, so an edited sample cannot quietly turn a variant
		// into an unchanged copy.
		assertTrue(text.contains(from));
		// newFile gives a new name on each call, so several variants in one test do not overwrite
		// each other.
		File file = folder.newFile();
		Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	/**
	 * Flattens in row-major order, so a variable shaped (INSTANCE, MAXZ) lists all of station 1's
	 * records, then all of station 2's.
	 */
	private static double[] doubles(NetcdfFile nc, String name) throws Exception {
		return (double[]) nc.findVariable(name).read().copyTo1DJavaArray();
	}

	private static byte[] bytes(NetcdfFile nc, String name) throws Exception {
		return (byte[]) nc.findVariable(name).read().copyTo1DJavaArray();
	}

	private static List<String> strings(NetcdfFile nc, String name) throws Exception {
		List<String> values = new ArrayList<String>();
		// The last dimension of a char variable is the string length, so the iterator yields one
		// string per index of the leading dimensions; for SDN_XLINK (INSTANCE, REFMAX, STRING)
		// that is INSTANCE × REFMAX strings, empty where nothing was written.
		ArrayChar.StringIterator it = ((ArrayChar) nc.findVariable(name).read()).getStringIterator();
		while (it.hasNext()) {
			values.add(it.next());
		}
		return values;
	}

	private static String attribute(NetcdfFile nc, String variable, String name) {
		// Throws NullPointerException when the variable or the attribute is absent, which fails
		// the test.
		return nc.findVariable(variable).findAttribute(name).getStringValue();
	}

	@Test
	public void profileFileGivesOneMultiStationFile() throws Exception {
		Result result = convert(PROFILES, false, false, null);
		String output = new File(folder.getRoot(), "profiles.nc").getPath();
		assertFalse(result.isErrorConversion());
		assertEquals(output, result.getOutputPath());
		assertEquals(output, result.getLocalCDiIdAbsolutePath().get(CDI_1));
		assertEquals(output, result.getLocalCDiIdAbsolutePath().get(CDI_2));
		try (NetcdfFile nc = NetcdfFile.open(output)) {
			assertEquals(2, nc.findDimension("INSTANCE").getLength());
			// MAXZ is the longest profile, 4 records; station 2 has 3, as the mono test shows.
			assertEquals(4, nc.findDimension("MAXZ").getLength());
			assertEquals("profile", nc.findGlobalAttribute("featureType").getStringValue());
			// Row-major over 2 × 4: the last cell is station 2's missing fourth record, so it
			// holds -999.9, the PRES fill value.
			assertArrayEquals(new double[] { 0, 10, 50, 100, 1, 25, 75, -999.9 }, doubles(nc, "PRES"), 1e-9);
			assertArrayEquals(new double[] { 13.456, 13.401, 13.21, 13.105, 13.52, 13.33, 13.19, 99.999 }, doubles(nc, "TEMP"), 1e-9);
			// flag 9 (missing) and cells past the shorter profile hold the fill values
			assertArrayEquals(new double[] { 38.123, 38.13, 38.2, 38.412, 38.101, 38.156, 99.999, 99.999 }, doubles(nc, "PSAL"), 1e-9);
			// One QC byte per cell in the same order: '4' flags station 1's third temperature
			// (13.21), and the final '9' marks the cell past station 2's profile.
			assertArrayEquals("11411119".getBytes(), bytes(nc, "TEMP_SEADATANET_QC"));
			assertArrayEquals("11111199".getBytes(), bytes(nc, "PSAL_SEADATANET_QC"));
			// Degrees plus minutes/60: 43°05.10' gives 43.085, 42°50' gives 42.8333 and 6°02.5'
			// gives 6.0417.
			assertArrayEquals(new double[] { 43.085, 42 + 50 / 60.0 }, doubles(nc, "LATITUDE"), 1e-9);
			assertArrayEquals(new double[] { 5.685, 6 + 2.5 / 60 }, doubles(nc, "LONGITUDE"), 1e-9);
			// 15/06/2019 09:30 and 16/06/2019 14:15 UTC as chronological Julian days
			assertArrayEquals(new double[] { 2458650 + 9.5 / 24, 2458651 + 14.25 / 24 }, doubles(nc, "TIME"), 1e-7);
			assertArrayEquals(new double[] { 2460, 2510 }, doubles(nc, "SDN_BOT_DEPTH"), 1e-9);
			assertEquals(Arrays.asList(CDI_1, CDI_2), strings(nc, "SDN_LOCAL_CDI_ID"));
			assertEquals(Arrays.asList("00001", "00002"), strings(nc, "SDN_STATION"));
			// cf_role profile_id marks the local CDI id as the instance identifier, which matches
			// featureType profile.
			assertEquals("profile_id", attribute(nc, "SDN_LOCAL_CDI_ID", "cf_role"));
		}
	}

	@Test
	public void monoStationWritesOneFilePerStationAndSkipsAnUnsafeLocalCdiId() throws Exception {
		Result result = convert(PROFILES, true, false, null);
		assertFalse(result.isErrorConversion());
		// In mono mode the output path is the folder itself, and each station gets its own
		// <local_cdi_id>.nc inside it.
		assertEquals(folder.getRoot().getPath(), result.getOutputPath());
		// Expected record counts; each single-station file sizes MAXZ to its own profile.
		int[] records = { 4, 3 };
		String[] cdis = { CDI_1, CDI_2 };
		for (int i = 0; i < 2; i++) {
			String output = new File(folder.getRoot(), cdis[i] + ".nc").getPath();
			assertEquals(output, result.getLocalCDiIdAbsolutePath().get(cdis[i]));
			try (NetcdfFile nc = NetcdfFile.open(output)) {
				assertEquals(1, nc.findDimension("INSTANCE").getLength());
				assertEquals(records[i], nc.findDimension("MAXZ").getLength());
				assertEquals(Arrays.asList(cdis[i]), strings(nc, "SDN_LOCAL_CDI_ID"));
			}
		}

		// a local_cdi_id holding a path separator would write outside the output folder
		String unsafe = variant(folder, PROFILES, "LOCAL_CDI_ID=" + CDI_1, "LOCAL_CDI_ID=../" + CDI_1);
		File parent = folder.newFolder("parent");
		File out = new File(parent, "out");
		assertTrue(out.mkdir());
		// out sits one level inside parent, so a '../' id that was obeyed would land in parent;
		// this call uses the constructor without a units file.
		result = new Medatlas2CFPointConverter("", new LocalCollectionFactory()).processFile(unsafe, out.getPath(), true, false);
		// The unsafe station is refused but the run goes on: the error flag is set, only CDI_2 is
		// listed and written, and parent stays empty.
		assertTrue(result.isErrorConversion());
		assertEquals(Collections.singleton(CDI_2), result.getLocalCDiIdAbsolutePath().keySet());
		assertTrue(new File(out, CDI_2 + ".nc").isFile());
		assertFalse(new File(parent, CDI_1 + ".nc").exists());
	}

	@Test
	public void timeSeriesTakesTimePerRecordAndSensorDepth() throws Exception {
		assertFalse(convert(TIMESERIES, false, false, null).isErrorConversion());
		try (NetcdfFile nc = NetcdfFile.open(new File(folder.getRoot(), "timeseries.nc").getPath())) {
			assertEquals("timeSeries", nc.findGlobalAttribute("featureType").getStringValue());
			// Time series index records along MAXT; 10 minutes is 10/1440 of a day in the TIME
			// values below.
			assertEquals(3, nc.findDimension("MAXT").getLength());
			// 16/06/2019 00:00, 00:10 and 00:20 UTC
			assertArrayEquals(new double[] { 2458651, 2458651 + 10 / 1440.0, 2458651 + 20 / 1440.0 }, doubles(nc, "TIME"), 1e-7);
			// The sensor depth is one value for the station, and no YEAR variable is written.
			assertArrayEquals(new double[] { 150 }, doubles(nc, "DEPTH"), 1e-9);
			assertArrayEquals(new double[] { 13.456, 13.46, 13.47 }, doubles(nc, "TEMP"), 1e-9);
			assertEquals(null, nc.findVariable("YEAR"));
		}
	}

	@Test
	public void trajectoryTakesPositionPerRecord() throws Exception {
		assertFalse(convert(TRAJECTORY, false, false, null).isErrorConversion());
		try (NetcdfFile nc = NetcdfFile.open(new File(folder.getRoot(), "trajectory.nc").getPath())) {
			assertEquals("trajectory", nc.findGlobalAttribute("featureType").getStringValue());
			// Each record carries its own position, moving by -0.015° in latitude and +0.025° in
			// longitude per step.
			assertArrayEquals(new double[] { 43.085, 43.07, 43.055 }, doubles(nc, "LATITUDE"), 1e-9);
			assertArrayEquals(new double[] { 5.685, 5.71, 5.735 }, doubles(nc, "LONGITUDE"), 1e-9);
			assertArrayEquals(new double[] { 5, 5, 5 }, doubles(nc, "DEPTH"), 1e-9);
			// blank bottom depth in the header
			assertArrayEquals(new double[] { -999, -999, -999 }, doubles(nc, "SDN_BOT_DEPTH"), 1e-9);
		}
	}

	@Test
	public void sdnReferencesAndForcedCdiReference() throws Exception {
		// The platform link carries the ship code 35ZZ from the cruise header; cdi is a template
		// completed with each local_cdi_id.
		String platform = "<sdn_reference xlink:href=\"https://www.seadatanet.org/urnurl/SDN:C17::35ZZ\" xlink:role=\"isObservedBy\" xlink:type=\"SDN:L23::PLATFORM\"/>";
		String cdi = "<sdn_reference xlink:href=\"https://cdi.seadatanet.org/report/edmo/1234/%s\" xlink:role=\"isDescribedBy\" xlink:type=\"SDN:L23::CDI\"/>";
		String output = new File(folder.getRoot(), "profiles.nc").getPath();
		convert(PROFILES, false, false, null);
		try (NetcdfFile nc = NetcdfFile.open(output)) {
			// REFMAX is 1 here: station 1 has no reference (an empty string) and station 2 has the
			// platform link.
			assertEquals(Arrays.asList("", platform), strings(nc, "SDN_XLINK"));
		}
		// The second convert overwrites the same profiles.nc.
		assertFalse(convert(PROFILES, false, true, null).isErrorConversion());
		try (NetcdfFile nc = NetcdfFile.open(output)) {
			assertEquals(2, nc.findDimension("REFMAX").getLength());
			// Forcing adds a CDI link to each station and raises REFMAX to 2: station 1 gets its
			// CDI link plus an empty slot, and station 2 keeps the platform link with the CDI link
			// after it.
			assertEquals(Arrays.asList(String.format(cdi, CDI_1), "", platform, String.format(cdi, CDI_2)), strings(nc, "SDN_XLINK"));
		}
		// a station without references gets no SDN_XLINK unless the CDI reference is forced
		convert(TIMESERIES, false, false, null);
		try (NetcdfFile nc = NetcdfFile.open(new File(folder.getRoot(), "timeseries.nc").getPath())) {
			assertEquals(null, nc.findVariable("SDN_XLINK"));
		}
	}

	@Test
	public void unitsTranslationFileReplacesListedLabelsOnly() throws Exception {
		convert(PROFILES, false, false, "src/test/resources/units.txt");
		try (NetcdfFile nc = NetcdfFile.open(new File(folder.getRoot(), "profiles.nc").getPath())) {
			// Only TEMP's label is translated; sdn_uom_name keeps the vocabulary name, and the run
			// without the file shows that units falls back to that name.
			assertEquals("degC", attribute(nc, "TEMP", "units"));
			assertEquals("dbar", attribute(nc, "PRES", "units"));
			assertEquals("Dimensionless", attribute(nc, "PSAL", "units"));
			assertEquals("Degrees Celsius", attribute(nc, "TEMP", "sdn_uom_name"));
		}
		convert(PROFILES, false, false, null);
		try (NetcdfFile nc = NetcdfFile.open(new File(folder.getRoot(), "profiles.nc").getPath())) {
			assertEquals("Degrees Celsius", attribute(nc, "TEMP", "units"));
		}
	}

	@Test
	public void vocabularyNamesComeFromTheCollections() throws Exception {
		convert(PROFILES, false, false, null);
		try (NetcdfFile nc = NetcdfFile.open(new File(folder.getRoot(), "profiles.nc").getPath())) {
			assertEquals("SDN:P01::TEMPPR01", attribute(nc, "TEMP", "sdn_parameter_urn"));
			assertEquals("Temperature of the water body", attribute(nc, "TEMP", "sdn_parameter_name"));
			assertEquals("SDN:P06::UPAA", attribute(nc, "TEMP", "sdn_uom_urn"));
			assertEquals("Degrees Celsius", attribute(nc, "TEMP", "sdn_uom_name"));
			assertEquals("Practical salinity of the water body", attribute(nc, "PSAL", "sdn_parameter_name"));
			assertEquals("SDN:L22::TOOL0058", attribute(nc, "TEMP", "sdn_instrument_urn"));
			assertEquals("Sea-Bird SBE 911plus CTD", attribute(nc, "TEMP", "sdn_instrument_name"));
			assertEquals("SDN:L33::FR000001", attribute(nc, "TEMP", "sdn_fall_rate_urn"));
			// Only TEMP has an instrument; PSAL has no sdn_instrument_urn attribute at all.
			assertEquals(null, nc.findVariable("PSAL").findAttribute("sdn_instrument_urn"));
		}
		// an unknown instrument is only logged
		convert(variant(folder, PROFILES, "SDN:L22::TOOL0058", "SDN:L22::TOOL9999"), false, false, null);
	}

	/**
	 * Passes only when convert throws ConverterException and the cause's message contains the
	 * text; a returned Result, even one flagged as an error, fails the test. The cause message
	 * doubles as the assertion message.
	 */
	private void assertRefused(String input, String cause) throws Exception {
		try {
			convert(input, false, false, null);
			fail("accepted " + input);
		} catch (ConverterException e) {
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains(cause));
		}
	}

	@Test
	public void headerErrorsAreRefusedNamingTheCause() throws Exception {
		// Removes station 2's LOCAL_CDI_ID line entirely.
		assertRefused(variant(folder, PROFILES, "*LOCAL_CDI_ID=" + CDI_2 + "\n", ""), "LOCAL_CDI_ID not found");
		// Renames the PSAL mapping subject to DOXY, which the file does not use as a parameter.
		assertRefused(variant(folder, PROFILES, "SDN:LOCAL:PSAL</subject><object>SDN:P01::PSALPR01</object><units>SDN:P06::UUUU</units>\n*EDMO",
				"SDN:LOCAL:DOXY</subject><object>SDN:P01::PSALPR01</object><units>SDN:P06::UUUU</units>\n*EDMO"), "unknown parameter DOXY");
		// An unknown P01 code is named in the cause.
		assertRefused(variant(folder, PROFILES, "SDN:P01::PSALPR01", "SDN:P01::PSALXX99"), "PSALXX99");
		assertRefused(variant(folder, PROFILES, "*SDN_parameter_mapping", "*no mapping"), "SDN MAPPING not found");
	}

	/**
	 * The timeout turns an endless read loop into a failure instead of a hung build.
	 */
	@Test(timeout = 20000)
	public void failingInputsEndInTheConverterException() throws Exception {
		// a missing input: the reader's cause, not a NullPointerException from closing buffers
		assertRefused(new File(folder.getRoot(), "missing.med").getPath(), "missing.med");
		// an EDMO_CODE line without '=' is passed over instead of read for ever
		assertRefused(variant(folder, PROFILES, "*EDMO_CODE=1234\n*LOCAL_CDI_ID=" + CDI_2, "*EDMO_CODE 1234\n*LOCAL_CDI_ID=" + CDI_2),
				"EDMO CODE not found in station starting line 34");
		assertRefused(variant(folder, PROFILES, "*LOCAL_CDI_ID=" + CDI_2, "*LOCAL_CDI_ID " + CDI_2), "LOCAL_CDI_ID not found in station starting line 34");
		// no station written: the data reader was never opened
		Result result = convert(variant(folder, TIMESERIES, "_00003_D01", "/00003_D01"), true, false, null);
		assertTrue(result.isErrorConversion());
		assertTrue(result.getLocalCDiIdAbsolutePath().isEmpty());
		// TEMP left without a mapping line is not compliant: the header fails and no station is written
		result = convert(variant(folder, TIMESERIES, "SDN:LOCAL:TEMP</subject>", "SDN:LOCAL:YEAR</subject>"), false, false, null);
		assertTrue(result.isErrorConversion());
		assertTrue(result.getLocalCDiIdAbsolutePath().isEmpty());
	}

	@Test
	public void stringsFitTheLongestValueAndUnreadableDataDatesFail() throws Exception {
		String longId = CDI_2 + "_WITH_A_MUCH_LONGER_LOCAL_IDENTIFIER";
		// forceCDI is on, so the long id also appears inside an SDN_XLINK link.
		Result result = convert(variant(folder, PROFILES, "LOCAL_CDI_ID=" + CDI_2, "LOCAL_CDI_ID=" + longId), false, true, null);
		try (NetcdfFile nc = NetcdfFile.open(result.getOutputPath())) {
			// Both ids come back whole because the string dimension is sized to the longest value.
			assertEquals(Arrays.asList(CDI_1, longId), strings(nc, "SDN_LOCAL_CDI_ID"));
			// Index 3 is station 2's CDI link; the closing quote right after the id shows it was
			// not cut short.
			assertTrue(strings(nc, "SDN_XLINK").get(3).contains(longId + "\""));
		}
		// month 13 in a data line
		assertTrue(convert(variant(folder, TIMESERIES, "2019 06 16 001000", "2019 13 16 001000"), false, false, null).isErrorConversion());
	}
}
