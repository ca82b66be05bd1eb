/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: bathymetric depth at the measurement site. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnBotDepthVariable extends SdnVariable {

	public SdnBotDepthVariable(List<Dimension> dimensions, String featureType) {
		super(ParameterNames.SDN_BOT_DEPTH, DataType.DOUBLE, dimensions, "Bathymetric depth at " + featureType + " measurement site");
		addVariableAttribute("standard_name", "sea_floor_depth_below_sea_surface");
		addVariableAttribute("units", "meters");
		addVariableAttribute(ParameterNames.FILLVALUE, Double.valueOf(-999.0));
		addVocabulary("SDN:P01::MBANZZZZ", "Sea-floor depth (below instantaneous sea level) {bathymetric depth} in the water body", "SDN:P06::ULAA", "Metres");
	}
}
