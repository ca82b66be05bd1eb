package fr.lorlerex.medatlas.cfpoint;

import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.input.MedatlasInputFileManager;
import fr.lorlerex.medatlas.input.MedatlasValidator.InputType;
import fr.lorlerex.medatlas.model.Cruise;
import fr.lorlerex.medatlas.model.Station;
import fr.lorlerex.medatlas.model.Value;
import fr.lorlerex.medatlas.parameters.MedatlasParameter;
import fr.lorlerex.medatlas.parameters.SensorDepthParam;
import fr.lorlerex.medatlas.resources.Intern;
import fr.lorlerex.medatlas.resources.Messages;
import fr.lorlerex.medatlas.resources.Version;
import fr.lorlerex.seadatanet.cfpoint.CFPointWriterManager;
import fr.lorlerex.seadatanet.cfpoint.SdnDimensionManager;
import fr.lorlerex.seadatanet.cfpoint.SdnDimensionManager.dim_ID;
import fr.lorlerex.seadatanet.cfpoint.SdnGlobalAttribute;
import fr.lorlerex.seadatanet.cfpoint.exceptions.CFPointException;
import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;
import fr.lorlerex.seadatanet.cfpoint.util.ParameterValues;
import fr.lorlerex.seadatanet.cfpoint.util.UnitConversionManager;
import fr.lorlerex.seadatanet.cfpoint.variable.AncillaryVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.GeophysicalVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.ISdnVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnBotDepthVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnCrs;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnCruiseVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnEdmoCodeVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnLocalCdiIdVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnStationVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnT;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnVocabVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnX;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnXLinkVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnY;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnZ;
import fr.lorlerex.sismer_tools.DateTools;
import fr.lorlerex.sismer_tools.seadatanet.SdnVocabularyManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sdn.vocabulary.interfaces.ICollection;
import sdn.vocabulary.interfaces.VocabularyException;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

/**
 *
 * Main CFPointManager class : contains informations about output NetCDF file
 *
 */
public class CFPointManager {

    private static final Logger logger = LogManager.getLogger(CFPointManager.class);

    /** Format of the date passed to the global attributes */
    private final String DATE_UPDATE_FORMAT = "yyyy-MM-dd'T'HH:mmZ";

    /** Format of startDate and endDate printed in cruise variable */
    public static final String CRUISE_START_END_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static final String STATION_DATA_DATE = "yyyyMMdd";
    public static final String STATION_DATA_TIME = "HHmmss";

    /** Cruise variable attribute names */
    private String lbl_shipcode = "shipcode";
    private String lbl_shipname = "shipname";
    private String lbl_startdate = "startdate";
    private String lbl_enddate = "enddate";
    private String lbl_region = "region";
    private String lbl_country = "country";
    private String lbl_laboratories = "laboratories";
    private String lbl_chief = "chiefscientist";
    private String lbl_datacenter = "datacenter";
    private String lbl_availability = "availability";
    private String lbl_comment = "comment";
    private String lbl_project = "project";

    /** Dimensions of the SDN file , see SDN rules */
    private SdnDimensionManager dims;

    /** NetCDF writer */
    private CFPointWriterManager myCFPointWriterManager;

    /** Input file manager */
    private MedatlasInputFileManager myMedatlasInputFileManager;

    /** all the variables referenced in the HashMap according to their name */
    private Map<String, ISdnVariable> mapVariables;

    private boolean isMonoStation;

    private Cruise cruise;

    /** Conversion unit manager */
    private UnitConversionManager unitConversion = null;

    /** Setter to force the variables map **/
    public void setVariables(Map<String, ISdnVariable> variables) {
	this.mapVariables = variables;
    }

    /**
     *
     * Constructor
     *
     * @param isMonoStation
     * @param myMedatlasInputFileManager
     * @param unitsTranslationFileName
     */
    public CFPointManager(boolean isMonoStation, MedatlasInputFileManager myMedatlasInputFileManager, String unitsTranslationFileName) {

	this.isMonoStation = isMonoStation;

	this.mapVariables = new HashMap<String, ISdnVariable>();

	this.unitConversion = UnitConversionManager.getInstance(unitsTranslationFileName);

	this.myMedatlasInputFileManager = myMedatlasInputFileManager;
	this.cruise = myMedatlasInputFileManager.getCruise();

    }

