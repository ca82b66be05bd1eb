/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: writes a
 * SeaDataNet CFPOINT NetCDF-3 file through ucar.nc2.NetcdfFileWriter. Declarations and data are only remembered
 * until the first writeDataToVariable (or finish), which creates the file with the final dimension lengths. */
package fr.lorlerex.seadatanet.cfpoint;

import fr.lorlerex.seadatanet.cfpoint.SdnDimensionManager.dim_ID;
import fr.lorlerex.seadatanet.cfpoint.exceptions.CFPointException;
import fr.lorlerex.seadatanet.cfpoint.util.ParameterNames;
import fr.lorlerex.seadatanet.cfpoint.variable.AncillaryVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.ISdnVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnT;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnVocabVariable;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnX;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnY;
import fr.lorlerex.seadatanet.cfpoint.variable.SdnZ;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ucar.ma2.Array;
import ucar.ma2.ArrayChar;
import ucar.ma2.DataType;
import ucar.ma2.Index;
import ucar.ma2.InvalidRangeException;
import ucar.nc2.Attribute;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;
import ucar.nc2.iosp.netcdf3.N3iosp;

public class CFPointWriterManager {

	private static final Logger logger = LogManager.getLogger(CFPointWriterManager.class);

	private static final String QC_SUFFIX = "_SEADATANET_QC";
	private static final String POSITION_QC = "POSITION" + QC_SUFFIX;
	private static final String ANCILLARY_VARIABLES = "ancillary_variables";
	private static final String CONVENTIONS = "SeaDataNet_1.0 CF-1.6";

	private final String fileName;
	private SdnGlobalAttribute globalAttribute;
	private SdnDimensionManager dims;
	/** Declared variables (QC variables included), in declaration order. */
	private final Map<String, ISdnVariable> variables = new LinkedHashMap<String, ISdnVariable>();
	/** Longest string and largest reference count buffered, by dimension role. */
	private final Map<dim_ID, Integer> seen = new EnumMap<dim_ID, Integer>(dim_ID.class);
	private NetcdfFileWriter writer;
	private boolean closed;

