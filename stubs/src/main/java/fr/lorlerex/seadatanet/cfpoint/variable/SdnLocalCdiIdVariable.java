/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: SeaDataNet CDI identifier, the file's cf_role variable. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnLocalCdiIdVariable extends SdnVariable {

	public SdnLocalCdiIdVariable(List<Dimension> dimensions, String cfRole) {
		super(ParameterNames.SDN_LOCAL_CDI_ID, DataType.CHAR, dimensions, "SeaDataNet CDI identifier");
		addVariableAttribute("cf_role", cfRole);
	}
}
