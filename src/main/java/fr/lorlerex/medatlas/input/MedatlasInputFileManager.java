package fr.lorlerex.medatlas.input;

import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.exceptions.MedatlasReaderException;
import fr.lorlerex.medatlas.model.Cruise;
import fr.lorlerex.medatlas.output.MedatlasWriter;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sdn.vocabulary.interfaces.ICollectionFactory;

public class MedatlasInputFileManager {

	/** The Constant logger. */
	private static final Logger logger = LogManager.getLogger(MedatlasInputFileManager.class);

	/** INPUT_FILE_ABSOLUTE_PATH. */
	private String _inputFileAbsolutePath;

	/** The metadata reader. */
	private MetadataReader metadataReader;

	/** The data reader. */
	private DataReader dataReader;

	/**
	 * Instantiates a new MEDATLAS file manager.
	 *
	 * @param inputFileAbsolutePath the input file absolute path
	 * @param cf Collection Factory
	 *
	 * @throws Exception
	 */
	public MedatlasInputFileManager(String inputFileAbsolutePath, ICollectionFactory cf) throws Exception {
		// Init Properties singleton
		Properties.getInstance(cf).setLocale(Locale.getDefault());
		// Path kept so the data reader can be opened later, on first getDataReader call.
		_inputFileAbsolutePath = inputFileAbsolutePath;
		// init the metadataReader
		metadataReader = new MetadataReader(inputFileAbsolutePath);
	}

	/**
	 * @return the dataReader
	 */
	public DataReader getDataReader() {
		if (null == dataReader) {
			// Reader type follows the metadata input type; an undefined type leaves dataReader
			// null.
			switch (metadataReader.getInputType()) {
			case PROFILE:
				dataReader = new ProfileDataReader(_inputFileAbsolutePath);
				break;
			case TIMESERIES:
				dataReader = new TimeserieDataReader(_inputFileAbsolutePath);
				break;
			case TRAJECTORY:
				dataReader = new TrajectoryDataReader(_inputFileAbsolutePath);
				break;
			default:
				logger.error("input type undefined");
				break;
			}
		}
		return dataReader;
	}

	public Cruise getCruise() {
		return metadataReader.getCruise();
	}

	public MetadataReader getMetadataReader() {
		return metadataReader;
	}

	/**
	 * Gets the inputfile absolute path.
	 *
	 * @return the inputfile absolute path
	 */
	public String getInputFileAbsolutePath() {
		return _inputFileAbsolutePath;
	}

	/**
	 * Close buffers.
	 *
	 * @throws MedatlasReaderException the medatlas reader exception
	 */
	public void closeBuffers() throws MedatlasReaderException {
		metadataReader.closeBuffer();
		// The data reader exists only once getDataReader was called.
		if (dataReader != null) {
			dataReader.closeBuffer();
		}
	}

	/**
	 * Writes the file content with a {@link MedatlasWriter}, into /tmp/outMed.txt.
	 */
	public void print() throws Exception {
		MedatlasWriter writer = new MedatlasWriter(this);
		writer.write();
	}

	/**
	 * Writes the file content with a {@link MedatlasWriter}, into the given file.
	 */
	public void print(String outputFilePath) throws Exception {
		MedatlasWriter writer = new MedatlasWriter(this, outputFilePath);
		writer.write();
	}

}
