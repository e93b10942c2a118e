package net.sf.evvovia.el.is.test;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.textui.TestRunner;

import net.sf.evvovia.el.is.Term;

/**
 * Tests for {@link net.sf.evvovia.el.is.Term} class.
 */
public class TermTest extends TestCase {
    /**
     * A test case can be run in the AWT or the SWING UI by calling:
     * java junit.awtui.TestRunner TestCaseClassName 
     * java junit.swingui.TestRunner TestCaseClassName fully qualified
     * also works with the textui version
     */
    public static void main (String[] args) {
        TestRunner.run(TermTest.class);
    }

	/**
	 * Test of currently defined identifier.
	 */
	public void testWithId() {
	    Term t = new Term("podzim2004");
	    Assert.assertEquals("Term id should be 'podzim2004'.", "podzim2004", t.getId());
		
	}

	/**
	 * Test of default/empty constructor; term id should start with 'podzim' or 'jaro'.
	 */
	public void testDefault() {
	    Term t = new Term();
	    // Only the season prefix is checked, not the year.
	    Assert.assertTrue("Term id should start with 'podzim' or 'zima'", 
	            (t.getId().startsWith("podzim") || t.getId().startsWith("jaro")));
	}

	/**
	 * Test of {@link net.sf.evvovia.el.is.Term} constructed from season flag and year.
	 */
	public void testTermYear() {
		// A false flag gives the 'jaro' season, and the id is the season name followed by the
		// year, as in 'jaro2005'.
		Term t = new Term(false, 2005);
	    Assert.assertEquals("Term id should be 'jaro2005'.", "jaro2005", t.getId());
	}
	
}
