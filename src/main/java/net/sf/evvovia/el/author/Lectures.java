package net.sf.evvovia.el.author;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sf.evvovia.el.author.description.Described;
import net.sf.evvovia.el.author.description.Description;

/**
 * Trida reprezentuje vsechny przky trid Lecture jednoho kurzu.
 * TODO zatim chybi maleni DirectoryStyle
 */
public class Lectures implements Described {

	private Description description;
	
	/**
	 * kurz, ke kteremu tento stromek patri
	 */
	private Course course;
	
	/**
	 * nasledovnici - trida Lecture jsou serazene podle id
	 */
	private SortedMap<String, Lecture> lectures;
	
	public Lectures(Course c) {
		course = c;
		lectures = new TreeMap<String, Lecture>();
		description = new Description("title of a lectures", "body of a lectures");
	}

	/**
	 * Vraci adresar, kde jsou soubory prednasek.
	 */
	public File getDirectory() {
		// The directory and both xml files sit side by side in the course src directory. For
		// example, /r/pb138/src/lectures/last.xml.
		return new File(course.getSrcDirectory(), "lectures");
	}
	
	/**
	 * Vraci soubor s podstrom.
	 * @return soubor s podstrom
	 */
	public File getFile() {
		return new File(course.getSrcDirectory(), "lectures.xml");
	}

	/**
	 * Vraci info soubor z podstromu.
	 */
	public File getInfoFile() {
		return new File(course.getSrcDirectory(), "lectures-info.xml");
	}
	
	public Collection<Lecture> getLectures() {
		return lectures.values();
	}
	
	public void addLecture(Lecture c) {
		lectures.put(c.getId(), c);
	}
	
	public Lecture newLecture(String id) throws IOException {
		Lecture c = new Lecture(this, id);
		// The lectures directory must exist or createNewFile throws IOException. An existing file
		// is kept, not truncated. An equal id replaces the map entry.
		c.getFile().createNewFile();
		lectures.put(c.getId(), c);
		return c;
	}
	
	public void removeLecture(Lecture l) {
		// The delete result is not checked, and the entry is removed either way.
		l.getFile().delete();
		lectures.remove(l.getId());
	}
	
	/**
	 * Vraci prednaskovy stromek s urcitym jmenem.
	 * @param id id prednaskoveho stromku
	 * @return prednaskovy stromek daneho id
	 */
	public Lecture getLecture(String id) {
		// Null is guarded because TreeMap.get rejects a null key.
		if (id == null) return null;
		return lectures.get(id);
	}

	@Override
	public Description getDescription() {
		return description;
	}

	@Override
	public void setDescription(Description description) {
		this.description = description;
	}

	/**
	 * Returns the lowest id in sort order, or null when there are no lectures.
	 */
	public Lecture getFirstLecture() {
		if (!lectures.isEmpty())
			return lectures.get(lectures.firstKey());
		return null;
	}

	/**
	 * @return reprezentace stromu ve forme retezce
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Iterator<Lecture> i = getLectures().iterator();
		while (i.hasNext()) {
			sb.append(i.next());
			// A separator is added only between items, so there is no trailing comma.
			if (i.hasNext()) sb.append(", ");
		}
		return "lectures [" + sb + "]\n";
	}

}
