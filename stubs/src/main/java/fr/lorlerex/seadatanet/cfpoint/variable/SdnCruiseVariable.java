/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: cruise reference. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnCruiseVariable extends SdnVariable {

	public SdnCruiseVariable(List<Dimension> dimensions, String longName) {
		super(ParameterNames.SDN_CRUISE, DataType.CHAR, dimensions, longName == null || longName.isEmpty() ? "Cruise name" : longName);
	}
}
