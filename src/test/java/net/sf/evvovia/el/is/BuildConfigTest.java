/*
 * Checks the values that BuildConfig loads from and saves to build.properties on a fresh copy of
 * the example tree. It also checks the FileUtils listings of principal document names and
 * parameter folder names. Saved values are read back through a new BuildConfig, and a saved copy
 * is also loaded as plain Properties so that its exact el.* key set can be seen.
 */
package net.sf.evvovia.el.is;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Properties;

import junit.framework.TestCase;

import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.io.AuthorIO;
import net.sf.evvovia.el.test.ExampleTree;

/**
 * Hodnoty, ktere Build Configurator ukazuje a uklada: build properties, principal a parametry.
 */
public class BuildConfigTest extends TestCase {

	private File root;
	private CourseTree ct;

	public void setUp() throws Exception {
		root = ExampleTree.copy();
		ct = new AuthorIO().loadCourseTree(root.getPath());
	}

	public void testLoadsTheConfiguredValues() throws Exception {
		BuildConfig bc = new BuildConfig(ct);
		assertEquals("build.properties", bc.getBuildProperties());
		assertSame(ct.getCourse("pb138"), bc.getCourse());
		assertEquals("intro", bc.getLecture().getId());
		// The term id joins season and year, as in podzim2026; further down, Term(false, 2027)
		// saves as jaro2027.
		assertEquals("podzim2026", bc.getTerm().getId());
		assertEquals("params-web", bc.getParameters());
		assertEquals("lectures", bc.getPrincipalDoc());
		// Verbosity is null when it is not set; AntLauncher then logs at info level instead of
		// verbose.
		assertNull(bc.getVerbosity());
	}

	/**
	 * Principal dokumenty jsou src/*-info.xml kurzu bez pripony, parametry system/params-* bez
	 * predpony.
	 */
	public void testPrincipalAndParameterNames() {
		String[] principals = FileUtils.listPrincipalNames(new File(ct.getCourse("pb138").getDirectory(), "src"));
		// The names are sorted before the comparison, so only the set of names matters.
		Arrays.sort(principals);
		assertEquals("[lectures, main, practices, projects, tasks]", Arrays.toString(principals));
		// A system folder without the params- prefix is not listed, so only web, from params-web,
		// remains.
		new File(root, "system/other").mkdir();
		assertEquals("[web]", Arrays.toString(FileUtils.listParameterDirNames(new File(root, "system"))));
	}

	/**
	 * Save zapise el.* klice zvoleneho souboru; Save Copy jiny soubor; prazdna hodnota se vynecha.
	 */
	public void testSaveAndSaveCopyWriteTheElKeys() throws Exception {
		BuildConfig bc = new BuildConfig(ct);
		bc.setTerm(new Term(false, 2027));
		bc.setVerbosity("verbose");
		// A null value leaves its key out of the file, so reading the file back gives null again.
		bc.setParameters(null);
		bc.savePreferences();
		BuildConfig again = new BuildConfig(ct);
		assertEquals("jaro2027", again.getTerm().getId());
		assertEquals("verbose", again.getVerbosity());
		assertNull(again.getParameters());
		assertEquals("intro", again.getLecture().getId());

		File copy = new File(root, "build-copy.properties");
		// The copy then has no course key, yet it still holds el.lecture; loading the copy gives
		// no lecture because no course is set.
		bc.setCourse(null);
		bc.savePreferences(copy);
		Properties p = new Properties();
		p.load(new FileInputStream(copy));
		assertEquals("[el.lecture, el.principal.doc, el.term, el.verbosity]",
				new java.util.TreeSet<Object>(p.keySet()).toString());
		assertNull(new BuildConfig(ct, "build-copy.properties").getLecture());
	}
}