    /**
     * Set all Dimensions of the current CFPoint file, according to the number of station it contains
     *
     * @see SdnDimensionManager
     */
    private void setSdnDimension(Station st) {
	int instance = 1;
	int nbligne = 0;
	Integer maxZ = null;
	Integer maxT = null;

	if (isMonoStation) {

	    // In mono-station mode only the given station is sized, so st must not be null here.
	    nbligne = st.getNbRecords();

	} else {
	    for (Station currentStation : cruise.getStationList()) {

		// In multi-station mode the instance dimension is the station count and the record
		// dimension is the largest record count across stations, so every station fits; e.g.
		// stations with 12, 40 and 25 records give instance 3 and 40 records. An empty station
		// list leaves instance at 1 and records at 0.
		instance = cruise.getStationList().size();
		if (nbligne < currentStation.getNbRecords()) {
		    nbligne = currentStation.getNbRecords();
		}
	    }
	}

	// Only one of maxZ and maxT is set; the other stays null for the dimension manager.
	if (myMedatlasInputFileManager.getMetadataReader().getInputType() == InputType.PROFILE) {
	    maxZ = nbligne;
	} else {
	    maxT = nbligne;
	}

	dims = new SdnDimensionManager(instance, maxZ, maxT);

    }

    private String getFeatureType() {
	return ParameterNames.getString(myMedatlasInputFileManager.getMetadataReader().getInputType().toString());
    }

    /**
     * Returns the Z coordinate parameter (parameter pressure or depth)
     *
     * @return the Z coordinate parameter
     */
    public MedatlasParameter getZParam(InputType inputType, Station st) {
	// defaults to the first station of the cruise
	if (st == null) {
	    // This fallback needs a non-empty station list, otherwise get(0) throws.
	    st = myMedatlasInputFileManager.getCruise().getStationList().get(0);
	}
	if (inputType == InputType.TRAJECTORY || inputType == InputType.TIMESERIES) {
	    // Trajectories and time series have no Z column, so the station's sensor depth becomes the
	    // Z parameter and is registered under DEPTH in both the shared parameter list and the
	    // station, so later loops see it as an active parameter.
	    SensorDepthParam sensorDepth = new SensorDepthParam(st.getSensorDepth());
	    // we need to add this paramaeter to the parameter list
	    this.myMedatlasInputFileManager.getMetadataReader().getParameterList().put(ParameterNames.DEPTH, sensorDepth);
	    st.addParameter(ParameterNames.DEPTH);
	    return sensorDepth;
	}

	// Profiles take their Z from the station's own reference parameter, pressure or depth.
	return st.getZReference();

    }

