/*
 * Converts a Medatlas input file into CF point NetCDF output, either as one file per station or as
 * one file for the whole input. processFile builds the input manager and a CFPointManager, then
 * hands off to the mono-station or multi-station path. Each path writes the header and fills
 * station metadata and data records through writeStation and writeRecord. It then sizes the string
 * and reference dimensions from the longest values and flushes the buffered data with writeData
 * before finishing the file. The fields numLine, indexRecord, outputDirPath and forceCDIReference
 * are mutable state shared by every call on one instance.
 */
package fr.lorlerex.medatlas;

import fr.lorlerex.medatlas.cfpoint.CFPointManager;
import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.exceptions.ConverterException;
import fr.lorlerex.medatlas.exceptions.MedatlasReaderException;
import fr.lorlerex.medatlas.input.MedatlasInputFileManager;
import fr.lorlerex.medatlas.input.MedatlasValidator;
import fr.lorlerex.medatlas.model.Station;
import fr.lorlerex.medatlas.model.Value;
import fr.lorlerex.medatlas.parameters.AddedParameter;
import fr.lorlerex.medatlas.parameters.MedatlasParameter;
import fr.lorlerex.medatlas.resources.Intern;
import fr.lorlerex.medatlas.resources.Messages;
import fr.lorlerex.seadatanet.cfpoint.CFPointWriterManager;
import fr.lorlerex.seadatanet.cfpoint.exceptions.CFPointException;
import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnBotDepthVariable;
import fr.lorlerex.sismer_tools.DateTools;
import fr.lorlerex.sismer_tools.seadatanet.SDNXLinkException;
import fr.lorlerex.sismer_tools.seadatanet.SdnXLinkReference;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sdn.vocabulary.interfaces.ICollectionFactory;

public class Medatlas2CFPointConverter {

	/** LOG */
	private static final Logger logger = LogManager.getLogger(Medatlas2CFPointConverter.class);

	/** Numero de ligne courante du fichier en cours de lecture */
	private int numLine = 0;
	/**
	 * Zero-based record row within the current station. writeStation resets it to zero and
	 * increments it after each data line, so writeRecord and writeSDNBottomDepth write at the row
	 * of the line being handled; setNetCDFHeader receives whatever value the previous station
	 * left.
	 */
	private int indexRecord;

	/** Objet qui gère les entrées du converter */
	private MedatlasInputFileManager myMedatlasInputFileManager;

	/** Objet qui gère les sorties du converter */
	private CFPointManager myCFPointManager;

	/**
	 * Passed to setNetCDFHeader for every output file; stays empty when the constructor receives
	 * null.
	 */
	private String titleComplement = "";

	/**
	 * Set again by every processFile call and null until the first one.
	 */
	private String outputDirPath;
	
	/**
	 * May be null; handed to each CFPointManager that processFile builds.
	 */
	private String unitsTranslationFileName;
	
	/**
	 * Set per processFile call; when true, setXLinkValue adds a CDI xlink reference to any station
	 * that lacks one.
	 */
	private boolean forceCDIReference;

	/**
	 * Constructeur avec fichier de traduction des unités
	 */
	public Medatlas2CFPointConverter(String titleComplement,ICollectionFactory cf, String unitsTranslationFileName) throws ConverterException {
		this.unitsTranslationFileName = unitsTranslationFileName;
		if(cf==null)
			throw new ConverterException("ICollectionFactory cf must not be null");
		this.outputDirPath = null;
		if (titleComplement != null) {
			this.titleComplement = titleComplement;
		}
		// Passes cf to the Properties singleton, from which processFile later reads the collection
		// factory back with the no-argument getInstance, so a conversion needs this constructor to
		// have run first.
		Properties.getInstance(cf);
	}

	/**
	 * Constructeur sans fichier de traduction des unités
	 */
	public Medatlas2CFPointConverter(String titleComplement,ICollectionFactory cf) throws ConverterException {
		// Delegates with a null units translation file name.
		this(titleComplement,cf,null);
	}

