/*
 * Keyword prefixes that label fields inside Medatlas header lines. Most end with '=' so the value
 * follows directly; COMMENT and the Y/N quality-control answers have no '='.
 */
package fr.lorlerex.medatlas.utils;

public class MedatlasKeywords
{
    /**
     * Fields are separated by a single space, taken from Global so that both classes use the same
     * separator.
     */
    public static final String SEPARATOR = Global.SPACE;
    public static final String PROJECT = "Project=";
    public static final String REGIONAL_ARCHIVING = "Regional Archiving=";
    public static final String AVAILABILITY = "Availability=";
    public static final String DATA_TYPE = "Data Type=";
    public static final String DATA_TYPE_N = "n=";
    public static final String DATA_TYPE_QC = "QC=";
    public static final String DATA_TYPE_QC_Y = "Y";
    public static final String DATA_TYPE_QC_N = "N";
    public static final String COMMENT = "COMMENT";
    public static final String DATE = "DATE=";
    public static final String TIME = "TIME=";
    public static final String LAT = "LAT=";
    public static final String LON = "LON=";
    public static final String DEPTH = "DEPTH=";

}
