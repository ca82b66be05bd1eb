/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: station number. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class SdnStationVariable extends SdnVariable {

	public SdnStationVariable(List<Dimension> dimensions) {
		super(ParameterNames.SDN_STATION, DataType.CHAR, dimensions, "List of station numbers");
	}
}
