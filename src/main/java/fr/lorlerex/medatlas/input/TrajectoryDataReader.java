/*
 * Trajectory reader that adds position extraction to the inherited date-time decoding; latitude is
 * the fifth parsed value and longitude the sixth.
 */
package fr.lorlerex.medatlas.input;

import fr.lorlerex.medatlas.model.Value;

import java.util.List;

public class TrajectoryDataReader extends TimeRefDataReader {

	public TrajectoryDataReader(String inputFileAbsolutePath) {
		super(inputFileAbsolutePath);
	}

	public static int TRAJ_PARAM_LONGITUDE_INDEX = 5;

	public static int TRAJ_PARAM_LATITUDE_INDEX = 4;

	public Value getLongitude(List<Value> parsedValues) {
		Value value = parsedValues.get(TRAJ_PARAM_LONGITUDE_INDEX);
		// Double.valueOf throws NumberFormatException on non-numeric text; the quality flag is
		// carried over unchanged.
		return new Value(Double.valueOf((String) value.getValue()), value.getQualityValue());
	}

	public Value getLatitude(List<Value> parsedValues) {
		Value value = parsedValues.get(TRAJ_PARAM_LATITUDE_INDEX);
		return new Value(Double.valueOf((String) value.getValue()), value.getQualityValue());
	}
}
