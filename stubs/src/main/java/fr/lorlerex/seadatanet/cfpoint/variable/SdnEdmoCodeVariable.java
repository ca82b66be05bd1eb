/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: EDMO code of the CDI partner. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnEdmoCodeVariable extends SdnVariable {

	public SdnEdmoCodeVariable(List<Dimension> dimensions) {
		super(ParameterNames.SDN_EDMO_CODE, DataType.INT, dimensions, "European Directory of Marine Organisations code for the CDI partner");
	}
}