	/**
	 * Returns a Result with the output path, the map from local CDI id to output file, and the
	 * error flag. Write errors inside the conversion paths only set the flag, while exceptions
	 * escaping setup are logged, stored as the error message and rethrown as ConverterException.
	 */
	public Result processFile(String inputFilePath, String outputDirPath, boolean isMonoStation,
			boolean forceCDIReference) throws MedatlasReaderException, ConverterException {
		this.outputDirPath = outputDirPath;
		this.forceCDIReference = forceCDIReference;
		logger.info(
				"process [" + (isMonoStation ? "mono station" : "multi station") + "][" + (forceCDIReference ? " force CDI references" : " do not force CDI references") + "] " + inputFilePath);
		Result result = new Result();
		myMedatlasInputFileManager = null;
		try {
			// Initialisation de l'objet gérant les entrées
			myMedatlasInputFileManager = new MedatlasInputFileManager(inputFilePath,Properties.getInstance()
					.getCollectionFactory());

			// Initialisation de l'objet gérant les sorties
			myCFPointManager = new CFPointManager(isMonoStation, myMedatlasInputFileManager, unitsTranslationFileName);

			// Initialisation du résultat
			try {
				result.setErrorConversion(false);
			} catch (Exception e) {
				result.setErrorConversion(true);
				throw new ConverterException(e.getMessage());
			}

			// Mono-station writes one NetCDF file per station into the directory; multi-station
			// writes all stations into one file named after the input.
			if (isMonoStation) {
				result = convertMonostation(result);
			} else {
				result = convertMultistation(result);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			// The message is stored before rethrowing, and the finally block then reports KO or OK
			// from the same result.
			result.setErrorMessage(e.getMessage());
			throw new ConverterException(Messages.error_file_write, e);
		} finally {
			// Runs even when initialisation failed; the field is reset above, so it is null when
			// the input manager constructor threw and no other file's buffers are closed.
			if (myMedatlasInputFileManager != null) {
				myMedatlasInputFileManager.closeBuffers();
			}
			logger.info("conversion "+(result.isErrorConversion()?"KO":"OK"));
		}

		return result;
	}
	
	
	/**
	 * Takes the maxima over all stations of the metadata reader's cruise: stations giving {40,2}
	 * and {55,1} yield {55,2}. An empty station list yields {0,0}.
	 */
	private int[] getXLinksMaxNbCharsAndMaxNumber(){
		int globalStringLinksLength = 0;
		int globalMaxNbRefs = 0;
		for (Station st : myMedatlasInputFileManager.getMetadataReader().getCruise().getStationList()) {
			int[] maxs = getXLinksMaxNbCharsAndMaxNumber(st);
			int stringLinksLength = maxs[0];
			int maxNbRefs = maxs[1];
			if(stringLinksLength>globalStringLinksLength)
				globalStringLinksLength=stringLinksLength;
			if(maxNbRefs>globalMaxNbRefs)
				globalMaxNbRefs=maxNbRefs;
		}
		return new int[]{globalStringLinksLength,globalMaxNbRefs};
	}

	/**
	 * Returns the longest reference string length and the number of references of one station;
	 * references of 30 and 48 characters give {48,2}.
	 */
	private int[] getXLinksMaxNbCharsAndMaxNumber(Station st){
		int stringLinksLength = 0;
		int maxNbRefs = 0;
		for(SdnXLinkReference link:st.getXLinkReferences()) {
			int length = link.toString().length();
			if(length>stringLinksLength) {
				stringLinksLength = length;
			}
			maxNbRefs++;
		}
		return new int[]{stringLinksLength,maxNbRefs};
	}
	
	/**
	 * Each station gets its own file named by its local CDI id, written in this order: name check,
	 * new writer, header, station values at index 0, dimensions from this station alone, data,
	 * then finish. A failure is logged, flags the result and moves on to the next station, which
	 * leaves no map entry for the failed one.
	 */
	private Result convertMonostation(Result result) {
		String mOutputFileName;
		// Here the output path is the directory, not a single file.
		result.setOutputPath(outputDirPath);
		for (Station st : myMedatlasInputFileManager.getCruise().getStationList()) {
			mOutputFileName = getMonoStationOutputFilePath(outputDirPath, st);
			try {
				checkMonoStationOutputFileName(st);
				myCFPointManager.init(new CFPointWriterManager(mOutputFileName));
				myCFPointManager.setNetCDFHeader(st, indexRecord,titleComplement,forceCDIReference);
				// The station index is always 0 because each file holds a single station.
				writeStation(st, 0);
				int stringMetadataLength = computeMaxMetadataLength(st);
				int[] maxs = getXLinksMaxNbCharsAndMaxNumber(st);
				int stringLinksLength = maxs[0];
				int maxNbRefs = maxs[1];
				// Runs after writeStation, since setXLinkValue may add a CDI reference to the
				// station that the reference count must include.
				myCFPointManager.updateDimensions(stringMetadataLength, stringLinksLength, maxNbRefs);
				writeData();
				myCFPointManager.getCFPointWriterManager().finish();
				// The id is mapped to its file only once finish has succeeded.
				Map<String, String> mapLocalCDiIdAbsolutePath = result.getLocalCDiIdAbsolutePath();
				mapLocalCDiIdAbsolutePath.put(st.getLocalcdiId(), mOutputFileName);
				result.setLocalCDiIdAbsolutePath(mapLocalCDiIdAbsolutePath);
			} catch (CFPointException e) {
				result.setErrorConversion(true);
				logger.error(Messages.error_file_write + " " + mOutputFileName);
				logger.error(e.getMessage());
			} catch (IOException e) {
				result.setErrorConversion(true);
				logger.error(Messages.error_file_write + " " + mOutputFileName);
				logger.error(e.getMessage());
			} catch(Exception e){
				result.setErrorConversion(true);
				logger.error(Messages.error_file_write + " " + mOutputFileName);
				logger.error(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Writes every station into one file with station indices 0 to n-1 and takes the metadata
	 * length as a running maximum over the stations. Any exception stops the remaining stations,
	 * is logged and sets the error flag.
	 */
	private Result convertMultistation(Result result) {
		String mOutputFileName;
		File inputFile = new File(myMedatlasInputFileManager.getInputFileAbsolutePath());

		mOutputFileName = getMultiStationsOutputFilePath(outputDirPath, inputFile);
		result.setOutputPath(mOutputFileName);
		try {
			// A new writer and header are made only when no writer exists or the current one
			// targets a different file name; otherwise the open writer is reused.
			if(myCFPointManager.getCFPointWriterManager()==null || !mOutputFileName.equals(myCFPointManager.getCFPointWriterManager().getFileName())) {
				myCFPointManager.init(new CFPointWriterManager(mOutputFileName));
				myCFPointManager.setNetCDFHeader(null, indexRecord,titleComplement,forceCDIReference);
			}
			int indiceStation = 0;
			int stringMetadataLength = 0;
			Map<String, String> mapLocalCDiIdAbsolutePath = result.getLocalCDiIdAbsolutePath();
			for (Station st : myMedatlasInputFileManager.getCruise().getStationList()) {
				writeStation(st, indiceStation);
				indiceStation++;
				mapLocalCDiIdAbsolutePath.put(st.getLocalcdiId(), mOutputFileName);
				// Carries the running maximum from one station to the next.
				stringMetadataLength = computeMaxMetadataLength(stringMetadataLength, st);
			}
			result.setLocalCDiIdAbsolutePath(mapLocalCDiIdAbsolutePath);
			int[] maxs = getXLinksMaxNbCharsAndMaxNumber();
			int stringLinksLength = maxs[0];
			int maxNbRefs = maxs[1];
			// Dimensions are set only after all stations are buffered, so they fit the longest
			// values of the whole file.
			myCFPointManager.updateDimensions(stringMetadataLength, stringLinksLength, maxNbRefs);
			writeData();
			myCFPointManager.finish();
		} catch (CFPointException e) {
			logger.error(Messages.error_file_write + " " + mOutputFileName);
			logger.error(e.getMessage());
			result.setErrorConversion(true);
		} catch (IOException e) {
			logger.error(Messages.error_file_write + " " + mOutputFileName);
			logger.error(e.getMessage());
			result.setErrorConversion(true);
		} catch(Exception e){
			logger.error(Messages.error_file_write + " " + mOutputFileName);
			logger.error(e.getMessage());
			result.setErrorConversion(true);
		}	
		return result;
	}

	private int computeMaxMetadataLength(Station st) {
		// Starts the maximum from zero for a single station.
		return computeMaxMetadataLength(0, st);
	}

	/**
	 * Returns the largest of the current value and the lengths of the cruise reference, station
	 * reference and local CDI id. For example, a current value of 10 with lengths 3, 12 and 8
	 * returns 12.
	 */
	private int computeMaxMetadataLength(int currentStringMetadataLength, Station st) {
		int cruiseRefLength = myMedatlasInputFileManager.getCruise().getReference().length();
		if (cruiseRefLength > currentStringMetadataLength)
			currentStringMetadataLength = cruiseRefLength;
		if (st.getReference().length() > currentStringMetadataLength)
			currentStringMetadataLength = st.getReference().length();
		if (st.getLocalcdiId().length() > currentStringMetadataLength)
			currentStringMetadataLength = st.getLocalcdiId().length();
		return currentStringMetadataLength;
	}

	/**
	 * Drops only the last extension: "data.med" gives dir/data.nc, "a.tar.gz" gives dir/a.tar.nc,
	 * a name without a dot gets ".nc" appended, and ".hidden" gives dir/.nc.
	 */
	private String getMultiStationsOutputFilePath(String outputFilePath, File inputFile) {
		int extPos = inputFile.getName().lastIndexOf(".");
		return outputFilePath + File.separator
				+ inputFile.getName().substring(0, extPos == -1 ? inputFile.getName().length() : extPos) + "."
				+ "nc";
	}

	private String getMonoStationOutputFilePath(String outputFilePath, Station st) {
		// For example, local CDI id "ST01" gives dir/ST01.nc.
		return outputFilePath + File.separator + st.getLocalcdiId() + "." + "nc";
	}

	/**
	 * Rejects ids where File keeps only part of the name, such as "a/b", whose name becomes "b.nc"
	 * instead of "a/b.nc", so each file lands directly in the output directory. The IOException
	 * skips only that station in convertMonostation.
	 */
	private void checkMonoStationOutputFileName(Station st) throws IOException {
		String fileName = st.getLocalcdiId() + "." + "nc";
		if (!new File(fileName).getName().equals(fileName)) {
			throw new IOException("local_cdi_id cannot be used as an output file name: " + st.getLocalcdiId());
		}
	}

	/**
	 * Sets the station-level metadata at record 0, then reads the station's data lines one by one
	 * and writes each at the next record row. Errors are logged with the line number and rethrown,
	 * which ends the calling path's loop.
	 */
	private void writeStation(Station currentStation, int indiceStation) throws Exception {
		// Réinitialisation des indices
		indexRecord = 0;
		// Gives the CFPointManager the input type and station before any value of this station is
		// set.
		myCFPointManager.getZParam(myMedatlasInputFileManager.getMetadataReader().getInputType(), currentStation);

		// Recuperation des metadonnees de la station
		try {
			String localCdiId = currentStation.getLocalcdiId();
			myCFPointManager.setDataValue(ParameterNames.SDN_LOCAL_CDI_ID, new Value(localCdiId), indiceStation,
					indexRecord);
			myCFPointManager.setDataValue(ParameterNames.SDN_CRUISE,
					new Value(myMedatlasInputFileManager.getCruise().getReference()), indiceStation, indexRecord);
			myCFPointManager.setDataValue(ParameterNames.SDN_STATION, new Value(currentStation.getNumber()),
					indiceStation, indexRecord);
			myCFPointManager.setDataValue(ParameterNames.SDN_EDMO_CODE, new Value(currentStation.getEdmoCode()),
					indiceStation, indexRecord);
			setXLinkValue(currentStation, indiceStation);
		
		} catch (CFPointException e) {
			logger.error("error while setting metadata values");
			throw new ConverterException(e.getMessage());
		}

		// Recuperation des données de la station
		List<Value> readedValues;
		// Positions the data reader at this station; getStationNextDataLine returns null once the
		// station's lines are exhausted.
		myMedatlasInputFileManager.getDataReader().goToStationMetadataFirstLine(currentStation);
		while ((readedValues = myMedatlasInputFileManager.getDataReader().getStationNextDataLine(currentStation))!=null) {
			// numLine is never reset, so it counts data lines across all stations and calls; it is
			// used only in log messages here and in writeRecord.
			numLine++;
			try {
				writeRecord(currentStation, indiceStation, readedValues);
			} catch (Exception e) {
				logger.error("error in data line " + numLine + ", in station local_cdi_id "
						+ currentStation.getLocalcdiId());
				throw e;
			}
			indexRecord++;
		}
	}
	
	/**
	 * A Value is written only when the station has references or a CDI reference is forced;
	 * otherwise SDN_XLINK is left unset. The search for an existing CDI reference matching the
	 * EDMO code and local id stops at the first match. A non-numeric EDMO code makes
	 * Integer.valueOf throw NumberFormatException, which propagates.
	 */
	private void setXLinkValue(Station currentStation, int positionStation) throws Exception{
		
		boolean isCdiRefPresent = false;
		List<SdnXLinkReference> refValue = new ArrayList<SdnXLinkReference>();
		Value value = null;
		if(currentStation.getXLinkReferences().isEmpty() == false){
			value = new  Value();
			for (SdnXLinkReference ref:currentStation.getXLinkReferences()) {
				refValue.add(ref);
				if(forceCDIReference && isCdiRefPresent==false){
					isCdiRefPresent = ref.isCdiReference(Integer.valueOf(currentStation.getEdmoCode()),currentStation.getLocalcdiId());
				}
			} 
		}
		// If setAsCdi fails, the error is only logged and the value is still written with the
		// station's existing references, possibly an empty list.
		if(forceCDIReference && isCdiRefPresent==false){
			if(value == null)
				value = new  Value();
			SdnXLinkReference cdiRef = new SdnXLinkReference();	
			try {
				cdiRef.setAsCdi(Integer.valueOf(currentStation.getEdmoCode()), currentStation.getLocalcdiId(), false);
				// Adding the reference to the station as well means that
				// getXLinksMaxNbCharsAndMaxNumber counts it when sizing the dimensions later.
				currentStation.addSdnXLinkReference(cdiRef);
				// Only a reference that setAsCdi built is written.
				refValue.add(cdiRef);
			} catch (SDNXLinkException e) {
				logger.error("error while setting automatic CDI reference");
			}
		}
		if(value != null){
			value.setValue(refValue);
			try {
				// This overload takes no record index, so the references are stored once per
				// station.
				myCFPointManager.setDataValue(ParameterNames.SDN_XLINK, value, positionStation);
			} catch (CFPointException e) {
				logger.error("error while setting SDN reference station no " + positionStation);
				throw e;
			}
		}
		
	}

	/**
	 * Writes bottom depth first, then longitude, latitude and time, then the geophysical
	 * parameters; failures in each stage are wrapped in ConverterException.
	 */
	private void writeRecord(Station currentStation, int indiceStation, List<Value> parsedValues)
			throws CFPointException, ConverterException {
		
		try {
			writeSDNBottomDepth(currentStation, indiceStation, parsedValues);
		} catch (Exception e1) {
			logger.error("error while writing bottom depth");
			throw new ConverterException(e1.getMessage());
		}

		// Ecriture de la date, longitude, latitude
		try {
			// Profiles keep the station header date and position; time series take the date from
			// the data line, and trajectories take the date and the position from it.
			Value currentDate = new Value(Long.valueOf(currentStation.getDateTime()), currentStation.getDateTimeQC());
			Value currentLongitude = new Value(currentStation.getLongitude(), currentStation.getLongitudeQC());
			Value currentLatitude = new Value(currentStation.getLatitude(), currentStation.getLatitudeQC());
			if (myMedatlasInputFileManager.getMetadataReader()
					.getInputType()==MedatlasValidator.InputType.TIMESERIES) {
				currentDate = getDataDate(parsedValues, currentStation);
			}else if (myMedatlasInputFileManager.getMetadataReader()
					.getInputType()==MedatlasValidator.InputType.TRAJECTORY) {
				currentDate = getDataDate(parsedValues, currentStation);
				currentLongitude = parsedValues.get(currentStation.getParameterIndex(Intern.param_lon));
				currentLatitude = parsedValues.get(currentStation.getParameterIndex(Intern.param_lat));
			}
			myCFPointManager.setDataValue(ParameterNames.LONGITUDE, currentLongitude, indiceStation, indexRecord);
			myCFPointManager.setDataValue(ParameterNames.LATITUDE, currentLatitude, indiceStation, indexRecord);

			// The UTC long is converted to a chronological Julian value through DateTools before
			// it is written, whichever source it came from.
			currentDate.setValue(DateTools.longUTCToJulianChronological((long) currentDate.getValue()));
			myCFPointManager.setDataValue(ParameterNames.TIME, currentDate, indiceStation, indexRecord);

		} catch (Exception e) {
			logger.error(Messages.error_writing_dateLonLat);
			throw new ConverterException(e.getMessage());
		}

		// Ecriture des autres params
		try {
			// Only codes that the CFPointManager treats as geophysical are written. An
			// AddedParameter supplies its own fixed value on every record, and other parameters
			// are read from the parsed line by column index, skipped when the station has no index
			// for that code.
			for (String paramCode : currentStation.getParametersIndexesByCodeP09().keySet()) {
				if (myCFPointManager.isGeoPhysical(paramCode)) {
					MedatlasParameter param = myMedatlasInputFileManager.getMetadataReader().getParameterList()
							.get(paramCode);
					if (param instanceof AddedParameter) {
						myCFPointManager.setDataValue(paramCode, ((AddedParameter) param).getValue(), indiceStation,
								indexRecord);
					} else {
						Integer indexParam = currentStation.getParameterIndex(paramCode);
						if (indexParam != null) {
							myCFPointManager.setDataValue(paramCode, parsedValues.get(indexParam), indiceStation,
									indexRecord);
						}
					}
				}
			}
		} catch (CFPointException e) {
			logger.error(MessageFormat.format(Messages.error_writing_parameters, numLine));
			throw new ConverterException(e.getMessage());
		}
	}

	/**
	 * Has three cases: a trajectory with a bottom depth writes it without QC; a missing depth
	 * writes the SDN_BOT_DEPTH variable's fill value as a string; any other depth is written with
	 * its QC. Errors are only logged, so this method never makes writeRecord fail.
	 */
	private void writeSDNBottomDepth(Station currentStation, int indiceStation, List<Value> parsedValues) {
		if (myMedatlasInputFileManager.getMetadataReader()
				.getInputType() == MedatlasValidator.InputType.TRAJECTORY
				&& currentStation.getBottomDepth() != null) {
			try {
				myCFPointManager.setDataValue(ParameterNames.SDN_BOT_DEPTH, new Value(currentStation.getBottomDepth()),
						indiceStation, indexRecord);
			} catch (Exception e) {
				logger.error(e.getMessage());
				e.printStackTrace();
			}
		} else if (currentStation.getBottomDepth() == null) {
			SdnBotDepthVariable sdnBotDepth = (SdnBotDepthVariable)myCFPointManager.getVariables().get(ParameterNames.SDN_BOT_DEPTH);
			try {
				myCFPointManager.setDataValue(ParameterNames.SDN_BOT_DEPTH,
						new Value(String.valueOf(sdnBotDepth.getFillValue())), indiceStation, indexRecord);
			} catch (Exception e) {
				logger.error(e.getMessage());
				e.printStackTrace();
			}
		} else {
			try {
				myCFPointManager.setDataValue(ParameterNames.SDN_BOT_DEPTH,
						new Value(currentStation.getBottomDepth(), currentStation.getBottomDepthQC()), indiceStation,
						indexRecord);
			} catch (Exception e) {
				logger.error(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Concatenates the year, month, day and time columns. For example, "2004", "07", "15" and
	 * "123000" give "20040715 123000", which matches the pattern only with a two-digit month and
	 * day and a six-digit time. The QC of the time column becomes the date's QC, and a
	 * ParseException is wrapped by writeRecord.
	 */
	private Value getDataDate(List<Value> parsedValues, Station currentStation) throws ParseException {
		String year = (String) parsedValues.get(currentStation.getParameterIndex(Intern.param_year)).getValue();
		String month = (String) parsedValues.get(currentStation.getParameterIndex(Intern.param_month)).getValue();
		String day = (String) parsedValues.get(currentStation.getParameterIndex(Intern.param_day)).getValue();
		String time = (String) parsedValues.get(currentStation.getParameterIndex(Intern.param_time)).getValue();
		String dateTimeFormat = "yyyyMMdd HHmmss";
		long dateTime = DateTools.getUTCDateStringAsLong(year + month + day + " " + time, dateTimeFormat);
		return new Value(Long.valueOf(dateTime),
				parsedValues.get(currentStation.getParameterIndex(Intern.param_time)).getQualityValue());
	}

	/**
	 * Writes each buffered entry into the variable with the same key using the current dimensions,
	 * so it must follow updateDimensions.
	 */
	private void writeData() throws Exception {
		for (Map.Entry<String, Object> currentStationData : myCFPointManager.getStationData().entrySet()) {
			// Ecriture de la variable au niveau des indices du fichier
			myCFPointManager.getCFPointWriterManager().writeDataToVariable(myCFPointManager.getDims(),
					myCFPointManager.getVariables().get(currentStationData.getKey()), currentStationData.getValue());
		}
	}

}
