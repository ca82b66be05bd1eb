/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: variable and attribute names. */
package fr.lorlerex.seadatanet.cfpoint.util;

public final class ParameterNames {

	public static final String FILLVALUE = "_FillValue";
	public static final String DEPTH = "DEPTH";

	public static final String SDN_EDMO_CODE = "SDN_EDMO_CODE";
	public static final String SDN_CRUISE = "SDN_CRUISE";
	public static final String SDN_STATION = "SDN_STATION";
	public static final String SDN_LOCAL_CDI_ID = "SDN_LOCAL_CDI_ID";
	public static final String SDN_XLINK = "SDN_XLINK";
	public static final String SDN_BOT_DEPTH = "SDN_BOT_DEPTH";
	public static final String LONGITUDE = "LONGITUDE";
	public static final String LATITUDE = "LATITUDE";
	public static final String TIME = "TIME";
	public static final String CRS = "crs";

	private ParameterNames() {
	}

	/** Feature type of an input type name (PROFILE, TIMESERIES, TRAJECTORY); an unknown key is returned as is. */
	public static String getString(String key) {
		if ("PROFILE".equals(key)) {
			return "profile";
		} else if ("TIMESERIES".equals(key)) {
			return "timeSeries";
		} else if ("TRAJECTORY".equals(key)) {
			return "trajectory";
		}
		return key;
	}
}