    /**
     * Write the NetCDF header in the CFPoint file
     *
     * @param st
     *            current station, may be null
     * @param indexRecord
     * @param titleComplement
     *            text appended to the title global attribute
     * @param forceCDIReference
     *            If true the sdn reference variable is always created
     */
    public void setNetCDFHeader(Station st, int indexRecord, String titleComplement, boolean forceCDIReference) throws CFPointException {

	// Global attributes go first and need the writer, so init must have been called before this
	// method.
	loadGlobalAttributes(titleComplement);

	List<Dimension> instanceDim = null;
	List<Dimension> geoDim = null;
	List<Dimension> sdnDim = null;

	try {
	    // creation dimensions into SDN NetCDF CFPoint dataset
	    this.setSdnDimension(st);
	    instanceDim = new ArrayList<Dimension>();
	    instanceDim.add(dims.getDimInstance());

	    geoDim = new ArrayList<Dimension>();
	    geoDim.add(dims.getDimInstance());

	    // second dimension : depth for a profile, time otherwise
	    if (this.myMedatlasInputFileManager.getMetadataReader().getInputType() == InputType.PROFILE) {
		// A profile's data varies along depth, so geophysical variables use (instance, maxZ);
		// trajectories and time series vary along time and use (instance, maxT).
		geoDim.add(dims.getDimMaxZ());
	    } else {
		geoDim.add(dims.getDimMaxT());
	    }
	    sdnDim = new ArrayList<Dimension>();
	    sdnDim.add(dims.getDimInstance());
	    sdnDim.add(dims.getDimension(dim_ID.STRING_METADATA));

	    this.myCFPointWriterManager.addMandatoryDimensions(dims);
	} catch (Exception e) {
	    // A failure here is only logged; the later variable construction then fails on null
	    // dimensions and is caught by the outer handler.
	    logger.error(Messages.error_creating_netCDF_dim + e.getMessage());
	}

	// init null SdnVariable
	SdnX longitude = null;
	SdnY latitude = null;
	SdnT time = null;
	SdnZ z = null;

	try {
	    InputType inputType = this.myMedatlasInputFileManager.getMetadataReader().getInputType();
	    MedatlasParameter zParameter = getZParam(inputType, st);
	    String varName = null;

	    try {
		varName = zParameter.getCode();

	    } catch (Exception e) {

		e.printStackTrace();

		// Any failure reading the Z code, including a null Z parameter, is rethrown and ends
		// header creation through the outer catch.
		throw new IllegalStateException("Z parameter is null");
	    }

	    // Z parameter information
	    String standardName = this.getZStandardName(zParameter);

	    String longName = zParameter.getNameP01();

	    String unit = this.unitConversion.getUnitConversion(zParameter.getUnit());

	    String sdnParameterUrn = zParameter.getObjectURN();
	    String sdnParameterName = zParameter.getNameP01();
	    String sdnUomUrn = zParameter.getUnitURN();
	    String sdnUomName = zParameter.getUnit();
	    String sdnInstrumentCode = zParameter.getInstrument_L22_code();
	    String sdnFallrateCode = zParameter.getFall_rate_L33_code();

	    // create the SdnBottomDepth
	    SdnBotDepthVariable sdnBotDepth = new SdnBotDepthVariable(instanceDim, inputType.toString().toLowerCase());

	    if (inputType == InputType.TRAJECTORY) {
		// TRAJET: all space geophysical variables are printed
		// regarding time (geoDim)
		longitude = new SdnX(geoDim);
		latitude = new SdnY(geoDim);
		time = new SdnT(geoDim);
		z = new SdnZ(varName, geoDim, longName, standardName, unit, sdnParameterUrn, sdnParameterName, sdnUomUrn, sdnUomName);

		// For trajectories the bottom depth varies along the track, so it is rebuilt on geoDim
		// instead of the per-instance dimension.
		sdnBotDepth = new SdnBotDepthVariable(geoDim, inputType.toString().toLowerCase());

	    } else if (inputType == InputType.PROFILE) {

		longitude = new SdnX(instanceDim);
		latitude = new SdnY(instanceDim);
		time = new SdnT(instanceDim);
		// A profile has one position and time per station but Z varies along the depth dimension.
		z = new SdnZ(varName, geoDim, longName, standardName, unit, sdnParameterUrn, sdnParameterName, sdnUomUrn, sdnUomName);

	    } else if (inputType == InputType.TIMESERIES) {

		longitude = new SdnX(instanceDim);
		latitude = new SdnY(instanceDim);
		time = new SdnT(geoDim);
		// A time series has a fixed position and sensor depth per station while time varies along
		// the record dimension.
		z = new SdnZ(varName, instanceDim, longName, standardName, unit, sdnParameterUrn, sdnParameterName, sdnUomUrn, sdnUomName);
	    } else {
		logger.error("inputType error");
	    }

	    if (z != null) {
		addSdnOptionnalAttributes(z, sdnInstrumentCode, sdnFallrateCode);
	    }

	    // On indique quel doit être la valeur NoData utilisée dans le
	    // fichier NetCDF, en cas de données manquantes
	    longitude.addDefaultFillValue();
	    latitude.addDefaultFillValue();
	    time.addDefaultFillValue();
	    z.addDefaultFillValue();

	    if (!zParameter.getDefault().isEmpty()) {
		// A default declared by the Z parameter replaces the generic fill value set just above.
		z.addVariableAttribute(ParameterNames.FILLVALUE, convertValue(DataType.DOUBLE, zParameter.getDefault()));
	    }

	    // add SDN EDMO code variable
	    SdnEdmoCodeVariable sdnEdmoCode = new SdnEdmoCodeVariable(instanceDim);
	    mapVariables.put(sdnEdmoCode.getVarName(), sdnEdmoCode);
	    this.addVariableToNetCDF(sdnEdmoCode);

	    // add SDN cruise variable
	    String longNameCruise = cruise.getName();
	    SdnCruiseVariable sdnCruise = new SdnCruiseVariable(sdnDim, longNameCruise);
	    addCruiseOptionalAttribute(sdnCruise);
	    mapVariables.put(sdnCruise.getVarName(), sdnCruise);
	    this.addVariableToNetCDF(sdnCruise);

	    // add SDN station variable
	    SdnStationVariable sdnStation = new SdnStationVariable(sdnDim);
	    mapVariables.put(sdnStation.getVarName(), sdnStation);
	    this.addVariableToNetCDF(sdnStation);

	    // add SDN id variable
	    SdnLocalCdiIdVariable sdnLocalCdi = new SdnLocalCdiIdVariable(sdnDim, getFeatureType().toLowerCase() + "_id");
	    mapVariables.put(sdnLocalCdi.getVarName(), sdnLocalCdi);
	    this.addVariableToNetCDF(sdnLocalCdi);

	    // add sdn_ref_xlink variable
	    boolean mustCreateSdnXLinkVariable;

	    // with a station, its own xlinks decide; otherwise the header references do
	    if (st != null) {
		// A station with no xlink references gets no xlink variable unless forceCDIReference is
		// set.
		mustCreateSdnXLinkVariable = !st.getXLinkReferences().isEmpty();
	    } else {
		mustCreateSdnXLinkVariable = this.myMedatlasInputFileManager.getMetadataReader().isSdnRefExist();
	    }

	    if (mustCreateSdnXLinkVariable || forceCDIReference) {
		SdnXLinkVariable sdnXlink = new SdnXLinkVariable(this.getSDNXlinkDimensions());
		mapVariables.put(sdnXlink.getVarName(), sdnXlink);
		this.addVariableToNetCDF(sdnXlink);

		// add the sdn reference dimension
		// to the initiated cfpointwritermanager instance
		this.myCFPointWriterManager.addSdnReferenceDimension(dims);
	    }

	    // add SdnBottomDepth to the CFPoint file
	    mapVariables.put(sdnBotDepth.getVarName(), sdnBotDepth);
	    this.addVariableToNetCDF(sdnBotDepth);

	    // add X parameter to the CFPoint file
	    mapVariables.put(longitude.getVarName(), longitude);
	    this.addVariableToNetCDF(longitude);

	    // add Y parameter to the CFPoint file
	    mapVariables.put(latitude.getVarName(), latitude);
	    this.addVariableToNetCDF(latitude);

	    // add SDN CRS variable
	    SdnCrs crs = new SdnCrs();
	    mapVariables.put(crs.getVarName(), crs);
	    this.addVariableToNetCDF(crs);
	    // The CRS holds a single fixed value written at station 0 and the given record index.
	    setDataValue(crs.getVarName(), new Value(ParameterValues.SDN_CRS_DEFAULT_VALUE), 0, indexRecord);

	    // add T parameter to the CFPoint file
	    mapVariables.put(time.getVarName(), time);
	    this.addVariableToNetCDF(time);

	    // add Z parameter to the CFPoint file
	    mapVariables.put(zParameter.getCode(), z);
	    this.addVariableToNetCDF(z);

	    // create coordinates attribute used by NetCDF variables
	    String coordinates = myCFPointWriterManager.getCoordinatesAttributeString(longitude, latitude, z, time);

	    // loop over the active parameters
	    Map<String, MedatlasParameter> paramList = this.myMedatlasInputFileManager.getMetadataReader().getParameterList();
	    Set<String> params;
	    if (isMonoStation) {
		// Mono-station files only declare the parameters present in that station; multi-station
		// files declare every parameter of the cruise.
		params = st.getParametersIndexesByCodeP09().keySet();
	    } else {
		params = this.myMedatlasInputFileManager.getMetadataReader().getParameterList().keySet();
	    }

	    for (String paramCode : params) {
		// A code missing from the parameter list gives null here and ends header creation through
		// the outer catch.
		MedatlasParameter param = paramList.get(paramCode);
		varName = param.getCode();

		// other geophysical parameter information
		longName = param.getNameP01();
		sdnParameterUrn = param.getObjectURN();
		sdnParameterName = param.getNameP01();
		sdnUomUrn = param.getUnitURN();
		sdnUomName = param.getUnit();
		sdnInstrumentCode = param.getInstrument_L22_code();
		sdnFallrateCode = param.getFall_rate_L33_code();

		unit = this.unitConversion.getUnitConversion(param.getUnit());

		// On exclut le cas ou le parametre de type Z est un geophysique
		// ie si T, X, Y, Z, on ne le met pas en double
		if (isGeoPhysical(varName) && !(varName.equals(z.getVarName()))) {

		    // create an instance of the geophysical parameter
		    // ie. temperature, salinity
		    GeophysicalVariable current = new GeophysicalVariable(varName, DataType.DOUBLE, geoDim, longName, coordinates, unit, sdnParameterUrn, sdnParameterName,
			    sdnUomUrn, sdnUomName);

		    this.addSdnOptionnalAttributes(current, sdnInstrumentCode, sdnFallrateCode);

		    if (!param.getDefault().isEmpty()) {
			// Each geophysical variable always gets a fill value: its own default when given,
			// otherwise the generic default.
			current.addVariableAttribute(ParameterNames.FILLVALUE, convertValue(DataType.DOUBLE, param.getDefault()));
		    } else {
			current.addVariableAttribute(ParameterNames.FILLVALUE, convertValue(DataType.DOUBLE, ParameterValues.DEFAULT_FILLVALUE));
		    }

		    // the SDN Variable is added in the mapVariables HashMap
		    mapVariables.put(current.getVarName(), current);

		    // the SDN Variable is added into the NetCDF file
		    this.addVariableToNetCDF(current);
		}
	    }
	} catch (Exception e) {

	    // Any failure is logged and rethrown, so no data is written under a partly built header.
	    logger.error(Messages.error_netcdf_header + e.getMessage());

	    e.printStackTrace();
	    throw new CFPointException(Messages.error_netcdf_header + e.getMessage());
	}
    }

