/*
 * Shared line checks for the metadata validators. Each check returns a boolean instead of
 * throwing, so a subclass can run every rule on a line and combine the results. Field positions,
 * lengths and keywords come from ParseElement objects that subclasses fetch from the Properties
 * singleton held in prop.
 */
package fr.lorlerex.medatlas.validator.metadata;

import fr.lorlerex.medatlas.config.Properties;
import fr.lorlerex.medatlas.model.ParseElement;
import fr.lorlerex.medatlas.resources.Intern;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractMetadataValidator
{
    private static final Logger logger = LogManager.getLogger(AbstractMetadataValidator.class);

    protected Properties prop = Properties.getInstance();


    /**
     * Returns false only when the value read for the element is longer than its configured length.
     * An empty line passes without any value being read.
     */
    protected boolean checkLength(ParseElement parseElement, String line)
    {
        boolean returnValue = true;

        if (line.length() > 0)
        {
            int length = parseElement.getLength();

            if (parseElement.readValue(line).length() > length) returnValue = false;
        }

        return returnValue;
    }

    /**
     * Does the record at line contain the parseElement keyword
     *
     * @param parseElement
     * @param line
     * @return boolean
     */
    protected boolean containsKeyword(ParseElement parseElement, String line)
    {
        boolean returnValue = true;

        String keyword = parseElement.getKeyWord();

        // This is a plain substring test, so the keyword may appear anywhere in the line, not only
        // at the field's position.
        if (!line.contains(keyword))
        {
            logger.warn("Expected keyword not found:  " + keyword);
            returnValue = false;
        }

        return returnValue;
    }

    protected boolean startWithFirstMedElem(String line)
    {
        boolean returnValue = true;
        String firstMedElem = Intern.file_first_med;
        if (!line.startsWith(firstMedElem)) returnValue = false;
        return returnValue;
    }

    /**
     * Returns false for null. Otherwise the value is parsed with a non-lenient SimpleDateFormat,
     * so day 31 in month 02 fails instead of rolling into March. DateFormat.parse reads from the
     * start of the string, so text after a valid date does not cause a failure.
     */
    protected boolean checkDate(String dateFormat, String dateToValidate)
    {
        boolean returnValue = true;

        if (dateToValidate == null)
        {
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setLenient(false);

        try
        {
            sdf.parse(dateToValidate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * @return the prop
     */
    public Properties getProp()
    {
        return prop;
    }

}
