/*
 * Builds the sensor-depth parameter with fixed code DEPTH, default, P01 and P06 codes, names and
 * unit, then passes the given value to setValue.
 */
package fr.lorlerex.medatlas.parameters;

import fr.lorlerex.medatlas.model.Value;

import sdn.vocabulary.interfaces.VocabularyException;

/**
 * Sensor depth parameter (DEPTH, metres).
 */
public class SensorDepthParam extends AddedParameter {

	public SensorDepthParam(Value value) {
		super();
		setCode("DEPTH");
		setDefault("-99999");
		setFullName("Depth");
		// If setCodeP01 throws VocabularyException, setUnitCode is skipped, but the setters after
		// the catch still run.
		try {
			setCodeP01("ADEPZZ01");
			setUnitCode("ULAA");
		} catch (VocabularyException e) {
		}
		setNameP01("Depth below surface of the water body");
		setUnit("Metres");
		setValue(value);
		
	}
	
	
}
