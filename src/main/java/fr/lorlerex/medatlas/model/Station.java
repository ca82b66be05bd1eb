package fr.lorlerex.medatlas.model;

import fr.lorlerex.medatlas.exceptions.MedatlasReaderException;
import fr.lorlerex.medatlas.input.MedatlasValidator;
import fr.lorlerex.medatlas.input.ProfileDataReader;
import fr.lorlerex.medatlas.input.TimeserieDataReader;
import fr.lorlerex.medatlas.input.TrajectoryDataReader;
import fr.lorlerex.medatlas.parameters.MedatlasParameter;
import fr.lorlerex.sismer_tools.seadatanet.SdnXLinkReference;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class represents an element of the list of stations, i.e. the header part of medatlas or metavector
 * input file.
 */

public class Station {

	/**
	 * Header of one station plus its parameter index maps; the QC accessors below read
	 * paramsGlobalQC by parameter position.
	 */
	private String reference;
	private String number;
	private int nbRecords = 0;
	private int nbParams;
	private String dmHistory;
	private String dcHistory;
	private String localcdiId;
	private String dataType;
	private String edmoCode;
	private Double bottomDepth;
	private Double latitude;
	private Double longitude;
	private char latitudeQC;
	private char longitudeQC;
	private long dateTime;
	private char dateTimeQC;
	private char bottomDepthQC;
	private Value sensorDepth;
	private Value distanceToBottom;
	private Double samplingRate;
	private Double magneticDeclination;
	private String comment;
	private String qc;
	/**
	 * One QC character per parameter, at the same index that addParameter gave that parameter.
	 */
	private String paramsGlobalQC;// code QC par parametre, utilisant
	// Map<String,Integer> parametersIndexesByCodeP09
	// entries

	private long eDateTime;
	private char eDateTimeQC;
	private Double eLatitude;
	private Double eLongitude;
	private char eLatitudeQC;
	private char eLongitudeQC;
	private double eDepth;
	private char eDepthQC;
	private double duration;
	private char durationQC;
	private String surfaceSamples;

	public void addSdnXLinkReference(SdnXLinkReference ref) {
		this.xLinkReferences.add(ref);
	}


	// Data part professional specifications
	private int startPosition = -1;
	/**
	 * Both positions stay at -1 until a reader sets them.
	 */
	private int startDataposition = -1;
	private Map<Integer, String> parametersMap = new TreeMap<Integer, String>();
	private Map<String, Integer> parametersIndexesByCodeP09 = new LinkedHashMap<String, Integer>();
	private MedatlasValidator.InputType inputType;
	private MedatlasParameter zReference;
	private List<SdnXLinkReference> xLinkReferences = new LinkedList<SdnXLinkReference>();

	public Map<Integer, String> getParametersMap() {
		return parametersMap;
	}

	public String getReference() {
		return reference;
	}

	/**
	 * Indexes are handed out in call order starting at 0, so the first parameter gets 0.
	 */
	public int addParameter(String paramCodeP09) {
		int index = this.parametersMap.size();
		this.parametersMap.put(index, paramCodeP09);
		// Adding a code that is already present gives it a new index and leaves the old index in
		// parametersMap, so the two maps stop matching.
		this.parametersIndexesByCodeP09.put(paramCodeP09, index);
		return index;
	}

	public int getParameterIndex(String codeP09) {
		// Unboxes the result, so a code that was never added throws NullPointerException instead
		// of returning a value.
		return this.parametersIndexesByCodeP09.get(codeP09);
	}




	/**
	 * @param reference
	 *            the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * @return the nbRecords
	 */
	public int getNbRecords() {
		return nbRecords;
	}

	/**
	 * @param nbRecords
	 *            the nbRecords to set
	 */
	public void setNbRecords(int nbRecords) {
		this.nbRecords = nbRecords;
	}

	/**
	 * @return the nbParams
	 */
	public int getNbParams() {
		return nbParams;
	}

	/**
	 * @param nbParams
	 *            the nbParams to set
	 */
	public void setNbParams(int nbParams) {
		this.nbParams = nbParams;
	}

	/**
	 * @return the dmHistory
	 */
	public String getDmHistory() {
		return dmHistory;
	}

	/**
	 * @param dmHistory
	 *            the dmHistory to set
	 */
	public void setDmHistory(String dmHistory) {
		this.dmHistory = dmHistory;
	}

	/**
	 * @return the dcHistory
	 */
	public String getDcHistory() {
		return dcHistory;
	}

	/**
	 * @param dcHistory
	 *            the dcHistory to set
	 */
	public void setDcHistory(String dcHistory) {
		this.dcHistory = dcHistory;
	}

	/**
	 * @return the localcdiId
	 */
	public String getLocalcdiId() {
		return localcdiId;
	}

