// Stand-in replacement of the outside library fr.lorlerex.sismer_tools, written for this project.
package fr.lorlerex.sismer_tools.seadatanet;

/**
 * One SeaDataNet parameter mapping line, as bare codes ("" when absent, never null).
 */
public class SDNMappingParameter {

	private final String subject;
	private final String object;
	private final String unit;
	private final String instrument;
	private final String fall_rate;

	SDNMappingParameter(String subject, String object, String unit, String instrument, String fall_rate) {
		this.subject = subject;
		this.object = object;
		this.unit = unit;
		this.instrument = instrument;
		this.fall_rate = fall_rate;
	}

	/** Local (MEDATLAS P09) code. */
	public String getSubject() {
		return subject;
	}

	/** P01 code. */
	public String getObject() {
		return object;
	}

	/** P06 code. */
	public String getUnit() {
		return unit;
	}

	/** L22 code or "". */
	public String getInstrument() {
		return instrument;
	}

	/** L33 code or "". */
	public String getFall_rate() {
		return fall_rate;
	}
}
