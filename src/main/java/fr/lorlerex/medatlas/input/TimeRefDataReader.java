/*
 * Adds to DataReader a way to merge the first four parsed values of a data line (year, month, day,
 * time) into one date-time Value with a single quality flag.
 */
package fr.lorlerex.medatlas.input;

import fr.lorlerex.medatlas.model.Value;
import fr.lorlerex.sismer_tools.DateTools;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeRefDataReader extends DataReader {

	public TimeRefDataReader(String inputFileAbsolutePath) {
		super(inputFileAbsolutePath);
	}

	/**
	 * These indexes point into the list from parseValues, which skips empty columns, so they count
	 * values, not raw columns.
	 */
	public static int TS_OR_TRAJ_TYPEA_PARAM_YEAR_INDEX = 0;

	public static int TS_OR_TRAJ_TYPEA_PARAM_MONTH_INDEX = 1;

	public static int TS_OR_TRAJ_TYPEA_PARAM_DAY_INDEX = 2;

	public static int TS_OR_TRAJ_TYPEA_PARAM_TIME_INDEX = 3;

	public Value getDateTime(List<Value> parsedValues) throws ParseException {
		// The casts assume each Value still holds the text parsed from the line.
		String year = (String) parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_YEAR_INDEX).getValue();
		String month = (String) parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_MONTH_INDEX).getValue();
		String day = (String) parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_DAY_INDEX).getValue();
		String time = (String) parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_TIME_INDEX).getValue();
		// The flags are compared as chars, so the highest character wins; e.g. flags
		// '1','1','4','1' give '4'.
		ArrayList<Character> dateTimeFlags = new ArrayList<>();
		dateTimeFlags.add(parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_YEAR_INDEX).getQualityValue());
		dateTimeFlags.add(parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_MONTH_INDEX).getQualityValue());
		dateTimeFlags.add(parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_DAY_INDEX).getQualityValue());
		dateTimeFlags.add(parsedValues.get(TS_OR_TRAJ_TYPEA_PARAM_TIME_INDEX).getQualityValue());

		// on récupère la donnée de la plus fort valeur
		char dateTimeQC = Collections.max(dateTimeFlags);
		// =========================================================================
		// FORMAT DATE
		// =========================================================================
		String dateTimeFormat = "yyyyMMdd HHmmss";
		// The parts are joined without separators, so they must match "yyyyMMdd HHmmss"; e.g.
		// 2001, 03, 05, 120000 give "20010305 120000".
		long dateTime = DateTools.getUTCDateStringAsLong(year + month + day + " " + time, dateTimeFormat);
		
		// Unlike the inputs, the returned Value wraps a Long, not a String.
		return new Value(Long.valueOf(dateTime), dateTimeQC);
	}

}