    private void loadGlobalAttributes(String titleComplement) throws CFPointException {
	try {

	    String title = "NetCDF " + myMedatlasInputFileManager.getMetadataReader().getInputType() + " - Generated by MedatlasReader" + ", version " + Version.getVersion() + " "
		    + titleComplement;
	    // The update date uses the local time zone with its offset, e.g. 2020-01-31T14:05+0100.
	    SdnGlobalAttribute globattr = new SdnGlobalAttribute(getFeatureType(), title, DateTools.getLocaleDateAsString(DATE_UPDATE_FORMAT, new Date()));
	    myCFPointWriterManager.addGlobalAttributes(globattr);

	} catch (Exception e) {
	    // A failure is logged and rethrown, as the file would lack its global attributes.
	    logger.error(Messages.error_creating_netCDF_globalAttr);
	    throw new CFPointException(Messages.error_creating_netCDF_globalAttr + " " + e.getMessage());
	}
    }

    private List<Dimension> getSDNXlinkDimensions() {
	List<Dimension> listDimensions = new ArrayList<Dimension>();

	listDimensions.add(dims.getDimInstance());

	// The middle dimension is the maximum number of references per station, later resized by
	// updateDimensions.
	listDimensions.add(dims.getRefMax());

	listDimensions.add(dims.getDimension(dim_ID.STRING_SDNREF));
	return listDimensions;
    }

