/*
 * Lists the entries of a directory whose names match a prefix, a suffix or both. For the two fixed
 * markers it then turns the matching names into bare names by cutting the marker off, with
 * listPrincipalNames and listParameterDirNames built on the listing helpers.
 */
package net.sf.evvovia.el.is;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File utilities.
 *
 */
public class FileUtils {

    protected static final String INFO_EXT = "-info.xml";
    protected static final String PARAM_PREF = "params-";

    /**
     * Returns whatever File.listFiles gives, so the result is null when dir is not a readable
     * directory, and the order of entries is not defined.
     */
    public static File[] listFilenameEndsWith(File dir, String endsWith) {
            return dir.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                            return name.endsWith(endsWith);
                    }
            });
    }

    public static File[] listFilenameStartsWith(File dir, String startsWith) {
            return dir.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                            return name.startsWith(startsWith);
                    }
            });
    }

    public static File[] listFilenameStartsWithEndsWith(final File dir
                                    , final String startsWith
                                    , final String endsWith) {
            return dir.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                      if (name.startsWith(startsWith) && name.endsWith(endsWith)) return true;
                      else return false;
                    }
            });
    }


  
    public static File[] listPrincipalFiles(File dir) {
    	return listFilenameEndsWith(dir, INFO_EXT);
    }

    public static String[] listPrincipalNames(File dir) {
    	File[] ff = listPrincipalFiles(dir);
    	String[] ss = new String[ff.length];
    	for (int i=0; i<ss.length; i++) {
    		String fn = ff[i].getName();
    		// Cuts the suffix off each name, so intro-info.xml gives intro; a null listing from a
    		// missing directory makes the length read throw NullPointerException.
    		ss[i] = fn.substring(0, fn.length() - INFO_EXT.length());
    	}
    	return ss;
    }

    public static File[] listParameterDirFiles(File dir) {
    	return listFilenameStartsWith(dir, PARAM_PREF);
    }

    public static String[] listParameterDirNames(File dir) {
    	File[] ff = listParameterDirFiles(dir);
    	String[] ss = new String[ff.length];
    	for (int i=0; i<ss.length; i++) {
    		String fn = ff[i].getName();
    		// Keeps what follows the prefix, so params-default gives default, and a name equal to
    		// the prefix alone gives an empty string.
    		ss[i] = fn.substring(PARAM_PREF.length());
    	}
    	return ss;
    }

}
