package fr.lorlerex.medatlas.model;

import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.resources.Intern;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents the general part (i.e. the first line) and the list of stations.
 */
public class Cruise {

	private String reference = "";
	private  List<String> compoundRef = new LinkedList<String>();
	private String name = "";
	private String shipcode = "";
	private String shipName = "";
	/**
	 * Both dates default to 0 until set; the code does not check that endDate is not before
	 * startDate.
	 */
	private long startDate;
	private long endDate;
	private String regionName = "";
	private String country = "";
	private String laboratory = "";
	/**
	 * Unlike the other text fields this one starts as null, so readers of getChiefScientist must
	 * handle null when it was never set.
	 */
	private String chiefScientist;
	private String projet = "";
	private String archive = "";
	private String availability = "";
	private List<Station> stationList = new LinkedList<Station>();
	private String comment = "";
	private List<DataType> dataTypes=new ArrayList<DataType>();


	public Cruise() {
	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * @param reference
	 *            the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * decompose the Full reference 
	 * in the parts : centercode ; countrycode ; year ; number
	 * @param rawFirstLine
	 */
	public void decomposeReference(String rawFirstLine) {
		// Each call appends four more parts and never clears the list, so calling it twice on one
		// cruise leaves eight parts and getCompoundRef then repeats the reference.
		String centerCode = Properties.getInstance().getParseElement(Intern.parseElt_cruise_ref_centercode).readValue(rawFirstLine);
		String countryCode = Properties.getInstance().getParseElement(Intern.parseElt_cruise_ref_countrycode).readValue(rawFirstLine);
		String year= Properties.getInstance().getParseElement(Intern.parseElt_cruise_ref_year).readValue(rawFirstLine);
		String serialNumber= Properties.getInstance().getParseElement(Intern.parseElt_cruise_ref_sn).readValue(rawFirstLine);

		// The order here fixes the order of getCompoundRef's output: center code, country code,
		// year, serial number.
		compoundRef.add(centerCode);
		compoundRef.add(countryCode);
		compoundRef.add(year);
		compoundRef.add(serialNumber);

	}
	public List<String> getDecomposedRef() {
		// Returns the live list itself, so callers that add or remove entries change what
		// getCompoundRef concatenates.
		return compoundRef;
	}

	/**
	 * Concatenates the parts of the reference, i.e.
	 * the parts : centercode ; countrycode ; year ; number
	 * @return the concatenated reference
	 */
	public String getCompoundRef() {
		// Parts are joined with no separator, so parts "AB", "CD", "2001" and "7" give
		// "ABCD20017"; with no decomposeReference call the result is "".
		StringBuilder ref=new StringBuilder();
		for (String elem : compoundRef) {
			ref.append(elem);
		}
		return ref.toString();
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setname(String name) {
		// Same effect as setName; both write the one name field.
		this.name = name;
	}

	/**
	 * @return the shipcode
	 */
	public String getShipcode() {
		return shipcode;
	}

	/**
	 * @param shipcode
	 *            the shipcode to set
	 */
	public void setShipcode(String shipcode) {
		this.shipcode = shipcode;
	}

	/**
	 * @return the shipName
	 */
	public String getShipName() {
		return shipName;
	}

	/**
	 * @param shipName
	 *            the shipName to set
	 */
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	/**
	 * @return the startDate
	 */
	public long getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public long getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the regionName
	 */
	public String getRegionName() {
		return regionName;
	}

	/**
	 * @param regionName
	 *            the regionName to set
	 */
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the laboratory
	 */
	public String getLaboratory() {
		return laboratory;
	}

	/**
	 * @param laboratory
	 *            the laboratory to set
	 */
	public void setLaboratory(String laboratory) {
		this.laboratory = laboratory;
	}

	/**
	 * @return the projet
	 */
	public String getProjet() {
		return projet;
	}

	/**
	 * @param projet
	 *            the projet to set
	 */
	public void setProjet(String projet) {
		this.projet = projet;
	}

	/**
	 * @return the archive
	 */
	public String getArchive() {
		return archive;
	}

	/**
	 * @param archive
	 *            the archive to set
	 */
	public void setArchive(String archive) {
		this.archive = archive;
	}

	/**
	 * @return the availability
	 */
	public String getAvailability() {
		return availability;
	}

	/**
	 * @param availability
	 *            the availability to set
	 */
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	/**
	 * @return stationList.size()
	 */
	public int getNbStations() {
		// Goes through getStationList, so it counts whatever list setStationList last installed.
		return getStationList().size();
	}

	/**
	 * @param stationList
	 *            the stationList to set
	 */
	public void setStationList(List<Station> stationList) {
		// Replaces the list reference; later addStation calls append to the list the caller passed
		// in, and a null here makes addStation and getNbStations throw.
		this.stationList = stationList;
	}

	/**
	 * @return the stationList
	 */
	public List<Station> getStationList() {
		return stationList;
	}

	/**
	 * @param chiefScientist
	 *            the chiefScientist to set
	 */
	public void setChiefScientist(String chiefScientist) {
		this.chiefScientist = chiefScientist;
	}

	/**
	 * @return the chiefScientist
	 */
	public String getChiefScientist() {
		return chiefScientist;
	}

	public void addStation(Station aStation) {
		stationList.add(aStation);
	}

	/**
	 * @return comment
	 */
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DataType> getDataTypes() {
		return dataTypes;
	}

	public void addDataType(DataType dataType) {
		// No check for duplicates, so the same code can be listed twice.
		this.dataTypes.add(dataType);      
	}

}
