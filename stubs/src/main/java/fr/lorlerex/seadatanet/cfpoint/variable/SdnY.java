/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: latitude. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnY extends SdnVariable {

	public SdnY(List<Dimension> dimensions) {
		super(ParameterNames.LATITUDE, DataType.DOUBLE, dimensions, "Latitude");
		addVariableAttribute("standard_name", "latitude");
		addVariableAttribute("units", "degrees_north");
		addVariableAttribute("axis", "Y");
		addVocabulary("SDN:P01::ALATZZ01", "Latitude north", "SDN:P06::DEGN", "Degrees north");
		addVariableAttribute("grid_mapping", "crs");
	}
}
