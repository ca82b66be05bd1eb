package fr.lorlerex.medatlas.validator.metadata;

import fr.lorlerex.medatlas.model.Cruise;
import fr.lorlerex.medatlas.model.ParseElement;
import fr.lorlerex.medatlas.resources.Intern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CruiseMetadataValidator extends AbstractMetadataValidator
{
    private static final Logger logger = LogManager.getLogger(CruiseMetadataValidator.class);

    protected Cruise testCruise = new Cruise();

    /**
     * Checks that the line opens with the first Medatlas element and that each reference part and
     * ship field fits its configured length. It also checks that the whole reference matches the
     * compound reference testCruise reports for the same line.
     */
    public boolean checkLine1(String line)
    {
        boolean returnValue = true;
        ParseElement reference = prop.getParseElement(Intern.parseElt_cruise_ref);
        ParseElement dataCenterCode = prop.getParseElement(Intern.parseElt_cruise_ref_centercode);
        ParseElement countryCode = prop.getParseElement(Intern.parseElt_cruise_ref_countrycode);
        ParseElement year = prop.getParseElement(Intern.parseElt_cruise_ref_year);
        ParseElement serialNumber = prop.getParseElement(Intern.parseElt_cruise_ref_sn);

        ParseElement shipCode = prop.getParseElement(Intern.parseElt_cruise_shipcode);
        ParseElement shipName = prop.getParseElement(Intern.parseElt_cruise_shipname);
        if (!startWithFirstMedElem(line)) returnValue = false;
        if (!checkLength(dataCenterCode, line)) returnValue = false;
        if (!checkLength(countryCode, line)) returnValue = false;
        if (!checkLength(year, line)) returnValue = false;
        if (!checkLength(serialNumber, line)) returnValue = false;
        if (!checkLength(reference, line)) returnValue = false;
        if (!checkLength(shipCode, line)) returnValue = false;
        if (!checkLength(shipName, line)) returnValue = false;


        // decomposeReference runs on the same line first, so that getCompoundRef can be compared
        // below with the reference field read directly.
        testCruise.decomposeReference(line);
        testCruise.setReference(reference.readValue(line));
        testCruise.setShipcode(shipCode.readValue(line));
        testCruise.setShipName(shipName.readValue(line));

        if (!reference.readValue(line).equals(testCruise.getCompoundRef())) returnValue = false;
        return returnValue;
    }

    public boolean checkLine2(String line)
    {
        boolean returnValue = true;
        // Cruise dates use slashes, unlike the station date format. Both dates are checked even if
        // the first fails, and the region name must not read as empty.
        String dateFormat = "dd/MM/yyyy";
        ParseElement startDate = prop.getParseElement(Intern.parseElt_cruise_startdate);
        ParseElement endDate = prop.getParseElement(Intern.parseElt_cruise_enddate);
        ParseElement regionName = prop.getParseElement(Intern.parseElt_cruise_regioname);
        String startDateString = startDate.readValue(line);
        String endDateString = endDate.readValue(line);
        if (!checkDate(dateFormat, startDateString)) returnValue = false;
        if (!checkDate(dateFormat, endDateString)) returnValue = false;
        // Region name
        if (regionName.readValue(line).isEmpty()) returnValue = false;
        return returnValue;
    }

    /**
     * The country must fit its configured length and must not read as empty.
     */
    public boolean checkLine3(String line)
    {
        boolean returnValue = true;
        ParseElement country = prop.getParseElement(Intern.parseElt_cruise_country);
        if (!checkLength(country, line)) returnValue = false;
        if (country.readValue(line).isEmpty()) returnValue = false;
        return returnValue;
    }

    public boolean checkLine4(String line)
    {
        boolean returnValue = true;
        ParseElement chiefScientist = prop.getParseElement(Intern.parseElt_cruise_chiefscientist);
        ParseElement project = prop.getParseElement(Intern.parseElt_cruise_projet);
        if (!containsKeyword(project, line)) returnValue = false;
        if (!checkLength(chiefScientist, line)) returnValue = false;
        if (!checkLength(project, line)) returnValue = false;
        return returnValue;
    }

    public boolean checkLine5(String line)
    {
        boolean returnValue = true;
        ParseElement archiving = prop.getParseElement(Intern.parseElt_cruise_archive);
        ParseElement availability = prop.getParseElement(Intern.parseElt_cruise_avaibility);

        if (!containsKeyword(archiving, line)) returnValue = false;
        if (!containsKeyword(availability, line)) returnValue = false;

        String sAvailability = availability.readValue(line);
        // Availability must be exactly one of the single letters P, L or C. compareTo is
        // case-sensitive, so lowercase letters fail.
        if (sAvailability.compareTo("P") != 0
                && sAvailability.compareTo("L") != 0
                && sAvailability.compareTo("C") != 0)
        {
            returnValue = false;
        }

        if (!checkLength(availability, line)) returnValue = false;
        if (!checkLength(archiving, line)) returnValue = false;
        if (archiving.readValue(line).isEmpty()) returnValue = false;

        return returnValue;
    }

    /**
     * All three data type keywords must appear in the line. The type and its count are
     * length-checked, and the quality-control flag must be exactly Y or N.
     */
    public boolean checkDataType(String line)
    {
        boolean returnValue = true;

        ParseElement dataType = prop.getParseElement(Intern.parseElt_cruise_dataType);
        ParseElement dataTypeN = prop.getParseElement(Intern.parseElt_cruise_dataTypeN);
        ParseElement dataTypeFlag = prop.getParseElement(Intern.parseElt_cruise_dateTypeFlag);

        if (!containsKeyword(dataType, line)) returnValue = false;
        if (!containsKeyword(dataTypeN, line)) returnValue = false;
        if (!containsKeyword(dataTypeFlag, line)) returnValue = false;

        if (!checkLength(dataType, line)) returnValue = false;
        if (!checkLength(dataTypeN, line)) returnValue = false;

        String sDataTypeFlag = dataTypeFlag.readValue(line);
        if (sDataTypeFlag.compareTo("Y") != 0 && sDataTypeFlag.compareTo("N") != 0) returnValue = false;
        return returnValue;
    }


    /**
     * The first comment line must carry the comment keyword. Later lines only need to fit the
     * comment line length, and firstLine decides which of the two rules applies.
     */
    public boolean checkComment(String line, boolean firstLine)
    {
        boolean returnValue = true;
        if (firstLine)
        {
            ParseElement comment = prop.getParseElement(Intern.parseElt_cruise_comment);

            if (!containsKeyword(comment, line)) returnValue = false;
        }
        else
        {
            ParseElement commentLine = prop.getParseElement(Intern.parseElt_cruise_commentLine);

            if (!checkLength(commentLine, line)) returnValue = false;
        }

        return returnValue;

    }
}
