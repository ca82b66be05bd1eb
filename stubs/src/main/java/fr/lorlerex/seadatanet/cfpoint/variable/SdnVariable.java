/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: common part of the variables. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;
import fr.lorlerex.seadatanet.cfpoint.util.ParameterValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public abstract class SdnVariable implements ISdnVariable {

	private final String varName;
	private final DataType dataType;
	private final List<Dimension> dimensions;
	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	protected SdnVariable(String varName, DataType dataType, List<Dimension> dimensions, String longName) {
		this.varName = varName;
		this.dataType = dataType;
		this.dimensions = dimensions == null ? null : new ArrayList<Dimension>(dimensions);
		addVariableAttribute("long_name", longName);
	}

	@Override
	public String getVarName() {
		return varName;
	}

	@Override
	public DataType getDataType() {
		return dataType;
	}

	@Override
	public List<Dimension> getDimensions() {
		return dimensions;
	}

	@Override
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	@Override
	public void addVariableAttribute(String name, Object value) {
		if (name != null && value != null) {
			attributes.put(name, value);
		}
	}

	@Override
	public boolean isSDNCompliant() {
		return varName != null && !varName.isEmpty() && dataType != null && dimensions != null && !dimensions.contains(null);
	}

	public void addDefaultFillValue() {
		addVariableAttribute(ParameterNames.FILLVALUE, ParameterValues.DEFAULT_FILLVALUE);
	}

	public Object getFillValue() {
		return attributes.get(ParameterNames.FILLVALUE);
	}

	/** Adds the sdn_parameter/sdn_uom attributes. */
	protected void addVocabulary(String parUrn, String parName, String uomUrn, String uomName) {
		addVariableAttribute("sdn_parameter_urn", parUrn);
		addVariableAttribute("sdn_parameter_name", parName);
		addVariableAttribute("sdn_uom_urn", uomUrn);
		addVariableAttribute("sdn_uom_name", uomName);
	}
}
