/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: lengths of the CF point dimensions.
 * The Dimension objects handed out are provisional and named by their role; the writer declares the
 * real dimensions (STRINGnn for the string roles) when it creates the file. */
package fr.lorlerex.seadatanet.cfpoint;

import java.util.EnumMap;
import java.util.Map;

import ucar.nc2.Dimension;

public class SdnDimensionManager {

	public enum dim_ID {
		INSTANCE, MAXZ, MAXT, REFMAX, STRING_METADATA, STRING_SDNREF
	}

	private final Map<dim_ID, Integer> lengths = new EnumMap<dim_ID, Integer>(dim_ID.class);

	/** One of maxZ (profile) and maxT (time series, trajectory) is null. */
	public SdnDimensionManager(int instance, Integer maxZ, Integer maxT) {
		setLength(dim_ID.INSTANCE, instance);
		if (maxZ != null) {
			setLength(dim_ID.MAXZ, maxZ);
		}
		if (maxT != null) {
			setLength(dim_ID.MAXT, maxT);
		}
		setLength(dim_ID.REFMAX, 1);
		setLength(dim_ID.STRING_METADATA, 1);
		setLength(dim_ID.STRING_SDNREF, 1);
	}

	public Dimension getDimInstance() {
		return getDimension(dim_ID.INSTANCE);
	}

	public Dimension getDimMaxZ() {
		return getDimension(dim_ID.MAXZ);
	}

	public Dimension getDimMaxT() {
		return getDimension(dim_ID.MAXT);
	}

	public Dimension getRefMax() {
		return getDimension(dim_ID.REFMAX);
	}

	/** @return null for a role this file has not (MAXZ or MAXT) */
	public Dimension getDimension(dim_ID id) {
		Integer length = lengths.get(id);
		return length == null ? null : new Dimension(id.name(), length);
	}

	int getLength(dim_ID id) {
		Integer length = lengths.get(id);
		return length == null ? 0 : length;
	}

	void setLength(dim_ID id, int length) {
		lengths.put(id, Math.max(length, 1));
	}
}
