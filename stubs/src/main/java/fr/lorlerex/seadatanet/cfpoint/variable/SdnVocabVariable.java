/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: a variable described by P01/P06 codes (z and geophysical variables). */
package fr.lorlerex.seadatanet.cfpoint.variable;

import java.util.List;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public abstract class SdnVocabVariable extends SdnVariable {

	protected SdnVocabVariable(String varName, DataType dataType, List<Dimension> dimensions, String longName, String units, String parUrn, String parName,
			String uomUrn, String uomName) {
		super(varName, dataType, dimensions, longName);
		addVariableAttribute("units", units);
		addVocabulary(parUrn, parName, uomUrn, uomName);
	}

	public void setInstrument(String label, String l22Code) {
		addVariableAttribute("sdn_instrument_urn", "SDN:L22::" + l22Code);
		addVariableAttribute("sdn_instrument_name", label);
	}

	public void setFall_rate(String label, String l33Code) {
		addVariableAttribute("sdn_fall_rate_urn", "SDN:L33::" + l33Code);
		addVariableAttribute("sdn_fall_rate_name", label);
	}

	/** The P01 and P06 codes are mandatory: an URN that is missing, empty or ends with "::" is not compliant. */
	@Override
	public boolean isSDNCompliant() {
		return super.isSDNCompliant() && hasCode("sdn_parameter_urn") && hasCode("sdn_uom_urn");
	}

	private boolean hasCode(String attribute) {
		Object urn = getAttributes().get(attribute);
		return urn != null && !urn.toString().trim().isEmpty() && !urn.toString().trim().endsWith("::");
	}
}
