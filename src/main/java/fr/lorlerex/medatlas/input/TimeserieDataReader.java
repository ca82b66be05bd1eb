/*
 * Time-series reader that reuses TimeRefDataReader's date-time extraction unchanged.
 */
package fr.lorlerex.medatlas.input;

public class TimeserieDataReader extends TimeRefDataReader {

	public TimeserieDataReader(String inputFileAbsolutePath) {
		super(inputFileAbsolutePath);
	}

}
