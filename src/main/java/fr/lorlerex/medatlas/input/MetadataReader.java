/*
 * Reads a Medatlas file once, during construction, and turns its header blocks into a Cruise that
 * holds Station objects, plus a map of parameter definitions shared by all stations. readMetadata
 * scans the file line by line and groups header lines into numbered blocks: block 0 is the cruise
 * header and each later block is a station. It also records where each station's header and data
 * begin. parseMetaDatas then sends block 0 to parseCruise and every other block to parseStation,
 * which walks a fixed line layout and hands the free-form section to parseComment. parseComment
 * dispatches to the additional-information, SDN mapping and SDN reference parsers, each of which
 * returns the index where it stopped. Station parsing writes to parameterList, inputType and
 * sdnRefExist on the reader, so an SDN mapping row can only resolve a code that a parameter line
 * has already put in parameterList.
 */
package fr.lorlerex.medatlas.input;

import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.exceptions.MedatlasReaderException;
import fr.lorlerex.medatlas.input.MedatlasValidator.InputType;
import fr.lorlerex.medatlas.model.Cruise;
import fr.lorlerex.medatlas.model.DataType;
import fr.lorlerex.medatlas.model.ParseElement;
import fr.lorlerex.medatlas.model.Station;
import fr.lorlerex.medatlas.model.Value;
import fr.lorlerex.medatlas.parameters.MedatlasParameter;
import fr.lorlerex.medatlas.resources.Intern;
import fr.lorlerex.medatlas.validator.metadata.CruiseMetadataValidator;
import fr.lorlerex.medatlas.validator.metadata.StationMetadataValidator;
import fr.lorlerex.sismer_tools.CoordinateTools;
import fr.lorlerex.sismer_tools.DateTools;
import fr.lorlerex.sismer_tools.SismerToolsException;
import fr.lorlerex.sismer_tools.seadatanet.SDNMappingParameter;
import fr.lorlerex.sismer_tools.seadatanet.SDNMappingParameterParser;
import fr.lorlerex.sismer_tools.seadatanet.SDNReferenceParser;
import fr.lorlerex.sismer_tools.seadatanet.SDNXLinkException;
import fr.lorlerex.sismer_tools.seadatanet.SdnXLinkReference;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sdn.vocabulary.interfaces.VocabularyException;

/**
 * Medatlas reader capable to parse and validate the headers (cruise and stations) of a medatlas file
 */
public class MetadataReader {

	private static final Logger logger = LogManager.getLogger(MetadataReader.class);

	/**
	 * Number of fixed cruise header lines, at indexes 0 to 4; data-type lines are read starting at
	 * this index.
	 */
	private int FIXED_CRUISE_LENGTH = 5;

	/** Generic parse element */
	protected static final ParseElement E_STATION_NB_PARAM = Properties.getInstance().getParseElement(Intern.parseElt_station_nbparameters);
	protected static final ParseElement E_STATION_SENSOR_DEPTH = Properties.getInstance().getParseElement(Intern.parseElt_station_sensordepth);

	protected static final ParseElement E_STATION_SAMPLING_RATE = Properties.getInstance().getParseElement(Intern.parseElt_station_samplingRate);
	protected static final ParseElement E_STATION_SDN_BODC_V1 = Properties.getInstance().getParseElement(Intern.parseElt_station_sdn_bodcV1_object);
	protected static final ParseElement E_STATION_SDN_BODC_V2 = Properties.getInstance().getParseElement(Intern.parseElt_station_sdn_bodcV2_object);
	protected static final ParseElement E_STATION_DATE = Properties.getInstance().getParseElement(Intern.parseElt_station_date);
	protected static final ParseElement E_STATION_SDN_SUBJECT = Properties.getInstance().getParseElement(Intern.parseElt_station_sdn_subject);
	protected static final ParseElement E_STATION_EDMO = Properties.getInstance().getParseElement(Intern.parseElt_station_edmocode);
	protected static final ParseElement E_STATION_LOCAL_CDI_ID = Properties.getInstance().getParseElement(Intern.parseElt_station_localcdiid);
	protected static final ParseElement E_STATION_GLOBAL_QCFLAG = Properties.getInstance().getParseElement(Intern.parseElt_station_globalQCFlag);
	
	/** Medatlas standard date formats */
	public static final String CRUISE_HEADER_START_END_DATE_FORMAT = "dd/MM/yyyy";
	/**
	 * The station header date and time are joined with a space and parsed together as "ddMMyyyy
	 * HHmm"; for example DATE 04041956 and TIME 0200 become "04041956 0200".
	 */
	public static final String STATION_HEADER_DATE = "ddMMyyyy";
	public static final String STATION_HEADER_TIME = "HHmm";
	public static final String STATION_DATA_DATE = "yyyyMMdd";
	public static final String STATION_DATA_TIME = "HHmmss";

	/** KeyWord used to check SDN parameter mapping in medatlas file */
	public static final String SDN_PARAMETER_MAPPING_KEYWORD = "SDN_parameter_mapping";
	/**
	 * Marks the start of a five-line group inside a station's free section; the group is read by
	 * parseAdditionalInformations.
	 */
	public static final String ADDITIONAL_INFORMATION_KEYWORD = "ADDITIONAL INFORMATION";

	protected String filePath;

	protected Cruise cruise;

	/**
	 * Parameter definitions keyed by Medatlas code, kept in first-seen order across all stations.
	 * When a later station declares a code again, the first MedatlasParameter object is kept, and
	 * that later station's SDN mapping updates that same object.
	 */
	private LinkedHashMap<String, MedatlasParameter> parameterList;
	/**
	 * Input type of the most recently parsed station; each parseStation call overwrites it.
	 */
	private InputType inputType;

	/**
	 * Set to true once any station carries a valid SDN reference row, and never reset.
	 */
	private boolean sdnRefExist;


	/**
	 * All reading and parsing happen inside this constructor, so a constructed reader already
	 * holds the full cruise, or the constructor has thrown. A null or empty path leaves an empty
	 * Cruise with no stations and no input type.
	 */
	public MetadataReader(String filePath) throws MedatlasReaderException, SismerToolsException, VocabularyException {

		this.filePath = filePath;
		this.parameterList = new LinkedHashMap<>();
		cruise = new Cruise();

		readMetadata();

	}

