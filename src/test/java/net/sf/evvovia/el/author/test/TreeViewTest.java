/*
 * Replays tree view actions of the authoring window on a fresh copy of the example tree, doing the
 * same file moves and saves, then loading again from disk to check the result. The rename tests
 * show that once the caller moves the course folder or deletes the item file before saving, no
 * trace of the old id is left. The add and delete test shows the group include file kept in step.
 * Cloning copies each item of each group into a new course and writes each group's include.
 */
package net.sf.evvovia.el.author.test;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Practice;
import net.sf.evvovia.el.author.Project;
import net.sf.evvovia.el.author.Task;
import net.sf.evvovia.el.author.io.AuthorIO;
import net.sf.evvovia.el.test.ExampleTree;

/**
 * Prace stromoveho pohledu AuthorGUI, volanimi, ktera delaji jeho handlery, v jejich poradi.
 */
public class TreeViewTest extends TestCase {

	private File root;
	private AuthorIO io = new AuthorIO();
	private CourseTree tree;
	/**
	 * Example course pb138 from the tree loaded in setUp; the tests change it in place.
	 */
	private Course course;

	public void setUp() throws Exception {
		root = ExampleTree.copy();
		tree = io.loadCourseTree(root.getPath());
		course = tree.getCourse("pb138");
	}

	/**
	 * Save kurzu se zmenenym id prejmenuje jeho adresar.
	 */
	public void testSaveCourseWithNewIdRenamesItsFolder() throws Exception {
		File oldFile = course.getDirectory();
		// After setId, getDirectory already gives the folder for pb200, which is why the rename
		// below uses it as its target.
		course.setId("pb200");
		course.getDescription().setTitle("Renamed");
		// The label is the id followed by the title in parentheses, here pb200 (Renamed).
		course.updateNameInTree();
		oldFile.renameTo(course.getDirectory().getAbsoluteFile());
		io.saveCourse(course);

		CourseTree t = io.loadCourseTree(root.getPath());
		assertNull(t.getCourse("pb138"));
		assertEquals("pb200 (Renamed)", t.getCourse("pb200").getNameInTree());
		// Lecture intro moved along with the renamed folder.
		assertNotNull(t.getCourse("pb200").getLectures().getLecture("intro"));
	}

	/**
	 * Save polozky se zmenenym id smaze stary soubor a zapise novy.
	 */
	public void testSaveItemWithNewIdReplacesItsFile() throws Exception {
		Practice p = course.getPractices().getPractice("p1");
		// The old file is taken before setId and deleted by hand, so after savePractice only the
		// file for p9 is left.
		File oldFile = p.getFile();
		p.setId("p9");
		p.getDescription().setTitle("Renamed practice");
		oldFile.delete();
		io.savePractice(p);

		Course c = io.loadCourseTree(root.getPath()).getCourse("pb138");
		assertNull(c.getPractices().getPractice("p1"));
		assertEquals("Renamed practice", c.getPractices().getPractice("p9").getDescription().getTitle());
	}

	public void testAddAndDeleteItemRewriteTheInclude() throws Exception {
		File include = new File(root, "pb138/src/projects.xml");
		Project p = course.getProjects().newProject("site2");
		io.saveProject(p);
		// The item file and the group include are written by separate calls.
		io.saveProjectsInclude(course.getProjects());
		assertTrue(AuthorIOTest.hrefs(include).contains("projects/site2.xml"));
		// A new project whose title was never set loads with the default title shown here.
		assertEquals("title of a project", io.loadCourseTree(root.getPath()).getCourse("pb138")
				.getProjects().getProject("site2").getDescription().getTitle());

		// removeProject deletes the item file, and the include save that follows drops its href.
		course.getProjects().removeProject(p);
		io.saveProjectsInclude(course.getProjects());
		assertFalse(p.getFile().exists());
		assertFalse(AuthorIOTest.hrefs(include).contains("projects/site2.xml"));
	}

	public void testNewItemNeedsItsFolder() throws Exception {
		// With the tasks folder moved away, newTask must throw IOException and leave no t2 in the
		// group.
		course.getTasks().getDirectory().renameTo(new File(root, "moved"));
		try {
			course.getTasks().newTask("t2");
			fail("a task without its folder");
		} catch (IOException e) {
		}
		assertNull(course.getTasks().getTask("t2"));
	}

	/**
	 * Clone this course: novy kurz dostane kopii kazde polozky kazde skupiny.
	 */
	public void testCloneCourseCopiesEveryItem() throws Exception {
		Course old = course;
		Course c = tree.newCourse("clone");
		c.updateNameInTree();
		// The clone is saved before any item is added; as testNewItemNeedsItsFolder shows, a new
		// item needs its group folder.
		io.saveCourse(c);
		for (Lecture l : old.getLectures().getLectures()) {
			Lecture n = c.getLectures().newLecture(l.getId());
			n.getDescription().setTitle(l.getDescription().getTitle());
			// Only lectures copy the body; tasks, practices and projects copy only the title.
			n.getDescription().setBody(l.getDescription().getBody());
			io.saveLecture(n);
		}
		// Each include is saved once, after all items of its group, so it lists every copied item.
		io.saveLecturesInclude(c.getLectures());
		for (Task t : old.getTasks().getTasks()) {
			Task n = c.getTasks().newTask(t.getId());
			n.getDescription().setTitle(t.getDescription().getTitle());
			io.saveTask(n);
		}
		io.saveTasksInclude(c.getTasks());
		for (Practice p : old.getPractices().getPractices()) {
			Practice n = c.getPractices().newPractice(p.getId());
			n.getDescription().setTitle(p.getDescription().getTitle());
			io.savePractice(n);
		}
		io.savePracticesInclude(c.getPractices());
		for (Project p : old.getProjects().getProjects()) {
			Project n = c.getProjects().newProject(p.getId());
			n.getDescription().setTitle(p.getDescription().getTitle());
			io.saveProject(n);
		}
		io.saveProjectsInclude(c.getProjects());

		Course loaded = io.loadCourseTree(root.getPath()).getCourse("clone");
		assertEquals("Elements, attributes and well-formed documents.",
				loaded.getLectures().getLecture("intro").getDescription().getBody());
		assertEquals("First task", loaded.getTasks().getTask("t1").getDescription().getTitle());
		assertEquals("First practice", loaded.getPractices().getPractice("p1").getDescription().getTitle());
		assertEquals("Web project", loaded.getProjects().getProject("web").getDescription().getTitle());
		assertEquals("[tasks-info.xml, navigation.xml, tasks/t1.xml]",
				AuthorIOTest.hrefs(new File(root, "clone/src/tasks.xml")).toString());
	}
}
