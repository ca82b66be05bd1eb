/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: longitude. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnX extends SdnVariable {

	public SdnX(List<Dimension> dimensions) {
		super(ParameterNames.LONGITUDE, DataType.DOUBLE, dimensions, "Longitude");
		addVariableAttribute("standard_name", "longitude");
		addVariableAttribute("units", "degrees_east");
		addVariableAttribute("axis", "X");
		addVocabulary("SDN:P01::ALONZZ01", "Longitude east", "SDN:P06::DEGE", "Degrees east");
		addVariableAttribute("grid_mapping", "crs");
	}
}
