/*
 * Validates the header lines of a station block in the same style as the cruise validator. Each
 * method takes one line, fetches its ParseElement definitions from prop and returns false when a
 * keyword is missing, a value is too long or a value does not parse. checkLine2 converts longitude
 * and latitude with CoordinateTools and stores the results in testStation. The history and surface
 * sample content checks accept any line; only their keyword lines are tested.
 */
package fr.lorlerex.medatlas.validator.metadata;

import fr.lorlerex.medatlas.model.ParseElement;
import fr.lorlerex.medatlas.model.Station;
import fr.lorlerex.medatlas.resources.Intern;
import fr.lorlerex.sismer_tools.CoordinateTools;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StationMetadataValidator extends AbstractMetadataValidator
{
    private static final Logger logger = LogManager.getLogger(StationMetadataValidator.class);

    /**
     * Holds the coordinates converted by checkLine2. It keeps the last values stored across calls.
     */
    protected Station testStation = new Station();

    public boolean checkLine1(String line)
    {
        boolean returnValue = true;

        ParseElement dataType = prop.getParseElement(Intern.parseElt_station_datatype);
        ParseElement number = prop.getParseElement(Intern.parseElt_station_number);

        if (!startWithFirstMedElem(line)) returnValue = false;
        if (!containsKeyword(dataType, line)) returnValue = false;

        if (!checkLength(number, line)) returnValue = false;

        return returnValue;
    }


    public boolean checkLine2(String line)
    {
        boolean returnValue = true;

        // Station dates have no separators, so eight digits are expected: two for the day, two for
        // the month and four for the year.
        String dateFormat = "ddMMyyyy";
        ParseElement date = prop.getParseElement(Intern.parseElt_station_date);
        ParseElement time = prop.getParseElement(Intern.parseElt_station_time);
        ParseElement latitude = prop.getParseElement(Intern.parseElt_station_latitude);
        ParseElement longitude = prop.getParseElement(Intern.parseElt_station_longitude);
        ParseElement depth = prop.getParseElement(Intern.parseElt_station_depth);
        ParseElement qc = prop.getParseElement(Intern.parseElt_station_qc);

        // A coordinate failure returns at once, so the date and keyword checks below are skipped.
        // Longitude is parsed first, so a bad longitude leaves the latitude in testStation
        // unchanged.
        try
        {
            Double lon = CoordinateTools.degMinDecToDegDec(longitude.readValue(line));
            testStation.setLongitude(lon);
        }
        catch (Exception e)
        {
            logger.error("error reading longitude line" + line);
            return false;
        }

        try
        {
            Double lat = CoordinateTools.degMinDecToDegDec(latitude.readValue(line));
            testStation.setLatitude(lat);
        }
        catch (Exception e)
        {
            logger.error("error reading latitude line" + line);
            return false;
        }

        // The date value is parsed before its keyword is checked, and both checks always run.
        // checkDate itself returns false for a null value.
        if (!checkDate(dateFormat, date.readValue(line))) returnValue = false;
        if (!containsKeyword(date, line)) returnValue = false;
        if (!containsKeyword(time, line)) returnValue = false;
        if (!containsKeyword(depth, line)) returnValue = false;
        if (!containsKeyword(latitude, line)) returnValue = false;
        if (!containsKeyword(longitude, line)) returnValue = false;
        if (!containsKeyword(qc, line)) returnValue = false;


        return returnValue;
    }


    /**
     * Only checks that the parameter count and record line keywords are present, not their values.
     */
    public boolean checkLine3(String line)
    {
        boolean returnValue = true;
        ParseElement nbParam = prop.getParseElement(Intern.parseElt_station_nbparameters);
        ParseElement recordLines = prop.getParseElement(Intern.parseElt_station_recordslines);
        if (!containsKeyword(nbParam, line)) returnValue = false;
        if (!containsKeyword(recordLines, line)) returnValue = false;
        return returnValue;
    }


    public boolean checkLineGlobal(String line)
    {
        boolean returnValue = true;
        ParseElement globalQCFlag = prop.getParseElement(Intern.parseElt_station_globalQCFlag);
        ParseElement globalParamsQCFlag = prop.getParseElement(Intern.parseElt_station_globalParamsQCFlag);

        if (!containsKeyword(globalQCFlag, line)) returnValue = false;

        // The global flag must both appear and fit its length. The per-parameter flags keyword
        // only has to appear.
        if (!checkLength(globalQCFlag, line)) returnValue = false;
        if (!containsKeyword(globalParamsQCFlag, line)) returnValue = false;

        return returnValue;
    }

    public boolean checkDCHistoryKeyword(String line)
    {
        boolean returnValue = true;
        ParseElement dcHistoryKeyword = prop.getParseElement(Intern.parseElt_station_dcHistoryKeyword);
        if (!containsKeyword(dcHistoryKeyword, line)) returnValue = false;
        return returnValue;
    }

    /**
     * Accepts any line; only the keyword line before it is checked.
     */
    public boolean checkDCHistory(String line)
    {
        return true;
    }

    public boolean checkDMHistoryKeyword(String line)
    {
        boolean returnValue = true;
        ParseElement dmHistoryKeyword = prop.getParseElement(Intern.parseElt_station_dmHistoryKeyword);
        if (!containsKeyword(dmHistoryKeyword, line)) returnValue = false;
        return returnValue;
    }

    public boolean checkDMHistory(String line)
    {
        return true;
    }


    /**
     * Unlike the other checks, this returns at the first failure, so a missing keyword skips the
     * length check. checkLocalCDI works the same way.
     */
    public boolean checkEdmo(String line)
    {
        ParseElement edmo = prop.getParseElement(Intern.parseElt_station_edmocode);
        if (!containsKeyword(edmo, line)) return false;
        if (!checkLength(edmo, line)) return false;
        return true;
    }

    public boolean checkLocalCDI(String line)
    {
        ParseElement localCDI = prop.getParseElement(Intern.parseElt_station_localcdiid);
        if (!containsKeyword(localCDI, line)) return false;
        if (!checkLength(localCDI, line)) return false;
        return true;
    }


    public boolean checkSurfaceSampleKeyword(String line)
    {
        boolean returnValue = true;
        ParseElement surfaceSampleKeyword = prop.getParseElement(Intern.parseElt_station_surface);
        if (!containsKeyword(surfaceSampleKeyword, line)) returnValue = false;
        return returnValue;
    }

    /**
     * Accepts any line, as the history content checks do.
     */
    public boolean checkSurfaceSample(String line)
    {
        return true;
    }

}
