/*
 * Holds configuration strings as public static fields, filled once from the "intern" resource
 * bundle when the class is first initialized. The static block matches each public field to a
 * bundle key with exactly the same name, so a field and its key must be renamed together. A field
 * whose key is absent keeps null. The class is never instantiated. Other code reads the fields
 * directly, as MedatlasWriter and MedatlasParameter do.
 */
package fr.lorlerex.medatlas.resources;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

/**
 * Constantes internes chargées depuis le bundle "intern".
 */
public class Intern {

	/*
	 * Nom du bundle "intern"
	 */
	private static final String BUNDLE_NAME = "fr.lorlerex.medatlas.resources.intern"; //$NON-NLS-1$


	public static String resources_path;

	public static String datatype_path;
	
	/**
	 * Written by MedatlasWriter at the start of the first cruise header line and of each station
	 * line.
	 */
	public static String file_first_med;

	public static String file_mapping;

	/**
	 * Middle part of the URN built by MedatlasParameter.getSubjectURN, placed between "SDN:" and
	 * ":" plus the parameter code.
	 */
	public static String file_mapping_subject;	

	public static String  vocabLists;

	/**
	 * List name used by MedatlasParameter.getObjectURN, which produces "SDN:" + this value + "::"
	 * + the P01 code.
	 */
	public static String vocabList_P01;

	/**
	 * List name used by MedatlasParameter.getUnitURN, which produces "SDN:" + this value + "::" +
	 * the P06 unit code.
	 */
	public static String vocabList_P06;

	/*
	 * Constantes parametres de medatlas
	 * 
	 */
	public static String param_pres;
	public static String param_deph;

	public static String param_year;
	public static String param_month;
	public static String param_day;
	public static String param_date;
	public static String param_time;

	public static String param_lat;
	public static String param_lon;


	/*
	 * Code du bottom depth
	 */
	public static String D71;

	public static String param_bottom_depth;

	//MEDATLAS CRUISE
	public static String parseElt_cruise_ref;
	public static String parseElt_cruise_ref_centercode;
	public static String parseElt_cruise_ref_countrycode;
	public static String parseElt_cruise_ref_year;
	public static String parseElt_cruise_ref_sn;

	public static String  parseElt_cruise_name;

	public static String parseElt_cruise_projet;
	
	public static String parseElt_cruise_archive;

	public static String parseElt_cruise_avaibility;

	public static String parseElt_cruise_shipcode;
	public static String parseElt_cruise_shipname;


	public static String  parseElt_cruise_startdate;
	public static String  parseElt_cruise_enddate;

	public static String parseElt_cruise_regioname;

	public static String parseElt_cruise_country;

	public static String parseElt_cruise_laboratory;

	public static String parseElt_cruise_chiefscientist;

	public static String parseElt_cruise_dataType;
	public static String parseElt_cruise_dataTypeN;
	public static String parseElt_cruise_dateTypeFlag;

	public static String parseElt_cruise_comment;
	public static String parseElt_cruise_commentLine;


	//MEDATLAS STATION
	public static String parseElt_station_localcdiid;

	public static String parseElt_station_reference;

	public static String parseElt_station_number;

	public static String parseElt_station_datatype;

	public static String parseElt_station_nbparameters;

	public static String parseElt_station_code;

	public static String parseElt_station_edmocode;

	public static String parseElt_station_comment;

	public static String parseElt_station_surface;

	public static String parseElt_station_latitude;

	public static String parseElt_station_longitude;

	public static String parseElt_station_depth;

	public static String parseElt_station_qc;

	public static String parseElt_station_recordslines;

	public static String parseElt_station_date;

	public static String parseElt_station_time;

	public static String parseElt_station_unit;

	public static String parseElt_station_def;


	public static String parseElt_station_full_name;


	public static String parseElt_station_edate;

	public static String parseElt_station_etime;

	public static String parseElt_station_elatitude;

	public static String parseElt_station_elongitude;

	public static String parseElt_station_edepth;

	/*
	 * additional quality flag to qualify date time positions, sensor depth etc.
	 */
	public static String parseElt_station_additional_qc;
	
	public static String parseElt_station_sensordepth;

	public static String parseElt_station_sensordepth_qc;

	/**
	 * Distance to bottom
	 */
	public static String parseElt_station_distanceToBottom;

	/**
	 * additional quality flag to qualify the distance to bottom 
	 */
	public static String parseElt_station_distanceToBottom_qc;

	/**
	 * duration
	 */
	public static String parseElt_station_duration;
	
	/**
	 * additional quality flag to qualify the duration 
	 */
	public static String parseElt_station_duration_qc;

	/**
	 * Sampling rate
	 */
	public static String parseElt_station_samplingRate;

	
	/**
	 * magnetic declination
	 */
	public static String parseElt_station_magneticDeclination;
	
	
	public static String parseElt_station_globalQCFlag;

	public static String parseElt_station_globalParamsQCFlag;

	public static String  parseElt_station_dcHistoryKeyword;

	public static String parseElt_station_dmHistoryKeyword;


	public static String parseElt_station_sdn_subject;
	public static String parseElt_station_sdn_bodcV1_object;


	public static String parseElt_station_sdn_bodcV1_units;
	public static String parseElt_station_sdn_bodcV2_object;
	public static String parseElt_station_sdn_bodcV2_units;




	/*
	 * Remplit chaque champ public avec la valeur de même nom du bundle
	 */
	static {


		// getBundle resolves the bundle for the JVM default locale. If no bundle is found, its
		// MissingResourceException leaves the static block, so the first use of Intern fails with
		// an initialization error.
		ResourceBundle rs = ResourceBundle.getBundle(BUNDLE_NAME);
		Class<?> clazz = Intern.class;
		// getFields returns only public fields, so the private BUNDLE_NAME is never looked up;
		// each public static field below is a candidate.
		Field[] fields = clazz.getFields();
		for (Field field : fields) {
			// A field with no matching key is skipped and stays null, so code reading it must
			// allow for null.
			if (rs.containsKey(field.getName())) {
				try {
					// The receiver is null because the fields are static. A bundle value that is
					// not a String raises IllegalArgumentException, which is printed, and the
					// field stays null.
					field.set(null, rs.getObject(field.getName()));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Private, so no instance is ever created; all state is static.
	 */
	private Intern() {
	}

}
