/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: vertical coordinate (pressure or depth). */
package fr.lorlerex.seadatanet.cfpoint.variable;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnZ extends SdnVocabVariable {

	public SdnZ(String varName, List<Dimension> dimensions, String longName, String standardName, String units, String parUrn, String parName, String uomUrn,
			String uomName) {
		super(varName, DataType.DOUBLE, dimensions, longName, units, parUrn, parName, uomUrn, uomName);
		addVariableAttribute("standard_name", standardName);
		addVariableAttribute("positive", "down");
		addVariableAttribute("axis", "Z");
	}
}
