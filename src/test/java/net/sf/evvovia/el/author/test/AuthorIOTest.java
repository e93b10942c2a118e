/*
 * Tests reading and writing a course tree through AuthorIO. Each test works on its own copy of the
 * example tree, made in setUp, so files that one test deletes or creates never reach another.
 * Loading is checked against the known titles and bodies of course pb138 in all four groups.
 * Folder rules are checked by adding folders that must be skipped. Saving is checked by reading
 * the include and info XML files back with dom4j. A missing group info file or build.properties
 * must make loading throw.
 */
package net.sf.evvovia.el.author.test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.io.AuthorIO;
import net.sf.evvovia.el.test.ExampleTree;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Cteni stromu kurzu, jak ho zobrazi AuthorGUI, a pravidla, na kterych cteni a zapis stoji.
 */
public class AuthorIOTest extends TestCase {

	/**
	 * Root folder of this test's private copy of the tree, replaced before every test.
	 */
	private File root;
	private AuthorIO io = new AuthorIO();

	public void setUp() throws Exception {
		root = ExampleTree.copy();
	}

	public void testLoadsCourseWithItsFourGroups() throws Exception {
		CourseTree tree = io.loadCourseTree(root.getPath());
		assertEquals(1, tree.getCourses().size());
		Course c = tree.getCourse("pb138");
		assertEquals("pb138 (Modern Markup Languages)", c.getNameInTree());
		assertEquals("intro (Introduction to XML)", c.getLectures().getLecture("intro").getNameInTree());
		assertEquals("First task", c.getTasks().getTask("t1").getDescription().getTitle());
		assertEquals("Validating against a DTD.", c.getPractices().getPractice("p1").getDescription().getBody());
		assertEquals("Web project", c.getProjects().getProject("web").getDescription().getTitle());
		assertEquals("Lectures of pb138", c.getLectures().getDescription().getTitle());
		assertEquals("All projects of the course.", c.getProjects().getDescription().getBody());
	}

	/**
	 * system a skryte adresare nejsou kurzy, adresar v adresari polozek neni polozka; kurz bez
	 * info souboru skupiny se nenacte.
	 */
	public void testCourseFoldersAndMissingInfoFile() throws Exception {
		// A hidden folder, an upper-case SYSTEM folder and a CVS folder inside the lectures folder
		// are added; none of them may add a course or a lecture, so both counts stay at one.
		new File(root, ".svn").mkdir();
		new File(root, "SYSTEM").mkdir();
		new File(root, "pb138/src/lectures/CVS").mkdir();
		CourseTree tree = io.loadCourseTree(root.getPath());
		assertEquals(1, tree.getCourses().size());
		assertEquals(1, tree.getCourse("pb138").getLectures().getLectures().size());

		// Once the tasks group info file is gone, the whole load must throw DocumentException
		// rather than load the course without that group.
		new File(root, "pb138/src/tasks-info.xml").delete();
		try {
			io.loadCourseTree(root.getPath());
			fail("a course without tasks-info.xml loads");
		} catch (DocumentException e) {
		}
	}

	public void testTreeWithoutBuildPropertiesIsRefused() {
		// Without build.properties the CourseTree constructor itself must throw a
		// RuntimeException.
		new File(root, CourseTree.buildPropertiesFileName).delete();
		try {
			new CourseTree(root);
			fail("a tree without build.properties loads");
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Include soubor skupiny odkazuje info soubor, navigaci a kazdou polozku.
	 */
	public void testSavedCourseWritesInfoAndIncludeFiles() throws Exception {
		Course c = io.loadCourseTree(root.getPath()).getCourse("pb138");
		c.getLectures().newLecture("zz");
		io.saveCourse(c);
		// The info file and navigation come first, then one lectures/ entry for each lecture, here
		// intro and the new zz.
		assertEquals("[lectures-info.xml, navigation.xml, lectures/intro.xml, lectures/zz.xml]",
				hrefs(new File(root, "pb138/src/lectures.xml")).toString());
		assertEquals("[tasks-info.xml, navigation.xml, tasks/t1.xml]",
				hrefs(new File(root, "pb138/src/tasks.xml")).toString());
		// main-info.xml holds the course id as an attribute of its root and the title as a child
		// element.
		Document info = new SAXReader().read(new File(root, "pb138/src/main-info.xml"));
		assertEquals("pb138", info.getRootElement().attributeValue("id"));
		assertEquals("Modern Markup Languages", info.getRootElement().elementText("title"));
	}

	/**
	 * Parses an include file and returns the href of each include child of the root element, in
	 * document order. TreeViewTest uses it too, and it throws DocumentException if the file is not
	 * well-formed XML.
	 */
	static List<String> hrefs(File include) throws DocumentException {
		Document doc = new SAXReader().read(include);
		List<String> l = new ArrayList<String>();
		for (Element e : doc.getRootElement().elements("include")) l.add(e.attributeValue("href"));
		return l;
	}
}
