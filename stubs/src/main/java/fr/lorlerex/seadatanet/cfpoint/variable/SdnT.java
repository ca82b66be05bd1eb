/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: time as chronological Julian day. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnT extends SdnVariable {

	public SdnT(List<Dimension> dimensions) {
		super(ParameterNames.TIME, DataType.DOUBLE, dimensions, "Chronological Julian Date");
		addVariableAttribute("standard_name", "time");
		addVariableAttribute("units", "days since -4713-01-01T00:00:00Z");
		addVariableAttribute("axis", "T");
		addVocabulary("SDN:P01::CJDY1101", "Julian Date (chronological)", "SDN:P06::UTAA", "Days");
	}
}
