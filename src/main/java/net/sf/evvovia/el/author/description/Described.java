/*
 * Gives uniform access to the Description that each item and item group carries.
 */
package net.sf.evvovia.el.author.description;

public interface Described {
	public Description getDescription();
	public void setDescription(Description description);
}
