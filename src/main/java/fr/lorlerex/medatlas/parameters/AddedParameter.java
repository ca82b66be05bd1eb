package fr.lorlerex.medatlas.parameters;

import fr.lorlerex.medatlas.model.Value;

/**
 * Paramètre ajouté à la station : une seule valeur, répétée sur chaque enregistrement, au lieu
 * d'une colonne des lignes de données.
 */
public class AddedParameter extends MedatlasParameter {

	/**
	 * Stays null until setValue is called.
	 */
	private Value value;

	public AddedParameter() {
		super();
	}

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

}
