/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: a measured parameter. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class GeophysicalVariable extends SdnVocabVariable {

	public GeophysicalVariable(String varName, DataType dataType, List<Dimension> dimensions, String longName, String coordinates, String units, String parUrn,
			String parName, String uomUrn, String uomName) {
		super(varName, dataType, dimensions, longName, units, parUrn, parName, uomUrn, uomName);
		addVariableAttribute("coordinates", coordinates);
		addVariableAttribute("grid_mapping", "crs");
	}
}