    private void addSdnOptionnalAttributes(SdnVocabVariable var, String sdnInstrumentCode, String sdnFallrateCode) {
	// Both codes must be non-null; an empty code adds no attribute, and an unknown one is only
	// logged.
	if (!sdnInstrumentCode.isEmpty()) {
	    try {
		ICollection collec = Properties.getVocabList(SdnVocabularyManager.LIST_L22);
		if (collec.hasElementFromKey(sdnInstrumentCode)) {
		    var.setInstrument(collec.getElementFromKey(sdnInstrumentCode).getLabel(), sdnInstrumentCode);
		} else {
		    logger.warn(sdnInstrumentCode + " " + SdnVocabularyManager.LIST_L22 + " code unknown");
		}
	    } catch (VocabularyException e) {
		logger.warn(sdnInstrumentCode + " " + SdnVocabularyManager.LIST_L22 + " code unknown");
	    }
	}
	if (!sdnFallrateCode.isEmpty()) {
	    try {
		ICollection collec = Properties.getVocabList(SdnVocabularyManager.LIST_L33);
		if (collec.hasElementFromKey(sdnFallrateCode)) {
		    var.setFall_rate(collec.getElementFromKey(sdnFallrateCode).getLabel(), sdnFallrateCode);
		} else {
		    logger.warn(sdnFallrateCode + " " + SdnVocabularyManager.LIST_L33 + " code unknown");
		}
	    } catch (VocabularyException e) {
		logger.warn(sdnFallrateCode + " " + SdnVocabularyManager.LIST_L33 + " code unknown");
	    }
	}
    }

