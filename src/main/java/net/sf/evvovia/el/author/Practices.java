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
 * Trida reprezentuje vsechny przky seminarek v kurzu

 */

public class Practices implements Described{
	private Description description;
	
	/**
	 * kurz, ke ktere tento stromek patri
	 */
	
	private Course course;
	
	/**
	 * nasledovnici - trida Practice jsou serazene podle id
	 */
	private SortedMap<String, Practice> practices;
	
	public Practices(Course c) {
		course = c;
		practices = new TreeMap<String, Practice>();
		description = new Description("title of a practices", "body of a practices");
	}

	/**
	 * Vraci adresar, kde jsou soubory seminarek.
	 */
	public File getDirectory() {
		// The directory and both xml files sit side by side in the course src directory. For
		// example, /r/pb138/src/practices/p1.xml.
		return new File(course.getSrcDirectory(), "practices");
	}
	
	/**
	 * Vraci soubor s podstrom.
	 * @return soubor s podstrom
	 */
	public File getFile() {
		return new File(course.getSrcDirectory(), "practices.xml");
	}

	/**
	 * Vraci info soubor z podstromu.
	 */
	public File getInfoFile() {
		return new File(course.getSrcDirectory(), "practices-info.xml");
	}
	
	public Collection<Practice> getPractices() {
		return practices.values();
	}
	
	public void addPractice(Practice c) {
		practices.put(c.getId(), c);
	}
	
	public Practice newPractice(String id) throws IOException {
		Practice p = new Practice(this, id);
		// The practices directory must exist or createNewFile throws IOException. An existing file
		// is kept, not truncated. An equal id replaces the map entry.
		p.getFile().createNewFile();
		practices.put(p.getId(), p);
		return p;
	}

	@Override
	public Description getDescription() {
		return description;
	}

	@Override
	public void setDescription(Description description){
		this.description = description;
	}
	
	public void removePractice(Practice l) {
		// The delete result is not checked, and the entry is removed either way.
		l.getFile().delete();
		practices.remove(l.getId());
	}
	
	/**
	 * Vraci prednaskovy stromek s urcitym jmenem.
	 * @param id id prednaskoveho stromku
	 * @return prednaskovy stromek daneho id
	 */
	public Practice getPractice(String id) {
		// Null is guarded because TreeMap.get rejects a null key.
		if (id == null) return null;
		return practices.get(id);
	}

	/**
	 * Returns the lowest id in sort order, or null when there are no practices.
	 */
	public Practice getFirstPractice() {
		if (!practices.isEmpty())
			return practices.get(practices.firstKey());
		return null;
	}

	/**
	 * @return reprezentace stromu ve forme retezce
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Iterator<Practice> i = getPractices().iterator();
		while (i.hasNext()) {
			sb.append(i.next());
			// A separator is added only between items, so there is no trailing comma.
			if (i.hasNext()) sb.append(", ");
		}
		return "practices [" + sb + "]\n";
	}
	
}
