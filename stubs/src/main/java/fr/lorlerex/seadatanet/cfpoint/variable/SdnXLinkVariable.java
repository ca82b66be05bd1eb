/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: SeaDataNet external references (INSTANCE, REFMAX, string). */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnXLinkVariable extends SdnVariable {

	public SdnXLinkVariable(List<Dimension> dimensions) {
		super(ParameterNames.SDN_XLINK, DataType.CHAR, dimensions, "External resource linkages");
	}
}
