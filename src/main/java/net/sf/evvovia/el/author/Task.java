/*
 * Holds one task of a course: its id, a title-and-body Description and its label in the course
 * tree. The label is the id plus the title in parentheses. The constructor sets it and only
 * updateNameInTree rebuilds it after a change.
 */
package net.sf.evvovia.el.author;

import java.io.File;

import net.sf.evvovia.el.author.description.Described;
import net.sf.evvovia.el.author.description.Description;

public class Task implements Described {
	private Tasks tasks;
	private String id;
	private Description description;
	private String nameInTree;

	public File getFile() {
		// Derived from the current id on each call: id t3 gives t3.xml in the tasks directory.
		return new File(tasks.getDirectory(), id + ".xml");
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

	public Tasks getTasks() {
		return tasks;
	}

	public Task(Tasks tasks, String id) {
		this.tasks = tasks;
		this.id = id;
		this.description = new Description("title of a task", "body of a task");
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
		return "task " + id;
	}

	public Description getDescription() {
		return description;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

}