    /**
     * Returns the number of stations which will be exported
     *
     * @return the number of stations which will be exported
     */
    private int getOutputNbStation() {
	int nbStations;

	if (isMonoStation) {
	    nbStations = 1;

	} else {
	    nbStations = cruise.getNbStations();
	}

	return nbStations;
    }

    /** DATA WRITING **/

    public void setDataValue(String variableName, Value value) throws CFPointException {
	setDataValue(variableName, value, 0, 0);
    }

    public void setDataValue(String variableName, Value value, int indiceStation) throws CFPointException {
	setDataValue(variableName, value, indiceStation, 0);
    }

    public void setDataValue(String variableName, Value value, int indiceStation, int indiceRecord) throws CFPointException {
	// The quality flag is narrowed to a byte, so values outside -128..127 wrap.
	myCFPointWriterManager.setDataValue(dims, mapVariables, stationData, variableName, value.getValue(), (byte) value.getQualityValue(), indiceStation, indiceRecord);
    }

    private void addCruiseOptionalAttribute(SdnCruiseVariable sdnCruise) {

	// Each optional attribute is written only when present and non-empty.
	if (cruise.getShipcode() != null && !cruise.getShipcode().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_shipcode, cruise.getShipcode());
	}

	if (cruise.getShipName() != null && !cruise.getShipName().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_shipname, cruise.getShipName());
	}

	try {
	    // A start or end date that cannot be formatted simply leaves the attribute out.
	    String dateString = DateTools.getUTCLongAsString(cruise.getStartDate(), CFPointManager.CRUISE_START_END_DATE_FORMAT);
	    sdnCruise.addVariableAttribute(lbl_startdate, dateString);
	} catch (Exception e) {

	}

	try {
	    String dateString = DateTools.getUTCLongAsString(cruise.getEndDate(), CFPointManager.CRUISE_START_END_DATE_FORMAT);
	    sdnCruise.addVariableAttribute(lbl_enddate, dateString);
	} catch (Exception e) {
	}

	if (cruise.getRegionName() != null && !cruise.getRegionName().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_region, cruise.getRegionName());
	}

	if (cruise.getCountry() != null && !cruise.getCountry().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_country, cruise.getCountry());
	}

	if (cruise.getLaboratory() != null && !cruise.getLaboratory().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_laboratories, cruise.getLaboratory());
	}

	if (cruise.getChiefScientist() != null && !cruise.getChiefScientist().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_chief, cruise.getChiefScientist());
	}

	if (cruise.getProjet() != null && !cruise.getProjet().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_project, cruise.getProjet());
	}

	if (cruise.getArchive() != null && !cruise.getArchive().isEmpty()) {
	    sdnCruise.addVariableAttribute(lbl_datacenter, cruise.getArchive());
	}

	if (cruise.getAvailability() != null) {
	    // Unknown availability letters produce an empty string attribute, not an omitted one.
	    sdnCruise.addVariableAttribute(lbl_availability, getCruiseAvailabilityCode(cruise.getAvailability()));
	}
    }

    private String getCruiseAvailabilityCode(String availability) {

	String code = "";
	// "P" maps to unrestricted, "L" and "C" to by negotiation.
	if (availability.equals("P")) {
	    code = "unrestricted";
	} else if (availability.equals("L") || availability.equals("C")) {
	    code = "by negotiation";
	}
	return code;
    }

    /**
     * Return the most commonly used CF standard_name convention for the medatlas depth (Z) parameter
     *
     * @return the most commonly used CF standard_name convention for the medatlas depth (Z) parameter
     */
    private String getZStandardName(MedatlasParameter zParameter) {

	// Pressure and depth get their CF standard names; any other Z code gets null.
	if (zParameter.getCode().equals(Intern.param_pres)) {
	    return ParameterValues.Z_PRESSURE;
	} else if (zParameter.getCode().equals(Intern.param_deph) || zParameter.getCode().equals(ParameterNames.DEPTH)) {
	    return ParameterValues.Z_DEPTH;
	} else {
	    return null;
	}
    }

    private void addVariableToNetCDF(ISdnVariable current) throws Exception {
	// Non-compliant variables throw, which aborts the rest of setNetCDFHeader.
	if (current.isSDNCompliant()) {

	    this.myCFPointWriterManager.addSdnVariable(current);

	    // add ancillary Variable to the mapVariables
	    AncillaryVariable currentAncillary = this.myCFPointWriterManager.getAncillaryVariableFromSdnVariable(current);

	    if (currentAncillary != null) {
		// The ancillary variable is registered by name so data writes can reach it like any other
		// variable.
		mapVariables.put(currentAncillary.getVarName(), currentAncillary);
	    }
	} else {

	    throw new Exception(MessageFormat.format(Messages.error_SDN_not_compliant, current.getVarName()));
	}
    }

    /**
     * Convert the Object value param according to the DataType type
     *
     * @param type
     * @param value
     * @return the converted value, or null if the value is null or empty or the type is not handled
     */
    public Object convertValue(DataType type, Object value) {
	// Null or empty input returns null, and a non-numeric string for a numeric type throws
	// NumberFormatException.
	if (value != null && value.toString().length() > 0) {

	    if (type == DataType.FLOAT)
		return Float.valueOf(value.toString());
	    else if (type == DataType.DOUBLE)
		return Double.valueOf(value.toString());
	    else if (type == DataType.INT)
		return Integer.valueOf(value.toString());
	    else if (type == DataType.BYTE)
		return value.toString().getBytes()[0];
	    if (type == DataType.CHAR)
		return value.toString();
	}
	return null;
    }

    public void init(CFPointWriterManager sdnNetCDFManager) {
	this.myCFPointWriterManager = sdnNetCDFManager;
	// This resets the variables map, discarding any map set through setVariables, and must be
	// called before setNetCDFHeader.
	this.mapVariables = new HashMap<String, ISdnVariable>();
	this.stationData = new HashMap<String, Object>();
    }

    /** Station parameters data, according to their medatlas keys **/
    private Map<String, Object> stationData;

    /**
     * Tells whether the variable is a geophysical one, i.e. not a date, time, position or bottom depth parameter
     *
     * @param varName
     * @return true if the variable is geophysical
     */
    public Boolean isGeoPhysical(String varName) {
	if (!varName.equals(Intern.param_day) && !varName.equals(Intern.param_month) && !varName.equals(Intern.param_year) && !varName.equals(Intern.param_date)
		&& !varName.equals(Intern.param_time) && !varName.equals(Intern.param_lat) && !varName.equals(Intern.param_lon) && !varName.equals(Intern.param_bottom_depth)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Update size of the differents dimensions used in the output file
     *
     * @param stringMetadataLength
     * @param stringLinksLength
     * @param maxNbRefs
     * @throws Exception
     */
    public void updateDimensions(int stringMetadataLength, int stringLinksLength, int maxNbRefs) throws Exception {

	// The string dimensions are resized after the reference count; the xlink string length depends
	// on both metadata and link lengths.
	this.dims = myCFPointWriterManager.updateRefmaxDimension(dims, maxNbRefs);
	this.dims = myCFPointWriterManager.updateStringMetadataDimension(dims, stringMetadataLength);
	this.dims = myCFPointWriterManager.updateStringSdnRefDimension(dims, stringMetadataLength, stringLinksLength);
    }

    public void finish() throws Exception {
	myCFPointWriterManager.finish();
    }

    public CFPointWriterManager getCFPointWriterManager() {
	return myCFPointWriterManager;
    }

    public SdnDimensionManager getDims() {
	return dims;
    }

    public Map<String, ISdnVariable> getVariables() {
	return mapVariables;
    }

    public Map<String, Object> getStationData() {
	return stationData;
    }
}