	public CFPointWriterManager(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void addGlobalAttributes(SdnGlobalAttribute globalAttribute) {
		this.globalAttribute = globalAttribute;
	}

	public void addMandatoryDimensions(SdnDimensionManager dims) {
		this.dims = dims;
	}

	public void addSdnReferenceDimension(SdnDimensionManager dims) {
		this.dims = dims;
	}

	public void addSdnVariable(ISdnVariable variable) {
		variables.put(variable.getVarName(), variable);
	}

	/**
	 * Declares the QC variable of LONGITUDE and LATITUDE (one shared), TIME, z and geophysical variables, and sets
	 * the parent's ancillary_variables attribute.
	 *
	 * @return the QC variable, or null for a variable without one
	 */
	public AncillaryVariable getAncillaryVariableFromSdnVariable(ISdnVariable variable) {
		String qcName;
		if (variable instanceof SdnX || variable instanceof SdnY) {
			qcName = POSITION_QC;
		} else if (variable instanceof SdnT || variable instanceof SdnVocabVariable) {
			qcName = variable.getVarName() + QC_SUFFIX;
		} else {
			return null;
		}
		variable.addVariableAttribute(ANCILLARY_VARIABLES, qcName);
		ISdnVariable qc = variables.get(qcName);
		if (!(qc instanceof AncillaryVariable)) {
			qc = new AncillaryVariable(qcName, variable.getDimensions());
			variables.put(qcName, qc);
		}
		return (AncillaryVariable) qc;
	}

	public String getCoordinatesAttributeString(SdnX x, SdnY y, SdnZ z, SdnT t) {
		return t.getVarName() + " " + z.getVarName() + " " + y.getVarName() + " " + x.getVarName();
	}

	/**
	 * Buffers a value, and its QC flag (0 = none) in the variable's QC variable, into stationData at [station] or
	 * [station][record] following the variable's shape (a scalar ignores both).
	 */
	public void setDataValue(SdnDimensionManager dims, Map<String, ISdnVariable> mapVariables, Map<String, Object> stationData, String name, Object value,
			byte qc, int station, int record) throws CFPointException {
		if (dims != null) {
			this.dims = dims;
		}
		ISdnVariable variable = mapVariables.get(name);
		if (variable == null) {
			throw new CFPointException("Unknown variable " + name + " in " + fileName);
		}
		if (variable.getDataType() == DataType.CHAR) {
			setStringValue(variable, stationData, value, station);
			return;
		}
		Array buffer = getNumberBuffer(variable, stationData);
		int[] shape = buffer.getShape();
		int[] position = new int[shape.length];
		if (shape.length > 0) {
			position[0] = checkIndex(variable, station, shape[0]);
		}
		if (shape.length > 1) {
			position[1] = checkIndex(variable, record, shape[1]);
		}
		Index index = buffer.getIndex().set(position);
		buffer.setDouble(index, toDouble(variable, value));
		if (qc != 0) {
			Object qcName = variable.getAttributes().get(ANCILLARY_VARIABLES);
			ISdnVariable qcVariable = qcName == null ? null : mapVariables.get(qcName.toString());
			if (qcVariable != null) {
				getNumberBuffer(qcVariable, stationData).setByte(index, qc);
			}
		}
	}

	public SdnDimensionManager updateRefmaxDimension(SdnDimensionManager dims, int maxNbRefs) {
		return updateDimension(dims, dim_ID.REFMAX, maxNbRefs);
	}

	public SdnDimensionManager updateStringMetadataDimension(SdnDimensionManager dims, int stringMetadataLength) {
		return updateDimension(dims, dim_ID.STRING_METADATA, stringMetadataLength);
	}

	/** The link strings get their own length; the metadata length is not needed. */
	public SdnDimensionManager updateStringSdnRefDimension(SdnDimensionManager dims, int stringMetadataLength, int stringLinksLength) {
		return updateDimension(dims, dim_ID.STRING_SDNREF, stringLinksLength);
	}

	/** Creates the file if needed and writes one buffered variable (an Array, or the String[] / String[][] of a char variable). */
	public void writeDataToVariable(SdnDimensionManager dims, ISdnVariable variable, Object data) {
		if (dims != null) {
			this.dims = dims;
		}
		if (variable == null) {
			throw new IllegalArgumentException("No variable for the data to write in " + fileName);
		}
		if (closed) {
			throw new IllegalStateException(fileName + " is already finished");
		}
		create();
		Variable ncVariable = writer.findVariable(variable.getVarName());
		if (ncVariable == null) {
			throw new IllegalArgumentException("Variable " + variable.getVarName() + " is not declared in " + fileName);
		}
		Array array = data instanceof Array ? (Array) data : toCharArray(ncVariable.getShape(), data);
		try {
			writer.write(ncVariable, array);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot write " + variable.getVarName() + " in " + fileName, e);
		} catch (InvalidRangeException e) {
			throw new IllegalStateException("Cannot write " + variable.getVarName() + " in " + fileName + ": " + e.getMessage(), e);
		}
	}

	public void finish() {
		if (closed) {
			return;
		}
		create();
		try {
			writer.close();
			closed = true;
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot close " + fileName, e);
		}
	}

	private SdnDimensionManager updateDimension(SdnDimensionManager dims, dim_ID id, int length) {
		if (dims != null) {
			dims.setLength(id, Math.max(length, getSeen(id)));
			this.dims = dims;
		}
		return dims;
	}

	private int getSeen(dim_ID id) {
		Integer length = seen.get(id);
		return length == null ? 0 : length;
	}

	private void see(dim_ID id, int length) {
		if (length > getSeen(id)) {
			seen.put(id, length);
		}
	}

	private int checkIndex(ISdnVariable variable, int index, int length) throws CFPointException {
		if (index < 0 || index >= length) {
			throw new CFPointException("Index " + index + " out of range [0, " + length + ") for variable " + variable.getVarName());
		}
		return index;
	}

	private dim_ID getRole(Dimension dimension) {
		return dim_ID.valueOf(dimension.getShortName());
	}

	/** String[INSTANCE] for (INSTANCE, STRING), String[INSTANCE][] for SDN_XLINK (INSTANCE, REFMAX, STRING). */
	private void setStringValue(ISdnVariable variable, Map<String, Object> stationData, Object value, int station) throws CFPointException {
		List<Dimension> dimensions = variable.getDimensions();
		dim_ID stringRole = getRole(dimensions.get(dimensions.size() - 1));
		int instance = dims.getLength(dim_ID.INSTANCE);
		checkIndex(variable, station, instance);
		if (dimensions.size() == 3) {
			String[][] buffer = (String[][]) stationData.get(variable.getVarName());
			if (buffer == null) {
				buffer = new String[instance][];
				stationData.put(variable.getVarName(), buffer);
			}
			Collection<?> items = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
			List<String> references = new ArrayList<String>();
			for (Object item : items) {
				String reference = item == null ? "" : item.toString();
				if (!reference.isEmpty()) {
					references.add(reference);
					see(stringRole, reference.length());
				}
			}
			see(dim_ID.REFMAX, references.size());
			buffer[station] = references.toArray(new String[references.size()]);
		} else {
			String[] buffer = (String[]) stationData.get(variable.getVarName());
			if (buffer == null) {
				buffer = new String[instance];
				stationData.put(variable.getVarName(), buffer);
			}
			buffer[station] = value == null ? null : value.toString();
			see(stringRole, buffer[station] == null ? 0 : buffer[station].length());
		}
	}

	/** The variable's buffer in stationData, made on first use with its final shape and filled with _FillValue. */
	private Array getNumberBuffer(ISdnVariable variable, Map<String, Object> stationData) {
		Array buffer = (Array) stationData.get(variable.getVarName());
		if (buffer == null) {
			List<Dimension> dimensions = variable.getDimensions();
			int[] shape = new int[dimensions.size()];
			for (int i = 0; i < shape.length; i++) {
				shape[i] = dims.getLength(getRole(dimensions.get(i)));
			}
			buffer = Array.factory(variable.getDataType(), shape);
			double fill = getFillValue(variable);
			for (int i = 0; i < buffer.getSize(); i++) {
				buffer.setDouble(i, fill);
			}
			stationData.put(variable.getVarName(), buffer);
		}
		return buffer;
	}

	private double getFillValue(ISdnVariable variable) {
		Object fill = variable.getAttributes().get(ParameterNames.FILLVALUE);
		if (fill instanceof Number) {
			return ((Number) fill).doubleValue();
		}
		DataType type = variable.getDataType();
		return type == DataType.INT ? N3iosp.NC_FILL_INT : type == DataType.BYTE ? N3iosp.NC_FILL_BYTE : N3iosp.NC_FILL_DOUBLE;
	}

	/** Number as is; String trimmed and parsed; null or empty gives the fill value. */
	private double toDouble(ISdnVariable variable, Object value) throws CFPointException {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		String text = value == null ? "" : value.toString().trim();
		if (text.isEmpty()) {
			return getFillValue(variable);
		}
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new CFPointException("Value '" + text + "' is not a number for variable " + variable.getVarName());
		}
	}

