package net.sf.evvovia.el.author;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Trida reprezentujici jeden strom kurzu s cestou k jeho domovskemu adresari.
 */
public class CourseTree {

	// vlastnosti
	
	private SortedMap<String, Course> courses;

	private File root;
	
	private Properties buildProperties;
	
	public static final String buildPropertiesFileName = "build.properties";
	
	private String nameInTree;
	
	// konstruktory
	
	/**
	 * vytvori novy objekt stromu kurzu
	 * @param root domovsky adresar kurzu
	 */
	public CourseTree(File root) {
		this.root = root;
		courses = new TreeMap<String, Course>();
		// build.properties must already exist in root. Any read error, including a missing file,
		// surfaces as a RuntimeException from this constructor.
		readBuildProperties(); // TODO tady asi nechceme pri prazdnem stromu? kvuli autorovi, kdyz vytvari novy strom...
		nameInTree = "Courses (" + getDirectory() + ")";
	}
	
	// gettry a settry
	
	/**
	 * Vraci navraci vsechny kurzy v teto strome.
	 * @return vsechny kurzy v aktualnim stromu
	 */
	public Collection<Course> getCourses() {
		return courses.values();
	}

	public String getNameInTree() {
		return nameInTree;
	}

	public void setNameInTree(String n) {
		nameInTree = n;
	}
	
	public void addCourse(Course c) {
		courses.put(c.getId(), c);
	}
	
	public Course newCourse(String id) throws IOException {
		Course c = new Course(this, id);
		// mkdir creates only the course directory, so root must exist. The mkdirs calls below also
		// create src on the way to each subdirectory.
		c.getDirectory().mkdir();
		c.getLectures().getDirectory().mkdirs();
		c.getTasks().getDirectory().mkdirs();
		c.getPractices().getDirectory().mkdirs();
		c.getProjects().getDirectory().mkdirs();
		System.out.println(c.getTasks().getDirectory().getAbsolutePath());
		// Info files start empty. createNewFile leaves an existing file untouched.
		c.getInfoFile().createNewFile();
		c.getLectures().getInfoFile().createNewFile();
		c.getTasks().getInfoFile().createNewFile();
		c.getPractices().getInfoFile().createNewFile();
		c.getProjects().getInfoFile().createNewFile();
		// The course is registered only after every file step succeeds. An IOException leaves the
		// directories already made but no map entry. An equal id replaces the previous entry.
		courses.put(c.getId(), c);
		return c;
	}
	
	public void removeCourse(Course c) {
		// The result of deleteDir is not checked, so the course leaves the map whether or not
		// deletion succeeded.
		deleteDir(c.getDirectory());
		courses.remove(c.getId());
	}

	/**
	 * This deletes depth-first and stops at the first child that cannot be deleted, returning
	 * false. A plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i=0; i<children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    // The directory is now empty so delete it
	    return dir.delete();
	}

	/**
	 * Vraci kurz s urcitym id.
	 * @param id id kurzu
	 * @return kurz daneho id
	 */
	public Course getCourse(String id) {
		// TreeMap with natural ordering rejects a null key, so a missing property yields null here
		// instead.
		if (id == null) return null;
		return courses.get(id);
	}

	/**
	 * Vraci prvni kurz ve strome.
	 * Prvni kurz je pouzit pro 'nastartovani' editace.
	 * @return kurz, nebo null, kdyz strom nema zadny kurz
	 */
	public Course getFirstCourse() {
		// TODO popremyslet
		if (!courses.isEmpty())
			return courses.get(courses.firstKey()); 
		return null;
	}

	// praci s build

	public void readBuildProperties() {
		buildProperties = new Properties();
		try (FileInputStream in = new FileInputStream(new File(root, buildPropertiesFileName))) {
			buildProperties.load(in);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}
	
	public void writeBuildProperties() {
		try (FileOutputStream out = new FileOutputStream(new File(root, buildPropertiesFileName))) {
			buildProperties.store(out, "Course Author Ant build.properties");
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}
	
	public String getCurrentTerm() {
		return buildProperties.getProperty("el.term");
	}

	public Course getCurrentCourse() {
		// el.subject holds a course id. If the property is absent, the result is null.
		return getCourse(buildProperties.getProperty("el.subject"));
	}
	
	public Lecture getCurrentLecture() {
		Course cc = getCurrentCourse();
		if (cc == null) return null;
		return cc.getLectures().getLecture(buildProperties.getProperty("el.lecture"));
	}

	public String getCurrentParameters() {
		return buildProperties.getProperty("el.parameters");
	}
	
	// metody

	/**
	 * Vraci hlavni dokument.
	 * @return hlavni dokument
	 */
	public String getPrincipalDoc() {
		return null;
	}

	/**
	 * Vraci domovsky adresar.
	 * @return domovsky adresar objektu tridy CourseTree
	 */
	public File getDirectory() {
		return root;
	}

	/**
	 * @return reprezentace stromu kurzu ve forme retezce
	 */
	@Override
	public String toString() {
		// Courses come out in id order because the map is a TreeMap.
		StringBuffer sb = new StringBuffer();
		Iterator<Course> i = getCourses().iterator();
		while (i.hasNext()) {
			sb.append(i.next());
		}
		return "courses:\n" + sb;
	}

}
