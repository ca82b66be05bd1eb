package fr.lorlerex.medatlas.parameters;

import fr.lorlerex.medatlas.resources.Intern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sdn.vocabulary.interfaces.VocabularyException;

/**
 * Définit un paramètre sous le format MEDATLAS
 */
public class MedatlasParameter {

	private static final Logger logger = LogManager.getLogger(MedatlasParameter.class);

	/*
	 * code in Medatlas file
	 */
	protected String _code;

	/*
	 * NVS code
	 */
	protected String _codeP01;

	/*
	 * NVS name
	 */
	protected String _nameP01;

	/*
	 * default value
	 */
	protected String _default;

	/*
	 * full name in Medatlas file
	 */
	protected String _fullName;

	/*
	 * unit in Medatlas file
	 */
	protected String _medatlasUnit;
	
	/*
	 * unité (medatlas) - Pas nécessairement initialisé par une unité P06
	 */
	protected String _unit;
		
	/*
	 * unit code (P06)
	 */
	protected String _unitCode;

	/*
	 * L22 code, for instrument_model
	 */
	private String instrument_L22_code = "";

	/*
	 * L33 code, for fall_rate or fall_speed
	 */
	private String fall_rate_L33_code = "";

	
	
	public String getInstrument_L22_code() {
		return instrument_L22_code;
	}

	public void setInstrument_L22_code(String instrument_L22_code) {
		this.instrument_L22_code = instrument_L22_code;
	}
	
	public String getFall_rate_L33_code() {
		return fall_rate_L33_code;
	}

	public void setFall_rate_L33_code(String fall_rate_L33_code) {
		this.fall_rate_L33_code = fall_rate_L33_code;
	}

	
	/**
	 * Constructeur 
	 */
	public MedatlasParameter() {
		initValues();
	}

	/**
	 * Every field except _medatlasUnit and the L22 and L33 codes is reset to an empty string, so
	 * getters return "" rather than null until set; _medatlasUnit stays null unless set.
	 */
	public void initValues() {
		_code = "";
		_default = "";
		_fullName = "";
		_unit = "";
		_unitCode = "";
		_codeP01 = "";
		_nameP01 = "";
	}
	
	/**
	 * @return code parameter
	 */
	public String getCode() {
		return this._code;
	}

	/**
	 * @param x code parameter
	 */
	public void setCode(String x) {
		this._code = x;

	}
	
	/*
	 * Object P01 code
	 */
	public String getCodeP01() {
		return this._codeP01;
	}
	
	/*
	 * nom object P01 
	 */
	public void setNameP01(String x) {
		this._nameP01 = x;
	}

	public String getNameP01() {
		return this._nameP01;
	}

	
	/*
	 * Object P01 code
	 */
	public void setCodeP01(String x) throws VocabularyException{
		this._codeP01 = x;
	}

	
	/**
	 * @return valeur par défaut 
	 */
	public String getDefault() {
		return _default;
	}

	/**
	 * @param x valeur par défaut
	 */
	public void setDefault(String x) {
		_default = x;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return this._fullName;
	}

	/**
	 * @param x the fullName to set
	 */
	public void setFullName(String x) {
		this._fullName = x;
	}
	
	
	
	
	public String getUnit() {
		return this._unit;
	}

	/**
	 * @param x the unit to set
	 */
	public void setUnit(String x) {
		this._unit = x;
	}


	
	
	/**
	 * @return the unit code
	 */
	public String getUnitCode() {
		return this._unitCode;
	}

	/*
	 * unit code P06
	 */
	public void setUnitCode(String unitCode) throws VocabularyException{
		this._unitCode = unitCode;		
	}

	
	
	/**
	 * The result has the form SDN:<list>::<code>, with an empty segment between the list name and
	 * the code; an unset unit code leaves the URN ending in "::".
	 */
	public String getUnitURN(){
		StringBuffer urnSyntaxe = new StringBuffer();
		urnSyntaxe.append("SDN");
		urnSyntaxe.append(":");
		urnSyntaxe.append(Intern.vocabList_P06);
		urnSyntaxe.append(":");
		urnSyntaxe.append(":");
		urnSyntaxe.append(getUnitCode());
		return urnSyntaxe.toString();
	}
	
	
	/**
	 * Unlike the unit and object URNs, this form has a single colon before the code.
	 */
	public String getSubjectURN(){
		StringBuffer urnSyntaxe = new StringBuffer();
		urnSyntaxe.append("SDN");
		urnSyntaxe.append(":");
		urnSyntaxe.append(Intern.file_mapping_subject);
		urnSyntaxe.append(":");
		urnSyntaxe.append(getCode());
		return urnSyntaxe.toString();
	}

	/**
	 * The result has the form SDN:<list>::<P01 code>, with the same empty segment as the unit URN.
	 */
	public String getObjectURN(){
		StringBuffer urnSyntaxe = new StringBuffer();
		urnSyntaxe.append("SDN");
		urnSyntaxe.append(":");
		urnSyntaxe.append(Intern.vocabList_P01);
		urnSyntaxe.append(":");
		urnSyntaxe.append(":");
		urnSyntaxe.append(getCodeP01());
		return urnSyntaxe.toString();
	}

	public String getMedatlasUnit(){
		return _medatlasUnit;
	}
	
	public void setmedatlasUnit(String unit){
		_medatlasUnit = unit;
	}
}
