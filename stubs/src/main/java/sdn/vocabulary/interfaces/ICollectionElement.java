// Stand-in replacement of the outside library sdn.vocabulary.interfaces, written for this project.
package sdn.vocabulary.interfaces;

/**
 * One vocabulary entry.
 */
public interface ICollectionElement {

	String getLabel();
}
