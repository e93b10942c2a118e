/*
 * Keeps the projects of one course in a map keyed and sorted by id, together with a Description of
 * the whole group. newProject and removeProject also create or delete the project's XML file,
 * while addProject only registers an object that already exists. Every path derives from the
 * course source directory: a projects subdirectory holds the items, and projects.xml and
 * projects-info.xml sit beside it.
 */
package net.sf.evvovia.el.author;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sf.evvovia.el.author.description.Described;
import net.sf.evvovia.el.author.description.Description;

public class Projects implements Described {

	private Course course;
	/**
	 * A TreeMap, so getProjects and getFirstProject follow id order. Putting a second project with
	 * an equal id replaces the first one.
	 */
	private SortedMap<String, Project> projects;
	private Description description;

	public Projects(Course c) {
		this.course = c;
		projects = new TreeMap<String, Project>();
		this.description = new Description("title of a projects", "body of a projects");
	}

	public File getDirectory() {
		return new File(course.getSrcDirectory(), "projects");
	}

	public File getFile() {
		return new File(course.getSrcDirectory(), "projects.xml");
	}

	public File getInfoFile() {
		return new File(course.getSrcDirectory(), "projects-info.xml");
	}
	
	public Collection<Project> getProjects() {
		return projects.values();
	}

	public void addProject(Project p) {
		projects.put(p.getId(), p);
	}

	public Project newProject(String id) throws IOException {
		Project p = new Project(this, id);
		// createNewFile leaves an existing file as it is and throws IOException when the projects
		// directory is missing. In that case the map stays unchanged.
		p.getFile().createNewFile();
		projects.put(p.getId(), p);
		return p;
	}

	public void removeProject(Project p) {
		// The file is found from the project's current id, and the map entry is removed under that
		// same id. The id must therefore still equal the key the project was put under.
		p.getFile().delete();
		projects.remove(p.getId());
	}

	public Project getProject(String id) {
		if (id == null)	return null;
		return projects.get(id);
	}

	public Project getFirstProject() {
		if (!projects.isEmpty()) {
			return projects.get(projects.firstKey());
		}
		return null;
	}


	public Description getDescription() {
		return description;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (Iterator<Project> i = getProjects().iterator(); i.hasNext();) {
			sb.append(i.next());
			if (i.hasNext()) sb.append(", ");
		}
		return "projects [" + sb + "]\n";
	}

}
