/*
 * Runs the console entry point and the Author window on a fresh copy of the example tree and
 * checks that each one saves lecture last with a fixed title and body. The console run captures
 * System.out and compares the two printed lines. The window run must end in HeadlessException when
 * no display is present, and the save must already be on disk by then.
 */
package net.sf.evvovia.el.author.test;

import java.awt.HeadlessException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import junit.framework.TestCase;

import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Main;
import net.sf.evvovia.el.author.gui.Author;
import net.sf.evvovia.el.author.io.AuthorIO;
import net.sf.evvovia.el.test.ExampleTree;

/**
 * Starty konzole a okna Author na kopii prikladoveho stromu: prednaska last se ulozi a strom se
 * nacte znovu.
 */
public class StartTest extends TestCase {

	private File root;

	public void setUp() throws Exception {
		root = ExampleTree.copy();
	}

	public void testConsolePrintsCurrentAndLastLecture() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Main.main(new String[] { root.getPath() });
		} finally {
			// Restored in finally, so System.out is back even if main throws.
			System.setOut(console);
		}
		// Carriage returns are removed so the expected text also matches output with Windows line
		// endings.
		assertEquals("lecture intro\nlecture last\n", out.toString().replace("\r", ""));
		assertLastSaved();
	}

	/**
	 * Author nacte strom ze sveho prvniho argumentu; bez displeje skonci az u okna.
	 */
	public void testAuthorSavesLastBeforeLoadingAgain() throws Exception {
		Author.root = root.getPath();
		try {
			new Author().main();
			fail("no window without a display");
		} catch (HeadlessException e) {
		}
		assertLastSaved();
	}

	private void assertLastSaved() throws Exception {
		Lecture last = new AuthorIO().loadCourseTree(root.getPath())
				.getCourse("pb138").getLectures().getLecture("last");
		assertEquals("Title of the last lecture", last.getDescription().getTitle());
		assertEquals("Body of the last lecture", last.getDescription().getBody());
	}
}
