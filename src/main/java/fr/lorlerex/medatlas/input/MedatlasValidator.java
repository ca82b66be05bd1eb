package fr.lorlerex.medatlas.input;

import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.exceptions.MedatlasReaderException;
import fr.lorlerex.medatlas.model.ParseElement;
import fr.lorlerex.medatlas.resources.Intern;
import fr.lorlerex.medatlas.resources.Messages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class MedatlasValidator.
 */
public class MedatlasValidator extends File {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5597700358474113033L;

	/** Logger. */
	private static final Logger logger = LogManager.getLogger(MedatlasValidator.class);

	/**
	 * File format enum.
	 */
	public enum FileFormat {

		/** The medatlas. */
		MEDATLAS,
		/** The medatlas_sdn. */
		MEDATLAS_SDN,
		/** The unknown format. */
		UNKNOWN;
	}

	/**
	 * InputType with allowed values.
	 */
	public enum InputType {

		/** The profile type. */
		PROFILE,

		/** The timeserie type. */
		TIMESERIES,

		/** The trajectory type. */
		TRAJECTORY;

	}

	/** The detected file format. */
	private FileFormat format = FileFormat.UNKNOWN;

	/** The file extension. */
	private String extension = "";

	/**
	 * Instantiates a new MEDATLAS file.
	 *
	 * @param pathname the pathname
	 *
	 * @throws MedatlasReaderException the MEDATLAS reader exception
	 */
	public MedatlasValidator(String pathname) throws MedatlasReaderException {
		// Format check runs in the constructor, so an instance exists only for files detected as
		// MEDATLAS_SDN.
		super(pathname);

		logger.debug("-- -- start new SdnFile(" + pathname + ")");
		checkFileFormat();
	}

	/**
	 * Check file format.
	 *
	 * @throws MedatlasReaderException if the file is not in MEDATLAS SDN format
	 */
	private void checkFileFormat() throws MedatlasReaderException {
		logger.trace("-- -- -- start getFileFormat()");

		try {
			format = getInputFileFormat();
		} catch (Exception e) {
			// Any detection error is reported as a format error for this path; the original cause
			// is dropped.
			throw new MedatlasReaderException(MessageFormat.format(Messages.error_inputFile_format, getAbsolutePath()));

		}

		// Only MEDATLAS_SDN is accepted; plain MEDATLAS and UNKNOWN both throw.
		switch (this.format) {
		case MEDATLAS_SDN:
			logger.debug("-- -- -- -- FileFormat = " + format + " ok");
			logger.trace("-- -- -- -- FileFormat = " + format);
			break;
		case MEDATLAS:
			logger.error("-- -- -- -- FileFormat = " + format + " must be " + FileFormat.MEDATLAS_SDN.toString());
			throw new MedatlasReaderException(MessageFormat.format(Messages.error_inputFile_format,
					getAbsolutePath()));
		case UNKNOWN:
			logger.error("-- -- -- -- FileFormat = " + format + " must be " + FileFormat.MEDATLAS_SDN.toString());
			throw new MedatlasReaderException(MessageFormat.format(Messages.error_inputFile_format,
					getAbsolutePath()));
		default:
			throw new MedatlasReaderException(MessageFormat.format(Messages.error_inputFile_format,
					getAbsolutePath()));
		}

	}

