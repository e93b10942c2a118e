/*
 * Models one practice of a course, holding its owning Practices container, an id, a Description
 * and a display label. Its file is resolved on every call as the container's directory plus id and
 * ".xml", so it tracks setId, while the label is fixed at construction and changes only through
 * updateNameInTree or setNameInTree.
 */
package net.sf.evvovia.el.author;

import java.io.File;

import net.sf.evvovia.el.author.description.Described;
import net.sf.evvovia.el.author.description.Description;

/**
 * Trida reprezentujici jednu seminarku s cestou k jejimu souboru.
 */
public class Practice implements Described {
	// prednastky instance

	private Practices practices;
	private String id;

	private Description description;

	private String nameInTree;

	// vlastnosti

	/**
	 * vraci soubor seminarky
	 */
	public File getFile() {
		return new File(practices.getDirectory(), id + ".xml");
	}

	public String getNameInTree() {
		return nameInTree;
	}

	public void setNameInTree(String n) {
		nameInTree = n;
	}

	public String updateNameInTree() {
		nameInTree = getId() + " (" + getDescription().getTitle() + ")";
		return nameInTree;
	}

	public Practices getPractices() {
		return practices;
	}

	// konstruktory

	public Practice(Practices p, String id) {
		practices = p;
		this.id = id;
		description = new Description("title of a practice",
				"body of a practice");
		// Relies on the description assigned just above, so the two lines must stay in this order;
		// id "p1" yields "p1 (title of a practice)".
		nameInTree = getId() + " (" + getDescription().getTitle() + ")";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "practice " + id;
	}

	@Override
	public Description getDescription() {
		return description;
	}

	@Override
	public void setDescription(Description description) {
		this.description = description;
	}

}