	/**
	 * @param localcdiId
	 *            the localcdiId to set
	 */
	public void setLocalcdiId(String localcdiId) {
		this.localcdiId = localcdiId;
	}

	/**
	 * @return the dataType
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @param dataType
	 *            the dataType to set
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * @return the edmoCode
	 */
	public String getEdmoCode() {
		return edmoCode;
	}

	/**
	 * @param edmoCode
	 *            the edmoCode to set
	 */
	public void setEdmoCode(String edmoCode) {
		this.edmoCode = edmoCode;
	}

	/**
	 * @return the bottomDepth
	 */
	public Double getBottomDepth() {
		return bottomDepth;
	}

	/**
	 * @param bottomDepth
	 *            the bottomDepth to set
	 */
	public void setBottomDepth(Double bottomDepth) {
		this.bottomDepth = bottomDepth;
	}

	/**
	 * @return the latitude
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public Double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the dateTime
	 */
	public long getDateTime() {
		return dateTime;
	}

	/**
	 * @param dateTime
	 *            the dateTime to set
	 */
	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * @return the sensorDepth
	 */
	public Value getSensorDepth() {
		return sensorDepth;
	}

	/**
	 * @param sensorDepth
	 *            the sensorDepth to set
	 */
	public void setSensorDepth(Value sensorDepth) {
		this.sensorDepth = sensorDepth;
	}

	/**
	 * @return the distanceToBottom
	 */
	public Value getDistanceToBottom() {
		return distanceToBottom;
	}

	/**
	 * @param distanceToBottom
	 *            the distanceToBottom to set
	 */
	public void setDistanceToBottom(Value distanceToBottom) {
		this.distanceToBottom = distanceToBottom;
	}



	/**
	 * @return comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the startPosition
	 */
	public int getStartPosition() {
		return startPosition;
	}

	/**
	 * @param startPosition
	 *            the startPosition to set
	 */
	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	/**
	 * @return the latitudeQC
	 */
	public char getLatitudeQC() {
		return latitudeQC;
	}

	public void setLatitudeQC(char latitudeQC) {
		this.latitudeQC = latitudeQC;
	}

	/**
	 * @return the longitudeQC
	 */
	public char getLongitudeQC() {
		return longitudeQC;
	}

	public void setLongitudeQC(char longitudeQC) {
		this.longitudeQC = longitudeQC;
	}

	/**
	 * @return the dateTimeQC
	 */
	public char getDateTimeQC() {
		return dateTimeQC;
	}

	public void setDateTimeQC(char dateTimeQC) {
		this.dateTimeQC = dateTimeQC;
	}

	/**
	 * @return the bottomDepthQC
	 */
	public char getBottomDepthQC() {
		return bottomDepthQC;
	}

	public void setBottomDepthQC(char bottomDepthQC) {
		this.bottomDepthQC = bottomDepthQC;
	}

	/**
	 * @return the parametersIndexesByCodeP09
	 */
	public Map<String, Integer> getParametersIndexesByCodeP09() {
		return parametersIndexesByCodeP09;
	}

	/**
	 * @param inputType
	 *            the inputType to set
	 */
	public void setInputType(MedatlasValidator.InputType inputType) {
		this.inputType = inputType;
	}

	/**
	 * @return the startDataposition
	 */
	public int getStartDataposition() {
		return startDataposition;
	}

	/**
	 * @param startDataposition
	 *            the startDataposition to set
	 */
	public void setStartDataposition(int startDataposition) {
		this.startDataposition = startDataposition;
	}

	public void setZReference(MedatlasParameter param_z) {
		this.zReference = param_z;
	}

	public MedatlasParameter getZReference() {
		return zReference;
	}

	// METAVECTOR
	/**
	 * @return the samplingRate
	 */
	public Double getSamplingRate() {
		return samplingRate;
	}

	/**
	 * @param samplingRate
	 *            the samplingRate to set
	 */
	public void setSamplingRate(Double samplingRate) {
		this.samplingRate = samplingRate;
	}

	/**
	 * @return the magneticDeclination
	 */
	public Double getMagneticDeclination() {
		return magneticDeclination;
	}

	/**
	 * @param magneticDeclination
	 *            the magneticDeclination to set
	 */
	public void setMagneticDeclination(Double magneticDeclination) {
		this.magneticDeclination = magneticDeclination;
	}

	// METAVECTOR PROCESSING
	/**
	 * @return the QC
	 */
	public String getQc() {
		return qc;
	}

	/**
	 * @param qc
	 *            the qc to set
	 */
	public void setQc(String qc) {
		this.qc = qc;
	}

	public String getParamsGlobalQc() {
		return this.paramsGlobalQC;
	}

	public void setParamsGlobalQc(String globalParamsQC) {
		this.paramsGlobalQC = globalParamsQC;
	}

