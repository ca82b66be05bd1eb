/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: a variable of a CF point file. */
package fr.lorlerex.seadatanet.cfpoint.variable;

import java.util.List;
import java.util.Map;

import ucar.ma2.DataType;
import ucar.nc2.Dimension;

public interface ISdnVariable {

	String getVarName();

	boolean isSDNCompliant();

	DataType getDataType();

	/** Provisional dimensions, named by their SdnDimensionManager.dim_ID role. */
	List<Dimension> getDimensions();

	/** Attributes in declaration order: String, Number or ucar.ma2.Array values. */
	Map<String, Object> getAttributes();

	/** A null name or value is skipped. */
	void addVariableAttribute(String name, Object value);
}
