/*
 * Holds one project of a course: its id, a title-and-body Description and its label in the course
 * tree. The label is the id plus the title in parentheses. The constructor sets it and only
 * updateNameInTree rebuilds it, so a new id or title leaves it stale until that call.
 */
package net.sf.evvovia.el.author;

import java.io.File;

import net.sf.evvovia.el.author.description.Described;
import net.sf.evvovia.el.author.description.Description;

public class Project implements Described {
	private Projects projects;
	private String id;
	private Description description;
	private String nameInTree;

	public File getFile() {
		// The path is built from the current id on every call, so after setId it names the new
		// id's file: id p2 gives p2.xml in the projects directory.
		return new File(projects.getDirectory(), id + ".xml");
	}
	
	public String getNameInTree() {
		return nameInTree;
	}

	public void setNameInTree(String nameInTree) {
		this.nameInTree = nameInTree;
	}
	
	public String updateNameInTree() {
		nameInTree =  getId() + " (" + getDescription().getTitle() + ")";
		return nameInTree;
	}

	public Projects getProjects() {
		return projects;
	}

	public Project(Projects projects, String id) {
		this.projects = projects;
		this.id = id;
		this.description = new Description("title of a project", "body of a project");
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
		return "project " + id;
	}

	public Description getDescription() {
		return description;
	}

	public void setDescription(Description description) {
		this.description = description;
	}
}