	/**
	 * Splits the file into header blocks and records each station's header and data start
	 * positions before any field is parsed. Failures to open, read or close the file are logged
	 * and rethrown as MedatlasReaderException.
	 */
	private void readMetadata() throws MedatlasReaderException, SismerToolsException, VocabularyException {

		logger.info("read metadata");

		if (filePath != null && !filePath.isEmpty()) {
			// Maps a block number to its header lines: 0 is the cruise header, and n of 1 or more
			// is the header of the n-th station.
			HashMap<Integer, List<String>> map = new HashMap<>();
			// Key = Iteration, Value = metadatas
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(filePath));
			} catch (FileNotFoundException e) {
				logger.error("error while opening input file");
				throw new MedatlasReaderException(e.getMessage());
			}

			List<String> metadatas = new ArrayList<>();

			String currentLine = null;
			String cruiseRef = null;
			// Stays -1 until the first block header is met; header-prefixed lines seen before that
			// go into a list that is never stored in the map.
			int metadataKey = -1;
			// Zero-based index of the line being read, used for station start positions and for
			// log messages.
			int numLine = 0;

			Station currentStation = null;
			try {
				while ((currentLine = br.readLine()) != null) {

					// The cruise reference is taken from the first line; if that read yields null,
					// the next line is tried instead.
					if (cruiseRef == null) {
						// this is a first read, get the cruise ref
						cruiseRef = Properties.getInstance().getParseElement(Intern.parseElt_cruise_ref).readValue(currentLine);
					}

					// A line starting with the file marker followed by the cruise reference opens
					// a new block. The first such block is the cruise header, and each later one
					// creates a Station in file order, so block key k belongs to station list
					// index k - 1.
					if (currentLine.startsWith(Intern.file_first_med + cruiseRef)) {
						metadatas = new ArrayList<>();
						metadatas.add(currentLine);
						metadataKey++;
						map.put(metadataKey, metadatas);
						if (metadataKey > 0) {
							Station st = new Station();
							cruise.addStation(st);
							// The start position is the zero-based file index of the block's first
							// line; getAbsoluteStationLine builds 1-based message numbers from it.
							st.setStartPosition(numLine);
							logger.debug("station " + metadataKey + " metadata start line " + (numLine + 1));
							currentStation = st;
						}
					} else if (metadataKey == 0) {
						// cruise metadata
						metadatas.add(currentLine);
					} else if (currentLine.startsWith(Intern.file_first_med)) {
						// While metadataKey is 0, the branch above keeps every line for the cruise
						// block, marker or not. From the first station on, only lines starting
						// with the file marker join the station block; all other lines are data.
						metadatas.add(currentLine);
					} else if (currentStation != null
							&& currentStation.getStartDataposition() == -1
							&& !currentLine.startsWith(Intern.file_first_med)) {

						// Only the first non-marker line of a station is recorded, because the -1
						// check fails afterwards. numLine + 1 is that line's 1-based number (the
						// value the log prints), unlike the zero-based start position.
						currentStation.setStartDataposition(numLine + 1);
						logger.debug("station " + metadataKey + " data start line " + (numLine + 1));
					}

					numLine++;
				}
			} catch (IOException e) {
				logger.error("error while reading input file");
				throw new MedatlasReaderException(e.getMessage());
			} finally {
				try {
					// Runs in finally so the reader is closed after both normal and failed reads;
					// a close failure replaces any earlier exception.
					br.close();
				} catch (IOException e) {
					logger.error("error while closing input file");
					throw new MedatlasReaderException(e.getMessage());
				}
			}

			// Metadata parsing