	private Array toCharArray(int[] shape, Object data) {
		ArrayChar array = new ArrayChar(shape);
		Index index = array.getIndex();
		if (data instanceof String[][]) {
			String[][] references = (String[][]) data;
			for (int s = 0; s < references.length && s < shape[0]; s++) {
				for (int k = 0; references[s] != null && k < references[s].length && k < shape[1]; k++) {
					array.setString(index.set(s, k, 0), references[s][k]);
				}
			}
		} else if (data instanceof String[]) {
			String[] strings = (String[]) data;
			for (int s = 0; s < strings.length && s < shape[0]; s++) {
				if (strings[s] != null) {
					array.setString(index.set(s, 0), strings[s]);
				}
			}
		} else {
			throw new IllegalArgumentException("Unexpected data for a char variable: " + data);
		}
		return array;
	}

	/** Defines dimensions, variables and attributes with the final lengths, then creates the file. */
	private void create() {
		if (writer != null) {
			return;
		}
		try {
			writer = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, fileName);
			writer.setFill(true);
			writer.addGroupAttribute(null, new Attribute("Conventions", CONVENTIONS));
			if (globalAttribute != null) {
				addGlobalAttribute("featureType", globalAttribute.getFeatureType());
				addGlobalAttribute("title", globalAttribute.getTitle());
				addGlobalAttribute("date_update", globalAttribute.getDateUpdate());
			}
			Set<String> declared = new HashSet<String>();
			for (ISdnVariable variable : variables.values()) {
				StringBuilder dimensionNames = new StringBuilder();
				for (Dimension dimension : variable.getDimensions()) {
					dim_ID role = getRole(dimension);
					int length = Math.max(1, Math.max(dims == null ? 0 : dims.getLength(role), getSeen(role)));
					String name = role == dim_ID.STRING_METADATA || role == dim_ID.STRING_SDNREF ? "STRING" + length : role.name();
					if (declared.add(name)) {
						writer.addDimension(null, name, length);
					}
					dimensionNames.append(' ').append(name);
				}
				Variable ncVariable = writer.addVariable(null, variable.getVarName(), variable.getDataType(), dimensionNames.toString().trim());
				for (Map.Entry<String, Object> attribute : variable.getAttributes().entrySet()) {
					writer.addVariableAttribute(ncVariable, toAttribute(variable.getDataType(), attribute.getKey(), attribute.getValue()));
				}
			}
			writer.create();
			logger.debug("created " + fileName);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot create " + fileName, e);
		}
	}

	private void addGlobalAttribute(String name, String value) {
		if (value != null) {
			writer.addGroupAttribute(null, new Attribute(name, value));
		}
	}

	/** _FillValue takes the variable's type; NetCDF-3 has no long, so a Long becomes an Integer. */
	private Attribute toAttribute(DataType type, String name, Object value) {
		if (value instanceof Array) {
			return new Attribute(name, (Array) value);
		}
		if (value instanceof Number) {
			Number number = (Number) value;
			if (ParameterNames.FILLVALUE.equals(name)) {
				if (type == DataType.INT) {
					number = Integer.valueOf(number.intValue());
				} else if (type == DataType.BYTE) {
					number = Byte.valueOf(number.byteValue());
				} else if (type == DataType.FLOAT) {
					number = Float.valueOf(number.floatValue());
				} else {
					number = Double.valueOf(number.doubleValue());
				}
			} else if (number instanceof Long) {
				number = Integer.valueOf(number.intValue());
			}
			return new Attribute(name, number);
		}
		return new Attribute(name, value.toString());
	}
}
