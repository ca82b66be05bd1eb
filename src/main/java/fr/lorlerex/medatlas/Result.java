/*
 * Holds what the converter reports for its callers: an error flag and message, the output path,
 * and a map from each local_cdi_id to the absolute path of the file written for it.
 */
package fr.lorlerex.medatlas;

import java.util.HashMap;
import java.util.Map;

/**
 * Résultat de la conversion d'un fichier : état d'erreur, chemin de sortie et fichier écrit pour
 * chaque local_cdi_id.
 */
public class Result {

	private boolean errorConversion;

	private String errorMessage;

	private String outputPath;

	/**
	 * Starts empty rather than null, so callers can iterate it even when no station was written;
	 * the setter replaces the whole map.
	 */
	private Map<String, String> localCDiIdAbsolutePath = new HashMap<String, String>();

	public boolean isErrorConversion() {
		return errorConversion;
	}

	public void setErrorConversion(boolean errorConversion) {
		this.errorConversion = errorConversion;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public Map<String, String> getLocalCDiIdAbsolutePath() {
		return localCDiIdAbsolutePath;
	}

	public void setLocalCDiIdAbsolutePath(Map<String, String> localCDiIdAbsolutePath) {
		this.localCDiIdAbsolutePath = localCDiIdAbsolutePath;
	}

}