	/**
	 * Gets the input file format.
	 *
	 * @return the input file format
	 *
	 * @throws MedatlasReaderException the MEDATLAS reader exception
	 */
	public final FileFormat getInputFileFormat() throws MedatlasReaderException {

		logger.trace("-- -- -- -- try to determine input file format");

		FileFormat fileFormat = FileFormat.UNKNOWN;
		boolean isSDNMedatlas = false;
		boolean isMedatlas = false;
		BufferedReader bufferedReader = null;

		String readedLine = "";
		int numLine = 0;
		boolean elementChecked = true;

		// on lit les premières lignes afin de déterminer le file format
		ParseElement eStationSurface = Properties.getInstance().getParseElement(Intern.parseElt_station_surface);
		// These lookups need the Properties singleton built with a collection factory first, else
		// getInstance returns null.
		ParseElement eCruiseProjet = Properties.getInstance().getParseElement(Intern.parseElt_cruise_projet);
		ParseElement eCruiseArchive = Properties.getInstance().getParseElement(Intern.parseElt_cruise_archive);
		ParseElement eCruiseAvaibility = Properties.getInstance().getParseElement(Intern.parseElt_cruise_avaibility);

		try {
			bufferedReader = new BufferedReader(new FileReader(this));

			// we need to read the first lines to get the file fileFormat
			while ((readedLine = bufferedReader.readLine()) != null
					&& !readedLine.startsWith(Intern.file_first_med + eStationSurface.getKeyWord())) {
				// Header lines are scanned until the station surface keyword line; that line
				// itself is not checked.
				numLine++;
				if (numLine == 1) {
					// The first line must begin with the MEDATLAS prefix, otherwise the scan stops
					// and the file stays UNKNOWN.
					if (!readedLine.startsWith(Intern.file_first_med)) {
						logger.error(MessageFormat.format(Messages.error_first_char, Intern.file_first_med));
						break;
					}
				}
				// Each cruise element is checked only on its configured line; any mismatch stops
				// the scan, keeping whatever isMedatlas was set by earlier lines.
				elementChecked = checkElement(numLine, readedLine, eCruiseProjet);
				if (!elementChecked) {
					logger.error(MessageFormat.format(Messages.error_keyword_not_found, eCruiseProjet.getKeyWord(),
							eCruiseProjet.getLine(), eCruiseProjet.getStart()));
					break;
				}
				elementChecked = checkElement(numLine, readedLine, eCruiseArchive);
				if (!elementChecked) {
					logger.error(MessageFormat.format(Messages.error_keyword_not_found, eCruiseArchive.getKeyWord(),
							eCruiseArchive.getLine(), eCruiseArchive.getStart()));
					break;
				}

				elementChecked = checkElement(numLine, readedLine, eCruiseAvaibility);
				if (!elementChecked) {
					logger.error(MessageFormat.format(Messages.error_keyword_not_found, eCruiseAvaibility.getKeyWord(),
							eCruiseAvaibility.getLine(), eCruiseAvaibility.getStart()));
					break;
				}

				// Set once any line passes all checks, so a single valid line is enough to count
				// as MEDATLAS.
				isMedatlas = true;
				if (readedLine.startsWith(Intern.file_first_med + Intern.file_mapping)) {
					logger.trace("-- -- -- -- -- " + Intern.file_first_med + Intern.file_mapping + " found");
					// The mapping line may appear anywhere before the station surface line.
					isSDNMedatlas = true;
				}

			}

			if (!isSDNMedatlas) {
				logger.error("no SDN Mmapping found");
			}

		} catch (IOException e) {
			throw new MedatlasReaderException(Messages.error_inputPath_notfound, e);
		} catch (Exception e) {
			throw new MedatlasReaderException("unknown error reading input file", e);
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException ioe) {
				// A close failure in finally replaces any exception already being thrown from the
				// try.
				throw new MedatlasReaderException(Messages.error_file_close, ioe);
			}
		}

		if (isMedatlas) {
			if (isSDNMedatlas) {
				fileFormat = FileFormat.MEDATLAS_SDN;
			} else {
				fileFormat = FileFormat.MEDATLAS;
			}
		} else {
			fileFormat = FileFormat.UNKNOWN;
		}

		return fileFormat;
	}

	/**
	 * Gets the extension.
	 *
	 * @return the extension
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * Sets the extension.
	 *
	 * @param extention the new extention
	 */
	public void setExtension(String extention) {
		this.extension = extention;
	}

	/**
	 * Gets the format.
	 *
	 * @return the format
	 */
	public FileFormat getFormat() {
		return format;
	}

	/**
	 * Sets the format.
	 *
	 * @param format the new format
	 */
	public void setFormat(FileFormat format) {
		this.format = format;
	}

	/**
	 * Check Element.
	 *
	 * @param numLine the line number
	 * @param readedLine the readed line
	 * @param element the element
	 *
	 * @return true, if successful
	 */
	private boolean checkElement(int numLine, String readedLine, ParseElement element) {
		boolean check = true;

		if (numLine == element.getLine()) {
			// Start is the column just after the keyword, so the keyword begins start minus its
			// length. Example: start 10 with a 4-char keyword checks from index 6.
			int startKeyWord = element.getStart() - element.getKeyWord().length();
			// A line exactly startKeyWord long gives an empty substring and fails the check.
			if ((readedLine.length() < startKeyWord) || !readedLine.substring(startKeyWord).startsWith(element.getKeyWord())){
				check = false;
			}
		}

		return check;
	}

}
