/*
 * Loads message texts from the "messages" bundle into public static fields at class
 * initialization, matching each field name to a bundle key as Intern does; a field with no key
 * stays null. getString instead looks a key up at call time in the locale chosen by Properties. If
 * the key or bundle is missing, it returns a marked placeholder rather than throwing.
 */
package fr.lorlerex.medatlas.resources;

import fr.lorlerex.medatlas.config.Properties;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages chargés depuis le bundle "messages".
 */
public class Messages {

	
	/*
	 * Nom du bundle "messages"
	 */
	private static final String BUNDLE_NAME = "fr.lorlerex.medatlas.resources.messages"; //$NON-NLS-1$
 
    /**
     * Nom de l'application
     */
    public static String application_name;
	
	/**
	 * Message de conversion quand le nombre de fichier convertis
	 * est plus grand que 0
	 */
	public static String convert_nbfilesOK;

	/**
	 * Message en cas d'erreur de convertion d'un fichier
	 */
	public static String convert_nbfilesError;


	public static String error_inputPath_notfound;

	public static String error_inputFile_format;

	public static String error_file_close;
	
	public static String error_file_write;
	
	public static String error_name_p11_not_found;
	
	public static String error_code_name_not_found;

	public static String error_file_sdn_parameter;

	public static String error_parse_param;
	
	public static String error_type_file;

	public static String error_edmo_code;
	
	
	public static String error_parsing_medatlas_element;
	public static String error_reading_station_reference;
	public static String error_reading_station_cdi;
	public static String error_reading_station_datatype;
	public static String error_reading_station_datatype_fileDataType;
	public static String error_reading_station_dateTime;
	public static String error_reading_station_latitude;
	public static String error_reading_station_longitude;
	public static String error_reading_station_bottomDepth;
	public static String error_reading_station_distanceToBottom;

	public static String error_reading_station_samplingRate;
	public static String error_reading_station_magneticDeclination;
	
	public static String error_reading_station_dateTimePositionQC;
	public static String error_reading_station_edmocode;
	public static String error_reading_station_sensorDepth;


	public static String error_reading_station_comment;

	public static String error_reading_station_parametersNumber;

	public static String error_reading_station_parameters;
	public static String error_reading_station_SDNParam;
	public static String error_SDNParam_notFoundInMedatlas;
	
	/*
	 * ajout prédécesseur pour préciser la ligne du fichier
	 */
	public static String errorInLine;

	public static String error_reading_ProfilePRES;

	public static String mandatory_params_trajectory;
	
	public static String mandatory_params_timeseries;

	
	public static String error_SDN_not_compliant;	
	
	public static String error_writing_dateLonLat;
	
	public static String error_writing_parameters;

	public static String error_first_char;	

	public static String error_keyword_not_found;	
	
	public static String warning_bodcV1;	

	public static String error_P01_not_found;
	
	public static String error_parse_object_parameter;

	public static String error_get_label_parameter;

	public static String error_P06_not_found;
	
	public static String error_parse_unit;

	public static String error_netcdf_header;
	
	public static String error_creating_netCDF_globalAttr;

	public static String error_creating_netCDF_dim;

	
	
	/*
	 * Remplit chaque champ public avec la valeur de même nom du bundle
	 */
	static {
		// The static fields are resolved through the JVM default locale, not through the
		// Properties locale that getString uses, so the two can yield different languages.
		ResourceBundle rs = ResourceBundle.getBundle(BUNDLE_NAME);
		Class<?> clazz = Messages.class;
		Field[] fields = clazz.getFields();
		for (Field field : fields) {
			if (rs.containsKey(field.getName())) {
				try {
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
	 * Not instantiable; callers use the static fields or getString.
	 */
	private Messages() {
	}

	/*
	 * Retourne le message localisé, ou !key! s'il est introuvable
	 */
	public static String getString(String key) {
		try {
			Locale locale = Properties.getInstance().getLocale();
			
			StringBuffer bundleName = new StringBuffer(	"fr.lorlerex.medatlas.resources.messages");
			// This compares references, so only the Locale.FRANCE or Locale.UK constants select a
			// suffixed bundle. For example, FRANCE gives the name messages_fr_FR; any other locale
			// uses the base name.
			if (locale == Locale.FRANCE || locale == Locale.UK ) {
				bundleName.append("_");
				bundleName.append(locale.toString());
			}

			// The bundle is looked up again on every call. ResourceBundle keeps its own cache of
			// loaded bundles, so repeat lookups do not reload the file.
			ResourceBundle RESOURCE_BUNDLE = ResourceBundle
					.getBundle(bundleName.toString());

			// A missing key throws MissingResourceException, which the catch below handles in the
			// same way as a missing bundle.
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {

			// Both a missing bundle and a missing key end here; for example, key "foo" returns
			// "!foo!".
			return '!' + key + '!';
		}
	}

}
