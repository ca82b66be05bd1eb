/*
 * Data reader for profile files, where the first parsed value of each data line is the Z
 * reference.
 */
package fr.lorlerex.medatlas.input;

import fr.lorlerex.medatlas.model.Value;

import java.util.List;

public class ProfileDataReader extends DataReader {

	/**
	 * Index into the list from parseValues, which counts only non-empty columns.
	 */
	public static int PROFILE_PARAM_Z_INDEX = 0;

	public ProfileDataReader(String inputFileAbsolutePath) {
		super(inputFileAbsolutePath);
	}

	public Value getZReferenceValue(List<Value> parsedValues) {
		return parsedValues.get(PROFILE_PARAM_Z_INDEX);
	}

}
