/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: SeaDataNet quality flags of a variable (L20). */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;

import java.util.List;

import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public class AncillaryVariable extends SdnVariable {

	private static final byte[] FLAG_VALUES = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 81 };
	private static final String FLAG_MEANINGS = "no_quality_control good_value probably_good_value probably_bad_value bad_value changed_value value_below_detection"
			+ " value_in_excess interpolated_value missing_value value_phenomenon_uncertain nominal_value value_below_limit_of_quantification";

	public AncillaryVariable(String varName, List<Dimension> dimensions) {
		super(varName, DataType.BYTE, dimensions, "SeaDataNet quality flag");
		addVariableAttribute("Conventions", "SeaDataNet measurand qualifier flags");
		addVariableAttribute("sdn_conventions_urn", "SDN:L20::");
		addVariableAttribute("flag_values", Array.factory(DataType.BYTE, new int[] { FLAG_VALUES.length }, FLAG_VALUES.clone()));
		addVariableAttribute("flag_meanings", FLAG_MEANINGS);
		addVariableAttribute(ParameterNames.FILLVALUE, Byte.valueOf((byte) 57));
	}
}
