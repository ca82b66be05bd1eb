/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: fixed attribute values. */
package fr.lorlerex.seadatanet.cfpoint.util;

public final class ParameterValues {

	public static final String Z_PRESSURE = "sea_water_pressure";
	public static final String Z_DEPTH = "depth";
	public static final Integer SDN_CRS_DEFAULT_VALUE = Integer.valueOf(0);
	public static final Double DEFAULT_FILLVALUE = Double.valueOf(-99999.0);

	private ParameterValues() {
	}
}