	public String getParamGlobalQc(int index) {
		// Returns the character at that parameter index; an index past the end of the string
		// throws, and so does a null paramsGlobalQC.
		return String.valueOf(this.paramsGlobalQC.toCharArray()[index]);
	}

	public String getProfileZParamGlobalQc() throws MedatlasReaderException {
		// Only profile stations have a Z parameter at ProfileDataReader.PROFILE_PARAM_Z_INDEX;
		// other types throw.
		if (this.inputType == MedatlasValidator.InputType.PROFILE) {
			return this.getParamGlobalQc(ProfileDataReader.PROFILE_PARAM_Z_INDEX);
		} else {
			throw new MedatlasReaderException("Z param does not exist because station is not a profile");
		}

	}

	public String getTimeSerieOriginalDateTimeParamsGlobalQc() throws MedatlasReaderException {
		// Every type except PROFILE is read with the timeseries layout, with year to time fields
		// taken as a substring of QC characters.
		if (this.inputType != MedatlasValidator.InputType.PROFILE) {
			return this.paramsGlobalQC.substring(TimeserieDataReader.TS_OR_TRAJ_TYPEA_PARAM_YEAR_INDEX,
					TimeserieDataReader.TS_OR_TRAJ_TYPEA_PARAM_TIME_INDEX);
		} else {
			throw new MedatlasReaderException("T param does not exist because station is not a timseries or a trajectory");
		}

	}

	/**
	 * Returns the highest digit in the date and time QC substring; a character that is not a digit
	 * counts as -1 and is ignored, and "" gives "0".
	 */
	public String getWorstTimeSerieDateTimeParamsGlobalQc() throws MedatlasReaderException {
		String ymdt = this.getTimeSerieOriginalDateTimeParamsGlobalQc();
		int worst = 0;
		for (int i = 0; i < ymdt.length(); i++) {
			if (Character.digit(ymdt.charAt(i), 10) > worst) {
				worst = Character.digit(ymdt.charAt(i), 10);
			}
		}
		return String.valueOf(worst);
	}

	public String getLatitudeParamGlobalQc() throws MedatlasReaderException {
		// Latitude and longitude QC exist per parameter only for trajectories; other types throw.
		if (this.inputType == MedatlasValidator.InputType.TRAJECTORY) {
			return this.getParamGlobalQc(TrajectoryDataReader.TRAJ_PARAM_LATITUDE_INDEX);
		} else {
			throw new MedatlasReaderException("Z param does not exist because station is not a trajectory");
		}

	}

	public String getLongitudeParamGlobalQc() throws MedatlasReaderException {
		if (this.inputType == MedatlasValidator.InputType.TRAJECTORY) {
			return this.getParamGlobalQc(TrajectoryDataReader.TRAJ_PARAM_LONGITUDE_INDEX);
		} else {
			throw new MedatlasReaderException("Z param does not exist because station is not a trajectory");
		}

	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public long getEDateTime() {
		return eDateTime;
	}

	public void setEDateTime(long eDateTime) {
		this.eDateTime = eDateTime;
	}

	public char getEDateTimeQC() {
		return eDateTimeQC;
	}

	public void setEDateTimeQC(char eDateTimeQC) {
		this.eDateTimeQC = eDateTimeQC;
	}

	public Double getELatitude() {
		return eLatitude;
	}

	public void setELatitude(Double eLatitude) {
		this.eLatitude = eLatitude;
	}

	public Double getELongitude() {
		return eLongitude;
	}

	public void setELongitude(Double eLongitude) {
		this.eLongitude = eLongitude;
	}

	public char getELatitudeQC() {
		return eLatitudeQC;
	}

	public void setELatitudeQC(char eLatitudeQC) {
		this.eLatitudeQC = eLatitudeQC;
	}

	public char getELongitudeQC() {
		return eLongitudeQC;
	}

	public void setELongitudeQC(char eLongitudeQC) {
		this.eLongitudeQC = eLongitudeQC;
	}

	public double getEDepth() {
		return eDepth;
	}

	public void setEDepth(double eDepth) {
		this.eDepth = eDepth;
	}

	public char getEDepthQC() {
		return eDepthQC;
	}

	public void setEDepthQC(char eDepthQC) {
		this.eDepthQC = eDepthQC;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public char getDurationQC() {
		return durationQC;
	}

	public void setDurationQC(char durationQC) {
		this.durationQC = durationQC;
	}

	public String getSurfaceSamples() {
		return surfaceSamples;
	}

	public void setSurfaceSamples(String surfaceSamples) {
		this.surfaceSamples = surfaceSamples;
	}

	public List<SdnXLinkReference> getXLinkReferences() {
		return this.xLinkReferences;
	}

	/**
	 * @return the inputType
	 */
	public MedatlasValidator.InputType getInputType() {
		return inputType;
	}

}
