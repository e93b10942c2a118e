/*
 * Replays menu actions of the Author window by making AuthorIO, CourseTree and group calls in
 * handler order, then loads a new tree from disk to see what was persisted. setUp gives each test
 * a fresh copy of the example tree, loaded into tree. Select Tree is checked on a second copy
 * whose build.properties is rewritten. Save Tree is checked through the header line it writes. The
 * New, Save and Delete actions for courses, lectures and tasks are checked by saving twice, then
 * removing.
 */
package net.sf.evvovia.el.author.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import junit.framework.TestCase;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Task;
import net.sf.evvovia.el.author.io.AuthorIO;
import net.sf.evvovia.el.test.ExampleTree;

/**
 * Prace menu okna Author, volanimi, ktera delaji jeho handlery, v jejich poradi.
 */
public class AuthorMenusTest extends TestCase {

	private File root;
	private AuthorIO io = new AuthorIO();
	/**
	 * Loaded once per test; the tests change it in memory and use separately loaded trees to check
	 * the disk.
	 */
	private CourseTree tree;

	public void setUp() throws Exception {
		root = ExampleTree.copy();
		tree = io.loadCourseTree(root.getPath());
	}

	/**
	 * File > Select Tree: aktualni kurz a prednaska jsou ty z build.properties noveho stromu.
	 */
	public void testSelectTreeTakesItsCurrentCourseAndLecture() throws Exception {
		File other = ExampleTree.copy();
		// A saved lecture l2 is added to the second copy so that el.lecture=l2 can resolve to it.
		io.saveLecture(io.loadCourseTree(other.getPath()).getCourse("pb138").getLectures().newLecture("l2"));
		// Replaces the whole file, so only these three el.* keys are present.
		setBuildProperties(other, "el.term=jaro2027\nel.subject=pb138\nel.lecture=l2\n");

		CourseTree t = io.loadCourseTree(other.getPath());
		assertEquals(other, t.getDirectory());
		assertSame(t.getCourse("pb138"), t.getCurrentCourse());
		assertEquals("l2", t.getCurrentLecture().getId());
		assertEquals("jaro2027", t.getCurrentTerm());

		// With an unknown subject there is no current course, so there is no current lecture even
		// though l2 exists, and no term because el.term is absent.
		setBuildProperties(other, "el.subject=none\nel.lecture=l2\n");
		t = io.loadCourseTree(other.getPath());
		assertNull(t.getCurrentCourse());
		assertNull(t.getCurrentLecture());
		assertNull(t.getCurrentTerm());
	}

	/**
	 * File > Save Tree a Exit zapisi build.properties se stejnymi hodnotami.
	 */
	public void testSaveTreeWritesBuildProperties() throws Exception {
		// The save below must rewrite build.properties from the loaded values, not keep this text.
		setBuildProperties(root, "el.subject=pb138\nel.lecture=intro\n");
		io.saveCourseTree(io.loadCourseTree(root.getPath()));
		BufferedReader r = new BufferedReader(new FileReader(new File(root, CourseTree.buildPropertiesFileName)));
		// This header is not in the text written above, so it shows that the file was rewritten,
		// and the reload still finds intro.
		assertEquals("#Course Author Ant build.properties", r.readLine());
		r.close();
		assertEquals("intro", io.loadCourseTree(root.getPath()).getCurrentLecture().getId());
	}

	public void testNewSaveDeleteCourse() throws Exception {
		// Only confirms that pb138 is present; newCourse is never called with that id here.
		assertNotNull("a taken id is refused", tree.getCourse("pb138"));
		Course c = tree.newCourse("c2");
		io.saveCourse(c);
		c.getDescription().setTitle("Second course");
		// The second save must overwrite what the first one wrote, as the reloaded title shows.
		io.saveCourse(c);
		assertEquals("Second course", io.loadCourseTree(root.getPath()).getCourse("c2").getDescription().getTitle());

		// removeCourse alone deletes the course folder and drops the course from the in-memory
		// tree, with no AuthorIO call.
		tree.removeCourse(c);
		assertFalse(new File(root, "c2").exists());
		assertNull(tree.getCourse("c2"));
		assertNull(io.loadCourseTree(root.getPath()).getCourse("c2"));

		// With pb138 gone too, getFirstCourse returns null.
		tree.removeCourse(tree.getCourse("pb138"));
		assertNull("no course is left", tree.getFirstCourse());
	}

	public void testNewSaveDeleteLecture() throws Exception {
		Course c = tree.getCourse("pb138");
		Lecture l = c.getLectures().newLecture("l2");
		io.saveLecture(l);
		l.getDescription().setTitle("Second lecture");
		io.saveLecture(l);
		assertEquals("Second lecture", reload().getLectures().getLecture("l2").getDescription().getTitle());

		// removeLecture alone also removes the lecture from disk, as the reload shows.
		c.getLectures().removeLecture(l);
		assertNull(c.getLectures().getLecture("l2"));
		assertNull(reload().getLectures().getLecture("l2"));
	}

	public void testNewSaveDeleteTask() throws Exception {
		Course c = tree.getCourse("pb138");
		Task t = c.getTasks().newTask("t2");
		io.saveTask(t);
		t.getDescription().setBody("Second body");
		io.saveTask(t);
		assertEquals("Second body", reload().getTasks().getTask("t2").getDescription().getBody());

		c.getTasks().removeTask(t);
		assertNull(c.getTasks().getTask("t2"));
		assertNull(reload().getTasks().getTask("t2"));
	}

	/**
	 * Loads a new tree from disk and returns its pb138, so asserts see saved state rather than the
	 * objects in memory.
	 */
	private Course reload() throws Exception {
		return io.loadCourseTree(root.getPath()).getCourse("pb138");
	}

	/**
	 * Overwrites build.properties in dir with text, using the platform default encoding.
	 */
	private static void setBuildProperties(File dir, String text) throws IOException {
		FileWriter w = new FileWriter(new File(dir, CourseTree.buildPropertiesFileName));
		w.write(text);
		w.close();
	}
}
