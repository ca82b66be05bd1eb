package fr.lorlerex.medatlas.model;

import fr.lorlerex.medatlas.resources.Messages;

import java.text.MessageFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is responsible for parsing Medatlas input file. It is coded to read a ParseElement object which
 * contains {line ; start_index ; length ; key_word} of the current medatlas element that is to parse in
 * the medatlas file line. key_word is for a medatlas element that is always the same from one medatlas file
 * to another.
 */
public class ParseElement {

    /** Logger */
    private static final Logger logger = LogManager.getLogger(ParseElement.class);

    /**
     * A field given as "*" in the description keeps its default instead of being parsed.
     */
    private static final String DEFAULT_CHAR = "*";
    /**
     * Used as the "no fixed end" marker: when end equals 999, readValue reads to the end of the
     * line.
     */
    private static final int DEFAULT_INT = 999;

    private int line;
    private int start;
    private int length;
    private String keyWord;
    private int end;
    private String elementKey;

    /**
     * @param elementKey
     *            name of the medatlas element to parse, used in log messages
     * @param input
     *            comma separated description: line, start, length, key word
     */
    public ParseElement(String elementKey, String input) {
        this.elementKey = elementKey;
        // The description needs at least four comma-separated fields, otherwise the index access
        // throws; extra fields are ignored.
        String[] elements = input.split(",");
        constructParseElement(elements[0], elements[1], elements[2], elements[3]);
    }

    /**
     * Converts the fields of the description; "*" keeps the default value.
     * 
     * @param line
     * @param start
     * @param length
     * @param keyWord
     */
    private void constructParseElement(String line, String start, String length, String keyWord) {

        logger.trace("-- -- -- -- start new ParseElement(" + keyWord + ")");

        if (line != null && !line.trim().equals(DEFAULT_CHAR)) {
            this.line = Integer.parseInt(line.trim());
        }
        if (start != null) {
            // The start field is always parsed, so "*" here throws NumberFormatException rather
            // than keeping a default.
            this.start = Integer.parseInt(start.trim());
        }
        if (length != null && !length.trim().equals(DEFAULT_CHAR)) {
            this.length = Integer.parseInt(length.trim());
            // For start 10 and length 5, end is 15, which makes readValue take characters 10 to
            // 14.
            end = this.start + this.length;
        } else {
            // A "*" length stores 999 for both length and end, the marker readValue checks.
            this.length = DEFAULT_INT;
            end = DEFAULT_INT;
        }
        if (keyWord != null && !keyWord.trim().equals(DEFAULT_CHAR)) {
            this.keyWord = keyWord.trim();
        }

    }

    /**
     * readValue
     * 
     * @param readedLine
     *            a string that contains the value that is to parse
     * @return the trimmed (removing blanks) value parsed
     * @throws StringIndexOutOfBoundsException
     */

    public String readValue(String readedLine) throws StringIndexOutOfBoundsException {
        String res = null;
        try {
            logger.trace("-- -- -- -- readValue(" + keyWord + ")");
            String value;
            if (end != DEFAULT_INT) {
                // A line shorter than the declared end is read up to its end instead of failing; a
                // start past the line end still throws.
                if (end > readedLine.length()) {
                    // line shorter than expected: read up to its end
                    value = readedLine.substring(start, readedLine.length()).trim();

                } else {
                    value = readedLine.substring(start, end).trim();
                }
            } else {
                value = readedLine.substring(start).trim();
            }
            logger.trace("-- -- -- -- -- value = " + value);
            res = value;
        } catch (StringIndexOutOfBoundsException e) {
            // Logs which element failed, then rethrows so the caller still sees the exception.
            logger.warn(MessageFormat.format(Messages.error_parsing_medatlas_element, elementKey));
            throw e;
        }
        return res;
    }

    // Getters / Setters
    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
