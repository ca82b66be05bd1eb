/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: grid mapping (WGS 84). */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.ArrayList;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnCrs extends SdnVariable {

	public SdnCrs() {
		super(ParameterNames.CRS, DataType.INT, new ArrayList<Dimension>(), null);
		addVariableAttribute("grid_mapping_name", "latitude_longitude");
		addVariableAttribute("epsg_code", "EPSG:4326");
		addVariableAttribute("semi_major_axis", Double.valueOf(6378137.0));
		addVariableAttribute("inverse_flattening", Double.valueOf(298.257223563));
	}
}
