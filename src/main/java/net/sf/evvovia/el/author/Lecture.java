/*
 * Models one lecture of a course, holding its owning Lectures container, an id, a Description and
 * a display label. Its file path is derived on each call from the container's directory and the
 * id, so it follows setId, while the label does not and stays stale until updateNameInTree or
 * setNameInTree runs.
 */
package net.sf.evvovia.el.author;

import java.io.File;

import net.sf.evvovia.el.author.description.Described;
import net.sf.evvovia.el.author.description.Description;

/**
 * Trida reprezentujici jednu prednasku s cestou k jejimu souboru.
 */
public class Lecture implements Described {

	// prednastky instance
	
	private Lectures lectures;
	private String id;
	
	private Description description;

	private String nameInTree;
	
	// vlastnosti
	
	/**
	 * vraci soubor prednasky
	 */
	public File getFile() {
		return new File(lectures.getDirectory(), id + ".xml");
	}
	
	public Lectures getLectures() {
		return lectures;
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
	
	// konstruktory
	
	public Lecture(Lectures l, String id) {
		lectures = l;
		this.id = id;
		description = new Description("title of a lecture", "body of a lecture");
		// Needs the description assigned on the line above, otherwise getTitle would be called on
		// null; with id "intro" this gives "intro (title of a lecture)".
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
		return "lecture " + id;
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
