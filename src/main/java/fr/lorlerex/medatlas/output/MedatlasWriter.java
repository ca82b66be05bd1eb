package fr.lorlerex.medatlas.output;

import fr.lorlerex.medatlas.input.MedatlasInputFileManager;
import fr.lorlerex.medatlas.model.Cruise;
import fr.lorlerex.medatlas.model.DataType;
import fr.lorlerex.medatlas.model.Station;
import fr.lorlerex.medatlas.resources.Intern;
import fr.lorlerex.sismer_tools.DateTools;
import fr.lorlerex.sismer_tools.SismerToolsException;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Ecrit une campagne et ses stations au format MEDATLAS.
 */
public class MedatlasWriter {

	private static final Logger logger = LogManager.getLogger(MedatlasWriter.class);
	MedatlasInputFileManager input;
	Cruise cruise;
	Writer writer;

	public MedatlasWriter(MedatlasInputFileManager medatlasInputFileManager) throws IOException {
		this(medatlasInputFileManager, "/tmp/outMed.txt");
	}

	public MedatlasWriter(MedatlasInputFileManager medatlasInputFileManager, String outputFilePath) throws IOException {
		input = medatlasInputFileManager;
		cruise = input.getMetadataReader().getCruise();

		// The cruise is read once here, so later changes to the metadata reader's cruise are not
		// seen by the header lines.
		createOutputFile(outputFilePath);
	}

	
	private void createOutputFile(String outputFilePath) throws IOException {
		try {
			// A file that cannot be opened is reported to the caller.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFilePath), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
	}

	
	public void writeCruiseHeader() throws Exception	{		
		logger.info("write cruise header");
		
		// The lines must be written in this order because the output is positional; a failure
		// stops the header at that line, closes the writer and is rethrown, so no station is
		// written afterwards.
		try{
			writeCruiseLine1();
			writeCruiseLine2();
			writeCruiseLine3();
			writeCruiseLine4();
			writeCruiseLine5();
			writeCruiseLine5nDataTypes();
			writeCruiseLine6();
		} catch(Exception e){
			logger.error("error writing line");
			e.printStackTrace();
			try {
				writer.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			throw e;
		}
	}	

	
	private void writeStations() {
		logger.info("write stations");
		// Each station fails on its own: an error is logged and the loop moves on, so a bad
		// station is left out of the output while the rest are still written.
		for ( Station st : input.getMetadataReader().getCruise().getStationList() ){
			try {
				writeStation(st);
			} catch (IOException e) {
				logger.error("error writing station");
				e.printStackTrace();
			} catch (SismerToolsException e) {
				logger.error("error writing station");
				e.printStackTrace();
			}
		}		
	}

	
	/**
	 * Write a single station
	 * @param st
	 */
	private void writeStation(Station st) throws IOException, SismerToolsException{	
		writeStationLine1(st);
		writeStationLine2(st);
	}

	
	
	private void writeStationLine1(Station st) throws IOException{
		writer.write(Intern.file_first_med);
		writer.write(st.getReference());
		writer.write(" ");
		
		//DATA TYPE
		writer.write("Data Type=");
		writer.write(st.getDataType());
		writer.write(System.lineSeparator());

	}

	private void writeStationLine2(Station st) throws IOException, SismerToolsException{
		writer.write(Intern.file_first_med);
		//DATE
		writer.write("DATE=");
		// The date is taken in UTC, so the written day can differ from the local day near
		// midnight.
		writer.write(DateTools.formatDateWithISOPattern(new DateTime(st.getDateTime(),DateTimeZone.UTC), "DDMMYYYY"));
		writer.write(" ");
		//TIME
		writer.write("TIME=");
		writer.write(DateTools.formatDateWithISOPattern(new DateTime(st.getDateTime(),DateTimeZone.UTC), "hhmm"));
		writer.write(" ");
		//LAT
		writer.write("LAT=");
		// LAT and LON are written with no value, only the key and a separating space.
		writer.write(" ");
		//LON
		writer.write("LON=");		
		writer.write(" ");
		//DEPTH
		writer.write("DEPTH=");
		// A missing bottom depth leaves the DEPTH key with an empty value rather than failing.
		if(st.getBottomDepth()!=null){
			writer.write(String.valueOf(st.getBottomDepth()));
		}
		writer.write(System.lineSeparator());
		
	}
	
	private void writeCruiseLine1() throws Exception {
		//First characters
		writer.write(Intern.file_first_med);
		//Reference
		writer.write(getFormattedString(cruise.getReference(),13));
		writer.write(" ");
		//Name
		writer.write(getFormattedString(cruise.getName(),32));
		writer.write(" ");
		//Ship code
		writer.write(getFormattedString(cruise.getShipcode(),4));		
		writer.write(" ");		
		//Boat
		writer.write(getFormattedString(cruise.getShipName(),25));
		writer.write(System.lineSeparator());
	}

	
	private void writeCruiseLine2() throws Exception {

		// Start and end dates are read as UTC, so they are written in UTC like the station dates.
		writer.write(DateTools.formatDateWithISOPattern(new DateTime(cruise.getStartDate(),DateTimeZone.UTC),"DD/MM/YYYY"));
		writer.write(" ");
		writer.write(DateTools.formatDateWithISOPattern(new DateTime(cruise.getEndDate(),DateTimeZone.UTC),"DD/MM/YYYY"));
		writer.write(" ");
		writer.write(getFormattedString(cruise.getRegionName(),35));
		writer.write(System.lineSeparator());
		
	}


	private void writeCruiseLine3() throws Exception {
		writer.write(getFormattedString(cruise.getCountry(),2));
		writer.write(" ");
		writer.write(getFormattedString(cruise.getLaboratory(),75));
		writer.write(System.lineSeparator());
	}

	private void writeCruiseLine4() throws Exception {
		writer.write(getFormattedString(cruise.getChiefScientist(),40));
		writer.write(" ");
		writer.write("Project=");
		writer.write(getFormattedString(cruise.getProjet(),28));
		writer.write(System.lineSeparator());
	}

	private void writeCruiseLine5() throws Exception {
		String line5 = "";
		//Regional Archiving
		line5+= "Regional Archiving=";
		line5+= " ";
		line5+= getFormattedString(cruise.getArchive(),2);
		line5+=" ";
		//On limite à 41 la taille de la chaine (zones caracteres et espaces)
		line5 = getFormattedString(line5,41);
		//Availability
		line5+= "Availability=";
		line5+= getFormattedString(cruise.getAvailability(),1);
		writer.write(line5);
		writer.write(System.lineSeparator());
	}
	
	private void writeCruiseLine5nDataTypes() throws Exception {
		String line ="";
		for(DataType dt :cruise.getDataTypes()){
			line =""; 
			line+= "Data Type=";
			line+= getFormattedString(dt.getCode(),3);
			line+= " ";
			line+= "n=";
			// A count of more than four digits, such as 12345, makes the padding throw and aborts
			// the rest of the header.
			line+= getFormattedString(String.valueOf(dt.getNb()),4);			
			line+= " ";
			line +="QC=";
			if (dt.getQC()){
				line+= "Y";
			} else {
				line+="N";
			}
			writer.write(line);
			writer.write(System.lineSeparator());
		}
	}
	
	
	private void writeCruiseLine6() throws Exception {
		writer.write("COMMENT");
		writer.write(System.lineSeparator());
		// The comment read from the file already ends each of its lines with a line break.
		writer.write(cruise.getComment());
	}

	
	/**
	 * Pads the value with spaces up to the given length.
	 * @throws Exception if the value is longer than the given length
	 */
	private String getFormattedString(String value,int length) throws Exception{
		// A null value throws here; an empty value becomes length spaces, for example ("",3) gives
		// three spaces.
		int originalLength = value.length();
		if(originalLength==length){
			return value;
		}
		else if(originalLength>length){
			// Values are never truncated: an over-long field throws, which stops the whole header.
			throw new Exception("String "+ value +"is too long : expected length="+length+" current lenght="+value.length());
		}
		else{
			for(int i=0;i<(length-originalLength);i++){
				value+=" ";
			}
		}
		return value;
	}

	
	public void write() throws Exception {
		try {
			writeCruiseHeader();
			writeStations();
		} catch (Exception e) {
			logger.error("error writing output file");
			throw e;
		}
		
		finally{
			try {
				// The writer is always closed here, even if the header already closed it after an
				// error.
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	

	}

}
