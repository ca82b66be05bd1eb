package fr.lorlerex.medatlas.input;

import fr.lorlerex.medatlas.exceptions.MedatlasReaderException;
import fr.lorlerex.medatlas.model.Station;
import fr.lorlerex.medatlas.model.Value;
import fr.lorlerex.medatlas.resources.Messages;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class DataReader.
 */
public class DataReader {

	/** The MEDATLAS separator. */
	private static String MEDATLAS_SEPARATOR = " ";

	/** BufferedReader. */
	private BufferedReader bufferedReader = null;

	/** The input file absolute path. */
	private String inputFileAbsolutePath;

	/** current readed line. */
	private int numLine = 1;

	/** start data line. */
	@SuppressWarnings("unused")
	private int startDataLine = 0;

	/**
	 * Starts at 1 and is incremented after each read, so after n reads it equals n + 1.
	 */
	private boolean firstime = true;

	/**
	 * Instantiates a new MEDATLAS data reader.
	 *
	 * @param inputFileAbsolutePath the input file absolute path
	 */
	public DataReader(String inputFileAbsolutePath) {

		this.inputFileAbsolutePath = inputFileAbsolutePath;
		try {
			// A missing file is reported here rather than by a later read.
			init();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new UncheckedIOException(e.getMessage(), e);
		}
	}

	/**
	 * Inits the bufferedReader reader.
	 *
	 * @throws FileNotFoundException the file not found exception
	 */
	public void init() throws FileNotFoundException {
		bufferedReader = new BufferedReader(new FileReader(inputFileAbsolutePath));
	}

	/**
	 * Gets the current station line.
	 *
	 * @return the current station line
	 */
	public int getCurrentStationLine() {
		return numLine;
	}

	/**
	 * Splits a data line into values; the last column holds one quality flag per value.
	 */
	private List<Value> parseValues(String readedLine) {
		// Split on single spaces gives empty tokens for repeated spaces; those are skipped below.
		// Example: "12.5  3.1 11" yields values 12.5 and 3.1 with flags '1','1'.
		String[] splitLine = readedLine.split(MEDATLAS_SEPARATOR);
		char[] qcValue = splitLine[splitLine.length - 1].toCharArray();

		List<Value> valueList = new ArrayList<>();

		Value aValue;
		int flagCpt = 0;
		for (int i = 0; i < splitLine.length - 1; i++) {
			if (!splitLine[i].isEmpty()) {
				// Flags are matched by position among non-empty tokens; a flag string shorter than
				// the value count throws ArrayIndexOutOfBoundsException.
				aValue = new Value(splitLine[i], qcValue[flagCpt]);
				valueList.add(aValue);
				flagCpt++;
			}

		}

		return valueList;
	}

	/**
	 * Gets the parameter value.
	 *
	 * @param parsedValues the parsed values
	 * @param indexParam the index param
	 *
	 * @return the parameter value
	 */
	public Value getParameterValue(List<Value> parsedValues, int indexParam) {
		return parsedValues.get(indexParam);
	}

	/**
	 * Reads forward until the start position of the given {@link Station}.
	 *
	 * @param st the station
	 *
	 * @return the last read line
	 *
	 * @throws Exception
	 */
	public String goToStationMetadataFirstLine(Station st) throws Exception {
		String readedLine = null;
		// Stops after the line at the station start position or at end of file; returns null
		// if the file ends first.
		while (numLine <= st.getStartPosition() && (readedLine = bufferedReader.readLine()) != null) {
			numLine++;
		}

		return readedLine;
	}

	/**
	 * Close buffer.
	 *
	 * @throws MedatlasReaderException the MEDATLAS reader exception
	 */
	public void closeBuffer() throws MedatlasReaderException {

		try {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
		} catch (IOException ioe) {
			throw new MedatlasReaderException(Messages.error_file_close, ioe);
		}
	}

	/**
	 * Returns one parsed record per call while numLine stays within startDataposition + nbRecords,
	 * then null; lines before the data block are consumed and skipped.
	 */
	public List<Value> getStationNextDataLine(Station st) throws IOException, Exception {
		String readedLine;
		while ((readedLine = bufferedReader.readLine()) != null) {
			numLine++;

			if (numLine > st.getStartDataposition()) {
				if (numLine <= st.getStartDataposition() + st.getNbRecords()) {
					return parseValues(readedLine);
				} else {
					return null;
				}
			}
		}
		return null;

	}

	public static void main(String[] args) {
		char digit = '2';
		byte digitValue = (byte) digit;
		Integer.valueOf(digitValue);
	}

}
