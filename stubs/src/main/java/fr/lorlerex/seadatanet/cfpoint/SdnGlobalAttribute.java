/* Stand-in replacement of the outside library fr.lorlerex.seadatanet.cfpoint, written for this project: global attributes of a CF point file. */
package fr.lorlerex.seadatanet.cfpoint;

public class SdnGlobalAttribute {

	private final String featureType;
	private final String title;
	private final String dateUpdate;

	public SdnGlobalAttribute(String featureType, String title, String dateUpdate) {
		this.featureType = featureType;
		this.title = title;
		this.dateUpdate = dateUpdate;
	}

	String getFeatureType() {
		return featureType;
	}

	String getTitle() {
		return title;
	}

	String getDateUpdate() {
		return dateUpdate;
	}
}
