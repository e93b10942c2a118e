package net.sf.evvovia.el.is.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.is.AntLauncher;
import net.sf.evvovia.el.test.ExampleTree;

/**
 * Testy pro spousteni Antu skrz API.
 */
public class AntLauncherTest extends TestCase {
    CourseTree ct;
    AntLauncher al;

    /**
     * A test case can be run in the AWT or the SWING UI by calling:
     * java junit.awtui.TestRunner TestCaseClassName 
     * java junit.swingui.TestRunner TestCaseClassName fully qualified
     * also works with the textui version
     */
    public static void main (String[] args) {
        // Uses the Swing runner, which opens a window. Without reloading: Ant's task definitions
        // cannot be loaded through the runner's reloading class loader.
        TestRunner.main(new String[] { "-noloading", AntLauncherTest.class.getName() });
    }

    /**
     * Objekty, ktere inicializovat pred spustenim kazdeho testu.
     */
    public void setUp() throws IOException {
        // setUp runs before each test, so every test gets a fresh tree and launcher; an
        // IOException here errors the test before its body runs.
        ct = new CourseTree(ExampleTree.copy());
        al = new AntLauncher(ct);
    }

    /**
     * Cil main2 stromu vypise hodnoty z build.properties; bez Main jdou zpravy na konzoli.
     */
    public void testReadProject() throws IOException {
        String out = runMain2();
        assertTrue(out, out.contains("[echo] el.subject=pb138"));
        assertTrue(out, out.contains("BUILD SUCCESSFUL"));
    }

    public void testMissingBuildFile() {
        new File(ct.getDirectory(), AntLauncher.BUILD_FILE).delete();
        try {
            new AntLauncher(ct);
            fail("a tree without build.xml");
        } catch (IOException e) {
        }
    }

    /**
     * Chyba buildu se vypise i se zpravou, nevyhodi se.
     */
    public void testFailedBuildShowsItsMessage() throws IOException {
        FileWriter w = new FileWriter(new File(ct.getDirectory(), AntLauncher.BUILD_FILE));
        w.write("<project default=\"main2\"><target name=\"main2\"><fail message=\"no docs\"/></target></project>");
        w.close();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream console = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            runMain2();
        } finally {
            System.setErr(console);
        }
        assertTrue(err.toString(), err.toString().contains("BUILD FAILED"));
        assertTrue(err.toString(), err.toString().contains("no docs"));
    }

    private String runMain2() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            al.doTargets(new String[] { "main2" });
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }
    
}
