package fr.lorlerex.medatlas.model;

/**
 * This class represent a value with its associated QC data (global or quality value)
 */
public class Value {

	Object value;
	char qualityValue;

	public Value() {
	}

	public Value(Object value) {
		this.value = value;
	}

	public Value(Object value, char qualityValue) {
		this.value = value;
		this.qualityValue = qualityValue;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * @return the qualityValue
	 */
	public char getQualityValue() {
		return qualityValue;
	}

	/**
	 * @param qualityValue
	 *            the qualityValue to set
	 */
	public void setQualityValue(char qualityValue) {
		this.qualityValue = qualityValue;
	}

	/**
	 * Returns the current value and QC.
	 */
	public String toString() {
		// Prints for example "Value= 12.5 QC= 1"; with the no-argument constructor it prints
		// "Value= null" and the null character.
		return "Value= " + value + " QC= " + qualityValue;
	}

}
