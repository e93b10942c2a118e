package net.sf.evvovia.el.is;

import java.util.Calendar;

/**
 *
 *  Autumn term is denoted as podzim (autumn), spring term as jaro (spring);
 *  the year is appended to the name.
 *  The default term is autumn from July on, spring before, both with the current year.
 *
 */
public class Term {

    private static final String AUTUMN = "podzim";
    private static final String SPRING = "jaro";

    private String id;

    /**
     * Taken as given, null included.
     */
    public Term(String id) {
    	this.id = id;
    }

    public Term(boolean autumn, int year) { 
    	this((autumn ? AUTUMN : SPRING) + year);	
    }
    
    public Term() {
    	Calendar c = Calendar.getInstance();
    	int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH);
    	// Calendar.MONTH counts from zero, so July through December give autumn and January
    	// through June spring, both with the current year.
    	if (month >= Calendar.JULY) id = AUTUMN + year;
    	else id = SPRING + year;
    }


    @Override
	public String toString() { return getId(); }

	public String getId() { return id; }

}
