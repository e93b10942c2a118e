/*
 * Keeps the tasks of one course in a map sorted by id, plus a Description of the whole group.
 * newTask and removeTask also create or delete the task's XML file, whereas addTask only registers
 * the object. All paths hang off the course source directory: the tasks folder for items, and
 * tasks.xml and tasks-info.xml beside it.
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

public class Tasks implements Described {
	private Description description;
	private Course course;
	/**
	 * TreeMap keyed by id: iteration and getFirstTask follow id order, and an equal id replaces
	 * the earlier task.
	 */
	private SortedMap<String, Task> tasks;

	public Tasks(Course c) {
		this.course = c;
		tasks = new TreeMap<String, Task>();
		this.description = new Description("title of a tasks", "body of a tasks");
	}

	public File getDirectory() {
		return new File(course.getSrcDirectory(), "tasks");
	}

	public File getFile() {
		return new File(course.getSrcDirectory(), "tasks.xml");
	}

	public File getInfoFile() {
		return new File(course.getSrcDirectory(), "tasks-info.xml");
	}

	public Collection<Task> getTasks() {
		return tasks.values();
	}

	public void addTask(Task t) {
		tasks.put(t.getId(), t);
	}

	public Task getTask(String id) {
		if (id == null)	return null;
		return tasks.get(id);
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
		for (Iterator<Task> i = getTasks().iterator(); i.hasNext();) {
			sb.append(i.next());
			if (i.hasNext()) sb.append(", ");
		}
		return "tasks [" + sb + "]\n";
	}

	public Task newTask(String id) throws IOException {
		Task t = new Task(this, id);
		t.getFile().createNewFile();
		tasks.put(t.getId(), t);
		return t;
	}

	public Task getFirstTask() {
		if ( !tasks.isEmpty() ) {
			return tasks.get(tasks.firstKey());
		}
		return null;
	}

	public void removeTask(Task t) {
		// Deletes the file at the current id's path, then drops the map entry with that id. The
		// task's id must still equal the key it was added under.
		t.getFile().delete();
		tasks.remove(t.getId());
	}

}