			parseMetaDatas(map);

		}
	}

	/**
	 * Method used to parse metadatas
	 * 
	 * @param map
	 * @throws SismerToolsException 
	 * @throws VocabularyException 
	 */
	private void parseMetaDatas(HashMap<Integer, List<String>> map) throws MedatlasReaderException, SismerToolsException, VocabularyException {

		// IterationNumber
		for (Map.Entry<Integer, List<String>> entry : map.entrySet()) {
			// If number of iteration = 0 we parse cruise metadata
			if (entry.getKey() == 0) {
				// Block 0 fills the Cruise created in the constructor; the stations in its list
				// were already created while the file was read.
				cruise = parseCruise(entry.getValue(), cruise);
			} else {
				// We parse Station metadata
				Station station = cruise.getStationList().get(entry.getKey() - 1);
				// Block key k is parsed as station index k - 1, the station created when that
				// block header was read.
				parseStation(entry.getKey() - 1, entry.getValue());

				// getInputType() returns the field that parseStation has just set, so this is the
				// type of this station.
				station.setInputType(getInputType());

			}
		}

	}

	/**
	 * Method used to parse/validate Cruise header
	 * 
	 * @param sCruise : Cruise header
	 * @param cr : Cruise
	 * @throws MedatlasReaderException 
	 */
	protected Cruise parseCruise(List<String> sCruise, Cruise cr) throws MedatlasReaderException {

		CruiseMetadataValidator validator = new CruiseMetadataValidator();
		Properties prop = Properties.getInstance();

		// Data-type lines are recognised by starting with the keyword of the data-type parse
		// element.
		String dataTypeKeyword = prop.getParseElement(Intern.parseElt_cruise_dataType).getKeyWord();

		// Check cruise: line 1
		if (validator.checkLine1(sCruise.get(0)) == true) {
			try {
				cr.decomposeReference(sCruise.get(0));
				cr.setReference(cr.getCompoundRef());
				cr.setName(prop.getParseElement(Intern.parseElt_cruise_name).readValue(sCruise.get(0)).trim());
				cr.setShipcode(prop.getParseElement(Intern.parseElt_cruise_shipcode).readValue(sCruise.get(0)).trim());
				cr.setShipName(prop.getParseElement(Intern.parseElt_cruise_shipname).readValue(sCruise.get(0)).trim());

			} catch (Exception e) {
				logger.error(e.getMessage());
				throw new MedatlasReaderException("Cruise header, line 1 is invalid :" + sCruise.get(0));
			}
		}

		// Check cruise: line 2
		if (validator.checkLine2(sCruise.get(1)) == true) {
			try {
				String startDateElem = prop.getParseElement(Intern.parseElt_cruise_startdate).readValue(sCruise.get(1)).trim();
				String endDateElem = prop.getParseElement(Intern.parseElt_cruise_enddate).readValue(sCruise.get(1)).trim();

				// Cruise start and end dates use the dd/MM/yyyy format, for example "04/04/1956".
				long startDate = DateTools.getUTCDateStringAsLong(startDateElem, CRUISE_HEADER_START_END_DATE_FORMAT);
				cr.setStartDate(startDate);

				if (endDateElem != null) {
					long endDate = DateTools.getUTCDateStringAsLong(endDateElem, CRUISE_HEADER_START_END_DATE_FORMAT);
					cr.setEndDate(endDate);
				}
				cr.setRegionName(prop.getParseElement(Intern.parseElt_cruise_regioname).readValue(sCruise.get(1)).trim());

			} catch (Exception e) {
				logger.error(e.getMessage());
				throw new MedatlasReaderException("Cruise header, line 2 is invalid :" + sCruise.get(1));
			}
		}

		// Check cruise: line 3
		if (validator.checkLine3(sCruise.get(2)) == true) {
			try {
				cr.setCountry(prop.getParseElement(Intern.parseElt_cruise_country).readValue(sCruise.get(2)).trim());
				try {
					String labo = prop.getParseElement(Intern.parseElt_cruise_laboratory).readValue(sCruise.get(2)).trim();
					cr.setLaboratory(labo);
				} catch (Exception e) {
					// laboratory is optional
				}

			} catch (Exception e) {
				logger.error(e.getMessage());
				throw new MedatlasReaderException("Cruise header, line 3 is invalid :" + sCruise.get(2));
			}
		}

		// Check cruise: line 4
		if (validator.checkLine4(sCruise.get(3)) == true) {
			try {
				cr.setChiefScientist(prop.getParseElement(Intern.parseElt_cruise_chiefscientist).readValue(sCruise.get(3)).trim());
				cr.setProjet(prop.getParseElement(Intern.parseElt_cruise_projet).readValue(sCruise.get(3)).trim());

			} catch (Exception e) {
				logger.error(e.getMessage());
				throw new MedatlasReaderException("Cruise header, line 4 is invalid :" + sCruise.get(3));
			}

		}
		// Check cruise: line 5 (LE)
		if (validator.checkLine5(sCruise.get(4)) == true) {

			cr.setAvailability(prop.getParseElement(Intern.parseElt_cruise_avaibility).readValue(sCruise.get(4)).trim());
			cr.setArchive(prop.getParseElement(Intern.parseElt_cruise_archive).readValue(sCruise.get(4)).trim());

			DataType dt;
			// Data-type lines start right after the five fixed lines and continue as long as lines
			// begin with the data-type keyword.
			int i = FIXED_CRUISE_LENGTH;


			// These are declared outside the loop. An unrecognised number or QC flag is logged,
			// and the value from the previous data-type line is kept (0 or false for the first
			// line).
			int dataTypeNb = 0;
			boolean dataTypeQc = false;

			while (i < sCruise.size() && sCruise.get(i).startsWith(dataTypeKeyword)) {
				try {
					String type =  prop.getParseElement(Intern.parseElt_cruise_dataType).readValue(sCruise.get(i));
					String n =  prop.getParseElement(Intern.parseElt_cruise_dataTypeN).readValue(sCruise.get(i));
					String qc =  prop.getParseElement(Intern.parseElt_cruise_dateTypeFlag).readValue(sCruise.get(i));

					if (qc.equals("N")) {
						dataTypeQc = false;
					} else if (qc.equals("Y")) {
						dataTypeQc = true;
					} else {
						logger.error("Cruise DataType QC flag unrecognized: "+qc);
					}

					try {
						dataTypeNb = Integer.valueOf(n);
					} catch (Exception e) {
						logger.error("Cruise DataType number unrecognized: "+n);
					}

					dt = new DataType(type, dataTypeNb, dataTypeQc);

					cr.addDataType(dt);

				} catch (Exception e) {
					// A line that cannot be read is passed over and adds no data type.
					logger.error("Line " + (i + 1) + " not valid (cruise) :" + sCruise.get(i));

				}
				i++;

			}

			StringBuilder comment = new StringBuilder();
			// Comment lines follow the data types. The first one, at index i, is only validated as
			// the comment header and not stored. Each later line that passes checkComment is
			// appended with a trailing newline.
			for (int j = i; j < sCruise.size(); j++) {
				if (i == j) {
					validator.checkComment(sCruise.get(i), true);
				} else {
					if (validator.checkComment(sCruise.get(j), false)) {
						comment.append(sCruise.get(j));
						comment.append("\n");
					}
				}
			}

			cr.setComment(comment.toString());
			return cr;

		} else {
			throw new MedatlasReaderException("Cruise header, line 5 is invalid :" + sCruise.get(4));

		}

	}

	private int getAbsoluteStationLine(Station st, int lineNb) {
		return st.getStartPosition() + lineNb + 1;
	}

	/**
	 * Method used to check Essential header
	 * 
	 * @param key
	 * @param sStation
	 * @throws VocabularyException 
	 * @throws SismerToolsException 
	 * @throws MedatlasReaderException 
	 */
	protected void parseStation(int key, List<String> sStation) throws MedatlasReaderException, SismerToolsException, VocabularyException {
		// Reads the station header in a fixed order. That order is: the identity line, the
		// date/position/QC line, the counts line, one line per declared parameter, then global QC.
		// Next come the DC history keyword and line and the DM history keyword and line. After
		// them comes the free section up to SURFACE SAMPLES, then the surface samples pair. A
		// failed check or parse on a fixed line only logs a warning and moves on. Missing
		// mandatory items in the free section, or an unrecognised input type, throw.
		Station st = cruise.getStationList().get(key);

		StationMetadataValidator validator = new StationMetadataValidator();
		Properties prop = Properties.getInstance();

		int stationRelativeLineNb = 0;
		// Stays 0 if the counts line fails, in which case no parameter lines are read.
		int nbParamDeclared = 0;
		String line = sStation.get(stationRelativeLineNb);

		if (validator.checkLine1(line) == true) {
			try {
				st.setReference(prop.getParseElement(Intern.parseElt_station_reference).readValue(line));
				st.setNumber(prop.getParseElement(Intern.parseElt_station_number).readValue(line));
				st.setDataType(prop.getParseElement(Intern.parseElt_station_datatype).readValue(line));

			} catch (Exception e) {
				logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)
						+ " not valid (station) :" + line);
				e.printStackTrace();
			}
		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)  + " not valid (station) :" + line);
		}

		stationRelativeLineNb++;
		line = sStation.get(stationRelativeLineNb);
		if (validator.checkLine2(line) == true) {
			try {
				// Date/time, position and QC all come from the same line; the first read that
				// fails skips the reads after it.
				readStationDateTime(st, line, true);
				readStationLatLonDepth(st, line, true);
				readStationQC(st, line, true);
			} catch (Exception e) {
				logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :"
						+ line);
				e.printStackTrace();
			}

		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
		}

		stationRelativeLineNb++;
		line = sStation.get(stationRelativeLineNb);
		if (validator.checkLine3(line) == true) {
			try {
				nbParamDeclared = Integer.parseInt(prop.getParseElement(Intern.parseElt_station_nbparameters).readValue(line));
				st.setNbParams(nbParamDeclared);

				// The record count is read from the same line, after the parameter count has been
				// stored.
				st.setNbRecords(Integer.parseInt(prop.getParseElement(Intern.parseElt_station_recordslines).readValue(line)));
			} catch (Exception e) {
				logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :"
						+ line);
				e.printStackTrace();
			}
		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
		}


		MedatlasParameter param = null;
		int realNbParam = 0;
		// Reads up to nbParamDeclared parameter lines. realNbParam counts those that parse, and it
		// is the number of rows later required from the SDN mapping.
		for (int i = 0; i < nbParamDeclared; i++) {
			stationRelativeLineNb++;
			line = sStation.get(stationRelativeLineNb);
			try {
				String keyCode = prop.getParseElement(Intern.parseElt_station_code).readValue(line);
				String defaultValue = prop.getParseElement(Intern.parseElt_station_def).readValue(line);
				String label = prop.getParseElement(Intern.parseElt_station_full_name).readValue(line);
				String unit = prop.getParseElement(Intern.parseElt_station_unit).readValue(line);

				param = new MedatlasParameter();
				param.setCode(keyCode);
				param.setDefault(defaultValue);
				param.setFullName(label);
				if (unit.endsWith(")")) {
					// strip the closing parenthesis left by the unit extraction
					unit = unit.substring(0, unit.length() - 1);
				}
				param.setmedatlasUnit(unit);

				// The first definition of a code is kept, but the station still lists every code
				// in its own declared order, which getInputType relies on.
				if (!parameterList.containsKey(keyCode)) {
					parameterList.put(keyCode, param);
				}

				st.addParameter(param.getCode());
				realNbParam++;
			} catch (Exception e) {
				logger.warn("error reading parameter line " + getAbsoluteStationLine(st, stationRelativeLineNb) 
						+ ", NB PARAMETERS value is " + nbParamDeclared + ", but found " + realNbParam);
				// On a failed parameter line the index steps back, so that same line is read next
				// as the global QC line. For example, with NB PARAMETERS=3 and a failing third
				// line, realNbParam is 2 and the third line is tried as global QC.
				stationRelativeLineNb--;
				break;
			}
		}
		stationRelativeLineNb++;
		line = sStation.get(stationRelativeLineNb);
		if (validator.checkLineGlobal(line) == true) {
			try {
				st.setParamsGlobalQc(prop.getParseElement(Intern.parseElt_station_globalParamsQCFlag).readValue(line));
				st.setQc(prop.getParseElement(Intern.parseElt_station_globalQCFlag).readValue(line));
			} catch (Exception e) {
				logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
				e.printStackTrace();
			}
		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
		}
		stationRelativeLineNb++;
		line = sStation.get(stationRelativeLineNb);
		if (validator.checkDCHistoryKeyword(line) == true) {
			try {
				st.setDcHistory(prop.getParseElement(Intern.parseElt_station_dcHistoryKeyword).readValue(line));
			} catch (Exception e) {
				logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :"
						+ line);
				e.printStackTrace();
			}
		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
		}
		stationRelativeLineNb++;
		line = sStation.get(stationRelativeLineNb);
		if (validator.checkDCHistory(sStation.get(stationRelativeLineNb)) == true) {
			// A history line keeps everything except its first character and is appended to the
			// keyword value after a newline; the DM history below follows the same rule.
			st.setDcHistory(st.getDcHistory() + "\n" + line.substring(1));
		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
		}
		stationRelativeLineNb++;

		line = sStation.get(stationRelativeLineNb);
		if (validator.checkDMHistoryKeyword(line) == true) {
			try {
				st.setDmHistory(prop.getParseElement(Intern.parseElt_station_dcHistoryKeyword).readValue(line));
			} catch (Exception e) {
				logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :"
						+ line);
				e.printStackTrace();
			}
		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
		}


		stationRelativeLineNb++;
		line = sStation.get(stationRelativeLineNb);
		if (validator.checkDMHistory(line) == true) {
			st.setDmHistory(st.getDmHistory() + "\n" + line.substring(1));
		} else {
			logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
		}

		stationRelativeLineNb++;

		try {
			// parseComment starts at the line after the DM history and returns the index of the
			// line containing SURFACE SAMPLES.
			stationRelativeLineNb = parseComment(stationRelativeLineNb, st, sStation, realNbParam, validator);
		} catch (VocabularyException e) {
			// A vocabulary failure is logged with the 1-based station number before being
			// rethrown.
			logger.error("error in station "+(key+1));
			throw e;
		}

		line = sStation.get(stationRelativeLineNb);
		// Surface samples need both the keyword line and the line after it to pass. The pair is
		// stored joined by a newline, with the first character of the second line dropped.
		if (validator.checkSurfaceSampleKeyword(line) == true) {
			String currentLine2 = sStation.get(stationRelativeLineNb + 1);
			if (validator.checkSurfaceSample(currentLine2) == true) {
				try {
					st.setSurfaceSamples(prop.getParseElement(Intern.parseElt_station_surface).readValue(line) + "\n" + currentLine2.substring(1));
				} catch (Exception e) {
					logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " not valid (station) :" + line);
					e.printStackTrace();
				}

			}
		}

		// Throws when no supported arrangement of position parameters is found, so one such
		// station stops the whole read.
		inputType = getInputType(st);
	}


	/**
	 * Joins the header date and time fields and stores them as a single UTC value parsed with
	 * "ddMMyyyy HHmm". Every call in this class passes start as true.
	 */
	private Station readStationDateTime(Station aStation, String line, boolean start) throws Exception {

		Properties prop = Properties.getInstance();
		String date = Intern.parseElt_station_date;
		String time = Intern.parseElt_station_time;
		if (!start) {
			date = "";
			time = "";
		}

		String elementDate = prop.getParseElement(date).readValue(line);

		String elementTime = prop.getParseElement(time).readValue(line);

		String dateTimeString = elementDate + " " + elementTime;
		String dateTimeFormat = STATION_HEADER_DATE + " " + STATION_HEADER_TIME;
		aStation.setDateTime(DateTools.getUTCDateStringAsLong(dateTimeString, dateTimeFormat));

		return aStation;
	}


	/**
	 * @param stationRelativeLineNb
	 * @param st
	 * @param stationList 
	 * @return
	 * @throws SismerToolsException 
	 */
	private int parseSdnReferences(int stationRelativeLineNb, Station st, List<String> stationList) throws SismerToolsException {
		// REFERENCES=_29643R16XB;71757JXLREMP
		while (stationRelativeLineNb < stationList.size()) {
			// Consumes consecutive SDN reference rows from the given index and returns the index
			// of the first line that is not one, or the list size. The first character of each
			// line is dropped before testing. A row that fails check() or parsing is logged and
			// skipped; each valid row is added to the station and sets sdnRefExist.
			String line = stationList.get(stationRelativeLineNb).substring(1);
			if (SDNReferenceParser.isSdnReferencesRow(line)) {
				try {
					SdnXLinkReference ref = SDNReferenceParser.parseReferenceRow(line);
					
					if (ref.check()) {
						st.addSdnXLinkReference(ref);
						sdnRefExist = true;
						stationRelativeLineNb++;
					} else {
						logger.error("invalid sdn reference line " + getAbsoluteStationLine(st, stationRelativeLineNb));
						stationRelativeLineNb++;
						continue;
					}
				} catch (SDNXLinkException e) {
					logger.error("invalid sdn reference line " + getAbsoluteStationLine(st, stationRelativeLineNb));
					stationRelativeLineNb++;
					continue;
				}
			} else {
				break;
			}
		}
		return stationRelativeLineNb;
	}
	
	/**
	 * Method used to parse comment and SDN mapping parameter (medatlas parameter integration)
	 * 
	 * @param stationRelativeLineNb
	 * @param st
	 * @param stationList
	 * @param realNbParam
	 * @param validator
	 * @return
	 * @throws MedatlasReaderException 
	 * @throws VocabularyException 
	 * @throws SismerToolsException 
	 */
	private int parseComment(int stationRelativeLineNb, Station st, List<String> stationList, int realNbParam, StationMetadataValidator validator) throws MedatlasReaderException, VocabularyException, SismerToolsException {
		// Walks the free section until a line containing SURFACE SAMPLES, dispatching each line to
		// the first keyword test it matches, in the order written. Each branch advances the index
		// itself, either by one line or by however many lines a sub-parser consumed. Unmatched
		// lines become comment text without their first character. After the loop, LOCAL_CDI_ID,
		// the EDMO code and an SDN mapping are all required, checked in that order.
		Properties prop = Properties.getInstance();
		boolean sdn_mapping_found = false;
		StringBuffer commentBf = new StringBuffer();
		// If no line containing SURFACE SAMPLES appears before the block ends, get throws
		// IndexOutOfBoundsException.
		while (!stationList.get(stationRelativeLineNb).contains("SURFACE SAMPLES")) {
			String line = stationList.get(stationRelativeLineNb);

			if (line.contains(ADDITIONAL_INFORMATION_KEYWORD)) {
				// Passes a five-line window that starts at the keyword line and resumes at the
				// line after it; with fewer than five lines left, subList throws.
				stationRelativeLineNb = parseAdditionalInformations(stationRelativeLineNb, st, stationList.subList(stationRelativeLineNb, stationRelativeLineNb + 5));
			} else if (line.contains(SDN_PARAMETER_MAPPING_KEYWORD)) {
				SDNMappingParameterParser parser = new SDNMappingParameterParser();
				// The mapping parser returns the index just after the last mapping row it read.
				stationRelativeLineNb = parseSDNMappingParameters(stationRelativeLineNb, st, stationList, parser, realNbParam);
				sdn_mapping_found = true;
			} else if (line.contains("EDMO_CODE")) {
				// An EDMO line that fails its check or its parse is passed over and leaves the
				// EDMO code unset.
				if (validator.checkEdmo(line) == true) {

					try {
						st.setEdmoCode(prop.getParseElement(Intern.parseElt_station_edmocode).readValue(line));
					} catch (Exception e) {
						logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)
								+ " not valid (station) :" + line);
					}


				}
				stationRelativeLineNb++;
			} else if (line.contains("LOCAL_CDI_ID")) {
				// Same rule as EDMO: a LOCAL_CDI_ID line that fails is passed over.
				if (validator.checkLocalCDI(line)) {

					try {
						st.setLocalcdiId(prop.getParseElement(Intern.parseElt_station_localcdiid).readValue(line));
					} catch (Exception e) {
						logger.warn("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)
								+ " not valid (station) :" + line);
					}
				}
				stationRelativeLineNb++;
			} else if (SDNReferenceParser.isSdnReferencesRow(line.substring(1))) {
				stationRelativeLineNb = parseSdnReferences(stationRelativeLineNb, st, stationList);
			} else {
				commentBf.append(line.substring(1) + "\n");
				// The comment is stored after every comment line and once more after the loop, so
				// the station ends up with a comment even when it is empty.
				st.setComment(commentBf.toString());
				stationRelativeLineNb++;
			}
		}

		st.setComment(commentBf.toString());

		if (st.getLocalcdiId() == null) {
			throw new MedatlasReaderException("LOCAL_CDI_ID not found in station starting line " + (st.getStartPosition() + 1));
		} else if (st.getEdmoCode() == null) {
			throw new MedatlasReaderException("EDMO CODE not found in station starting line " + (st.getStartPosition() + 1));
		} else if (sdn_mapping_found == false) {
			throw new MedatlasReaderException("SDN MAPPING not found in station starting line " + (st.getStartPosition() + 1));
		}

		return stationRelativeLineNb;
	}

	/**
	 * Reads the four lines after the ADDITIONAL INFORMATION keyword from a five-line window, where
	 * index 0 is the keyword line, and returns the start index plus 5. Each line is parsed in its
	 * own try block, so a bad line is logged and the remaining lines are still read.
	 */
	private int parseAdditionalInformations(int stationRelativeLineNb, Station st, List<String> commentList) {
		Properties prop = Properties.getInstance();
		// TODO this method must parse all lines after ADDITIONAL INFORMATION keyword
		String line = "";
		// The absolute index is advanced along with each window line so that log messages name the
		// right file line.
		stationRelativeLineNb++;
		//"=e  DATE= 04041956 TIME= 0200 LATITUDE=  62  24.00N LONGITUDE=   6  00.00E DEPTH=  314.0m"
		line = commentList.get(1);
		try {
			readStationAdditionalDateTime(st, line, true);
			readStationAdditionalLatLonDepth(st, line, true);
			readStationAdditionalQC(st, line, true);
		} catch (Exception e1) {
			logger.error("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)
					+ " not valid (station) :" + line);
			e1.printStackTrace();
		}

		//"=   SENSOR DEPTH=272.5m(1)   % DTB=        m(0)"
		stationRelativeLineNb++;
		try {
			line = commentList.get(2);
			String sensorDepth = prop.getParseElement(Intern.parseElt_station_sensordepth).readValue(line);
			String flagQC = prop.getParseElement(Intern.parseElt_station_sensordepth_qc).readValue(line);

			// The QC flag is the first character of the extracted flag field; an empty field
			// throws and is logged below.
			st.setSensorDepth(new Value(sensorDepth, flagQC.toCharArray()[0]));

			String distanceToBottomString = prop.getParseElement(Intern.parseElt_station_distanceToBottom).readValue(line);
			Double distanceToBottom;
			// An empty distance to bottom is stored as NaN rather than left unset.
			if (distanceToBottomString.isEmpty()) {
				distanceToBottom = Double.NaN;
			} else {
				distanceToBottom = Double.valueOf(distanceToBottomString);
			}
			flagQC = prop.getParseElement(Intern.parseElt_station_distanceToBottom_qc).readValue(line);

			st.setDistanceToBottom(new Value(distanceToBottom, flagQC.toCharArray()[0]));

		} catch (Exception e) {
			logger.error("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)
					+ " not valid (station) :" + line);
			e.printStackTrace();
		}

		//"=   DURATION=   1:54 minutes(1)"
		stationRelativeLineNb++;
		line = commentList.get(3);
		try {
			readStationDuration(st, line);
			readStationDurationQC(st, line);
		} catch (Exception e1) {
			logger.error("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)
					+ " not valid (station) :" + line);
			e1.printStackTrace();
		}

		//"=   SAMPLING PERIOD=********** sec   % MAGNETIC DECLINATION=*****      *****"
		stationRelativeLineNb++;
		line = commentList.get(4);
		try {
			readStationSamplingRate(st, line);
		} catch (Exception e) {
			logger.error("Line " + getAbsoluteStationLine(st, stationRelativeLineNb)
					+ " not valid (station) :" + line);
			e.printStackTrace();
		}

		// Now points past the last window line, which is the start index plus 5.
		stationRelativeLineNb++;

		return stationRelativeLineNb;
	}

	/**
	 * Method used to read latitude, longitude, and depth. Set it with theses values
	 * 
	 * @param aStation
	 * @param line
	 * @return Station
	 * @throws Exception
	 */
	private Station readStationLatLonDepth(Station aStation, String line, boolean start) throws Exception {

		// Latitude and longitude are converted with CoordinateTools.degMinDecToDegDec. The bottom
		// depth is set only when its field is not empty; otherwise it is left untouched. All calls
		// pass start as true.
		Properties prop = Properties.getInstance();
		String slat = Intern.parseElt_station_latitude;
		String slon = Intern.parseElt_station_longitude;
		String sdepth = Intern.parseElt_station_depth;
		if (!start) {
			slat = "";
			slon = "";
			sdepth = "";
		}


		String elementLat = prop.getParseElement(slat).readValue(line);

		String elementLon = prop.getParseElement(slon).readValue(line);

		String elementDepth = prop.getParseElement(sdepth).readValue(line);


		Double lat = CoordinateTools.degMinDecToDegDec(elementLat);
		aStation.setLatitude(lat);

		Double lon = CoordinateTools.degMinDecToDegDec(elementLon);
		aStation.setLongitude(lon);

		// != profiler data reading side TODO adjust validation to get bottom depth as mandatory
		if (!elementDepth.isEmpty()) {
			aStation.setBottomDepth(Double.valueOf(elementDepth));
		}

		return aStation;
	}

	/**
	 * The QC field holds four one-character flags, in the order date/time, latitude, longitude,
	 * bottom depth; for example "1249" sets '1', '2', '4' and '9'. A field shorter than four
	 * characters throws ArrayIndexOutOfBoundsException, which parseStation logs.
	 */
	private Station readStationQC(Station aStation, String line, boolean start) throws Exception {
		Properties prop = Properties.getInstance();
		String sqc = Intern.parseElt_station_qc;
		if (!start) {
			sqc = "";
		}

		String qc = prop.getParseElement(sqc).readValue(line);
		aStation.setDateTimeQC(qc.toCharArray()[0]);
		aStation.setLatitudeQC(qc.toCharArray()[1]);
		aStation.setLongitudeQC(qc.toCharArray()[2]);
		aStation.setBottomDepthQC(qc.toCharArray()[3]);

		return aStation;
	}

	/**
	 * Works like readStationDateTime but reads the end date and time of the additional-information
	 * line, stored through setEDateTime.
	 */
	private Station readStationAdditionalDateTime(Station aStation, String line, boolean start) throws Exception {
		Properties prop = Properties.getInstance();
		String date = Intern.parseElt_station_edate;
		String time = Intern.parseElt_station_etime;
		if (!start) {
			date = "";
			time = "";
		}

		String elementDate = prop.getParseElement(date).readValue(line);

		String elementTime = prop.getParseElement(time).readValue(line);

		String dateTimeString = elementDate + " " + elementTime;
		String dateTimeFormat = STATION_HEADER_DATE + " " + STATION_HEADER_TIME;
		aStation.setEDateTime(DateTools.getUTCDateStringAsLong(dateTimeString, dateTimeFormat));

		return aStation;
	}

	/**
	 * Works like readStationLatLonDepth for the end position and depth of the
	 * additional-information line.
	 */
	private Station readStationAdditionalLatLonDepth(Station aStation, String line, boolean start) throws Exception {

		Properties prop = Properties.getInstance();
		String slat = Intern.parseElt_station_elatitude;
		String slon = Intern.parseElt_station_elongitude;
		String sdepth = Intern.parseElt_station_edepth;
		if (!start) {
			slat = "";
			slon = "";
			sdepth = "";
		}


		String elementLat = prop.getParseElement(slat).readValue(line);

		String elementLon = prop.getParseElement(slon).readValue(line);

		String elementDepth = prop.getParseElement(sdepth).readValue(line);


		Double lat = CoordinateTools.degMinDecToDegDec(elementLat);
		aStation.setELatitude(lat);

		Double lon = CoordinateTools.degMinDecToDegDec(elementLon);
		aStation.setELongitude(lon);

		// != profiler data reading side TODO adjust validation to get bottom depth as mandatory
		if (!elementDepth.isEmpty()) {
			aStation.setEDepth(Double.valueOf(elementDepth));
		}

		return aStation;
	}

	/**
	 * Same four-flag order as readStationQC, applied to the end date/time, latitude, longitude and
	 * depth.
	 */
	private Station readStationAdditionalQC(Station aStation, String line, boolean start) throws Exception {
		Properties prop = Properties.getInstance();
		String sqc = Intern.parseElt_station_additional_qc;
		if (!start) {
			sqc = "";
		}

		String qc = prop.getParseElement(sqc).readValue(line);
		aStation.setEDateTimeQC(qc.toCharArray()[0]);
		aStation.setELatitudeQC(qc.toCharArray()[1]);
		aStation.setELongitudeQC(qc.toCharArray()[2]);
		aStation.setEDepthQC(qc.toCharArray()[3]);

		return aStation;
	}
	/**
	 * Skips the keyword line, then reads up to realNbParam mapping rows, each without its first
	 * character. Running past the block or a parse exception ends the loop early. A row the parser
	 * returns as null, or whose subject was never declared as a parameter, throws. For example,
	 * with 3 parameters but only 2 rows before the block ends, the third get throws, the loop
	 * stops, and the count check throws "expected 3 parameters, found 2".
	 */
	private int parseSDNMappingParameters(int stationRelativeLineNb, Station st, List<String> aStation, SDNMappingParameterParser parser, int realNbParam) throws MedatlasReaderException, SismerToolsException, VocabularyException {
		int nbSdnParam = 0;
		stationRelativeLineNb++;

		while (nbSdnParam < realNbParam) {
			String line;
			SDNMappingParameter readParam;
			try {
				line = aStation.get(stationRelativeLineNb).substring(1);
				readParam = parser.parseLine(line);
			} catch (Exception e) {
				// we get error when we already overreach stations.get(i)
				break;
			}

			if (readParam == null) {
				logger.error("expected SDN parameter line, found "+line);
				throw new MedatlasReaderException("line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " expected SDN parameter line, found "+line);
			}

			// This is the object stored in parameterList, so the updates below apply to every
			// station that declared this code.
			MedatlasParameter param = parameterList.get(readParam.getSubject());

			if (param==null) {
				logger.error("param "+readParam.getSubject()+" in SDN mapping not found in Medatlas header - check medatlas parameters and NB PARAMETERS= value");
				throw new MedatlasReaderException("line " + getAbsoluteStationLine(st, stationRelativeLineNb) + " unknown parameter " + readParam.getSubject());
			}

			param.setCodeP01(readParam.getObject());
			// The P01 label is looked up from the code just stored, through the shared vocabulary
			// manager.
			param.setNameP01(Properties.getInstance().getSdnVocabularyManager().getP01Label(param.getCodeP01()));

			if (param.getInstrument_L22_code().isEmpty()) {
				// do not overwrite an instrument already set
				param.setInstrument_L22_code(readParam.getInstrument());
			}

			// As with the instrument, a fall rate that is already set is kept.
			if (param.getFall_rate_L33_code().isEmpty()) {
				param.setFall_rate_L33_code(readParam.getFall_rate());
			}

			param.setUnitCode(readParam.getUnit());
			// The P06 unit label is looked up from the unit code just stored.
			param.setUnit(Properties.getInstance().getSdnVocabularyManager().getP06UnitLabel(param.getUnitCode()));

			nbSdnParam++;
			stationRelativeLineNb++;
		}

		// With realNbParam at 0 the loop never runs, so this check also rejects a station whose
		// parameter lines all failed.
		if (nbSdnParam==0) {
			throw new MedatlasReaderException("No parameters found in SDN MAPPING");
		}

		if (nbSdnParam!=realNbParam) {
			throw new MedatlasReaderException("SDN MAPPING : expected  " + realNbParam + " parameters, found " + nbSdnParam);
		}

		return stationRelativeLineNb;
	}
	
	/**
	 * Sampling rate and magnetic declination are optional: empty fields are left unset. A
	 * non-numeric value throws NumberFormatException, which parseAdditionalInformations logs.
	 */
	private Station readStationSamplingRate(Station aStation, String line) throws Exception {
		Properties prop = Properties.getInstance();
		String samplingRate = prop.getParseElement(Intern.parseElt_station_samplingRate).readValue(line);
		if (!samplingRate.isEmpty()) {
			aStation.setSamplingRate(Double.valueOf(samplingRate));
		}
		String magneticDeclination = prop.getParseElement(Intern.parseElt_station_magneticDeclination).readValue(line);
		if (!magneticDeclination.isEmpty()) {
			aStation.setMagneticDeclination(Double.valueOf(magneticDeclination));
		}
		return aStation;
	}

	/**
	 * An empty duration is left unset; any other text must parse as a Double, or the exception
	 * reaches the caller's log.
	 */
	private Station readStationDuration(Station aStation, String line) throws Exception {
		Properties prop = Properties.getInstance();
		String duration = prop.getParseElement(Intern.parseElt_station_duration).readValue(line);
		if (!duration.isEmpty()) {
			aStation.setDuration(Double.valueOf(duration));
		}
		return aStation;
	}

	/**
	 * Stores the first character of the duration QC field; an empty field throws, which the caller
	 * logs.
	 */
	private Station readStationDurationQC(Station aStation, String line) throws Exception {
		Properties prop = Properties.getInstance();
		String sqc = Intern.parseElt_station_duration_qc;

		String qc = prop.getParseElement(sqc).readValue(line);
		aStation.setDurationQC(qc.toCharArray()[0]);

		return aStation;
	}
	public String getFilePath() {
		return filePath;
	}

	public Cruise getCruise() {
		return cruise;
	}

	/**
	 * Classifies a station by where key parameters sit in its parameter order. param_pres or
	 * param_deph at the profile z index makes it a PROFILE; when both match, param_pres becomes
	 * the z reference. Otherwise YEAR, MNTH, DAYX and TIME must each sit at their time-series
	 * index. If latitude and longitude also sit at their trajectory indexes the station is a
	 * TRAJECTORY, otherwise a TIMESERIES. Anything else throws.
	 */
	private InputType getInputType(Station aStation) throws MedatlasReaderException {

		boolean foundYEAR = false;
		boolean foundMNTH = false;
		boolean foundDAYX = false;
		boolean foundTIME = false;
		boolean foundLatitude = false;
		boolean foundLongitude = false;

		boolean foundPres = testPositionParam(Intern.param_pres, ProfileDataReader.PROFILE_PARAM_Z_INDEX, aStation);
		boolean foundDepth = testPositionParam(Intern.param_deph, ProfileDataReader.PROFILE_PARAM_Z_INDEX, aStation);

		if (foundPres || foundDepth) {
			MedatlasParameter zRef;
			if (foundPres) {
				zRef = parameterList.get(Intern.param_pres);
			} else {
				zRef = parameterList.get(Intern.param_deph);
			}
			aStation.setZReference(zRef);
			return InputType.PROFILE;
		} else {
			// first grab date/time params, then location params
			foundYEAR = testPositionParam(Intern.param_year, TimeRefDataReader.TS_OR_TRAJ_TYPEA_PARAM_YEAR_INDEX, aStation);
			foundMNTH = testPositionParam(Intern.param_month, TimeRefDataReader.TS_OR_TRAJ_TYPEA_PARAM_MONTH_INDEX, aStation);
			foundDAYX = testPositionParam(Intern.param_day, TimeRefDataReader.TS_OR_TRAJ_TYPEA_PARAM_DAY_INDEX, aStation);
			foundTIME = testPositionParam(Intern.param_time, TimeRefDataReader.TS_OR_TRAJ_TYPEA_PARAM_TIME_INDEX, aStation);

			foundLatitude = testPositionParam(Intern.param_lat, TrajectoryDataReader.TRAJ_PARAM_LATITUDE_INDEX, aStation);
			foundLongitude = testPositionParam(Intern.param_lon, TrajectoryDataReader.TRAJ_PARAM_LONGITUDE_INDEX, aStation);

			if (foundYEAR && foundMNTH && foundDAYX && foundTIME) {
				if (foundLatitude && foundLongitude) {
					return InputType.TRAJECTORY;
				} else {
					return InputType.TIMESERIES;
				}
			} else {
				// A DATE parameter at the day index only adds an explanatory log line before the
				// same exception is thrown.
				if (testPositionParam(Intern.param_date, TimeRefDataReader.TS_OR_TRAJ_TYPEA_PARAM_DAY_INDEX, aStation)) {
					logger.error("not supported obsolete Date Time format: use YEAR-MNTH-DAYX-TIME instead of YEAR-MNTH-DATE");
				}
				throw new MedatlasReaderException("input type not found");
			}
		}

	}

	/**
	 * Checks if parameter is at position index
	 * 
	 * @param param
	 * @param position
	 * @param aStation
	 * @return
	 */
	private boolean testPositionParam(String param, int position, Station aStation) {
		// A code the station does not list (a null index), or any exception, counts as not found.
		try {
			Integer indexParam = aStation.getParameterIndex(param);
			return (indexParam != null && indexParam == position);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the type of the last station parsed, or null when the file held no station block.
	 */
	public InputType getInputType() {
		return inputType;
	}


	/**
	 * Has no body, because readMetadata already closes its reader in a finally block.
	 */
	public void closeBuffer() throws MedatlasReaderException {
	}

	/**
	 * Returns the reader's own map, not a copy.
	 */
	public Map<String, MedatlasParameter> getParameterList() {
		return parameterList;
	}

	/**
	 * True once any station has had a valid SDN reference row.
	 */
	public boolean isSdnRefExist() {
		return sdnRefExist;
	}
}
