/*
 * Shared string and character constants: punctuation separators, the Windows line ending, the XML
 * extension and an empty XML link, the UTF-8 encoding name, booleans as text and the compass
 * letters used in position values. Because this is an interface, the modifiers are implicit and
 * any implementing class can use the constants by simple name.
 */
package fr.lorlerex.medatlas.utils;

public interface Global
{
    public static final String EMPTY = "";
    public static final String SPACE = " ";
    public static final String COMMA = ",";
    public static final String PT = ".";
    public static final String DBL_PT = ":";
    public static final String UNDERSCORE = "_";
    public static final String SEP = " - ";
    /*
     * Separateur moins
     */
    public static final String MOINS = "-";
    /*
     * Separateur slash
     */
    public static final String SLASH = "/";
    /*
     * Separateurs &
     */
    public static final String ET_CO = "&";
    /*
     * retour à la ligne windows
     */
    public static final String RN = "\r\n";
    public static final String TAB = "\t";

    /*
     * Lien vide du schéma XML
     */
    public static final String EMPTY_LINK = "<A></A>";

    /*
     * Extension des fichiers XML
     */
    public static final String XML = ".xml";

    /*
     * Encodage UTF-8
     */
    public static final String UTF8 = "UTF-8";

    public static final String STR_FALSE = "false";
    public static final String STR_TRUE = "true";

    /*
     * Characters used for position
     */
    public static final char NORD = 'N';
    public static final char SUD = 'S';
    public static final char EST = 'E';
    /**
     * West has two letters, 'O' from the French form and 'W' from the English one, so code that
     * reads a hemisphere letter may need to accept both.
     */
    public static final char OUEST = 'O';
    public static final char OUEST_EN = 'W';

    public static final String SDN = "SDN";

    /*
     * NetCDF files
     */
    public static final String NETCDFEXT = "nc";
}
