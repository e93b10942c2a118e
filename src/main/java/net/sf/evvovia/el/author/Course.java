package net.sf.evvovia.el.author;

import java.io.File;

import net.sf.evvovia.el.author.description.Described;
import net.sf.evvovia.el.author.description.Description;

/**
 * Trida reprezentujici jeden kurz s cestou k jeho domovskemu adresari a s jeho stromaky.
 */
public class Course implements Described {

	/**
	 * These names are resolved against the course src directory. With root /r and id pb138, the
	 * main file is /r/pb138/src/main.xml.
	 */
	public static final String SRC_DIR = "src";
	public static final String MAIN_FILE = "main.xml";
	public static final String MAIN_INFO_FILE = "main-info.xml";

	// vlastnosti
	
	private CourseTree courseTree;
	
	/**
	 * identifikace kurzu
	 */
	private String id;
	private Lectures lectures;
	private Tasks tasks;
	private Practices practices;
	private Projects projects;
	
	private Description description;
	
	private String nameInTree;
	
	// konstruktory
	
	/**
	 * vytvori novy objekt kurzu
	 * @param t strom kurzu, do ktereho patri
	 */
	public Course(CourseTree t, String id) {
		courseTree = t;
		this.id = id;
		lectures = new Lectures(this);
		tasks = new Tasks(this);
		practices = new Practices(this);
		projects = new Projects(this);
		// The description must exist before the next line, because building nameInTree reads its
		// title.
		description = new Description("title of a course", "body of a course");
		// nameInTree is a snapshot of id and title. Later calls to setId or setDescription leave
		// it stale until updateNameInTree runs. For example, id pb138 with the default title gives
		// "pb138 (title of a course)".
		nameInTree = getId() + " (" + getDescription().getTitle() + ")";
	}

	public String getNameInTree() {
		return nameInTree;
	}

	public void setNameInTree(String n) {
		nameInTree = n;
	}

	public String updateNameInTree() {
		nameInTree = getId() + " (" + getDescription().getTitle() + ")";
		return nameInTree;
	}
	
	// metody
	
	/**
	 * @return domovsky adresar kurzu
	 */
	public File getDirectory() {
		// Every path is rebuilt from the tree root and the current id on each call. After setId,
		// every path points elsewhere, and nothing on disk is renamed.
		return new File(courseTree.getDirectory(), id);
	}
	
	/**
	 * @return src adresar kurzu
	 */
	public File getSrcDirectory() {
		return new File(getDirectory(), SRC_DIR);
	}
	
	/**
	 * Vraci hlavni soubor kurzu.
	 * @return hlavni soubor kurzu
	 */
	public File getFile() {
		return new File(getSrcDirectory(), MAIN_FILE); 
	}

	/**
	 * Vraci info soubor kurzu.
	 * @return info soubor kurzu
	 */
	public File getInfoFile() {
		return new File(getSrcDirectory(), MAIN_INFO_FILE);
	}

	/**
	 * Vraci identifikator kurzu.
	 * @return identifikator kurzu
	 */
	public String getId() {
		return id;
	}

	/**
	 * The course stays in CourseTree's map under the id it had when it was added.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Vraci strom, do ktereho dany kurz patri.
	 * @return strom kurzu
	 */
	public CourseTree getCourseTree() {
		return courseTree;
	}

	/**
	 * Vraci stromovou strukturu pro przky trid Lecture v kurzu.
	 * @return stromekl prednasek
	 */
	public Lectures getLectures() {
		return lectures;
	}

	/**
	 * Vraci stromovou strukturu pro przky trid Task v kurzu.
	 * @return autor/Tasks - stromekl uloh
	 */
	public Tasks getTasks() {
		return tasks;
	}
	
	/**
	 * Vraci stromovou strukturu pro przky trid Pracitce v kurzu.
	 * @return autor/Practice - stromekl semin.
	 */
	public Practices getPractices(){
		return practices;
	}
	
	/**
	 * Vraci stromovou strukturu pro przky trid Project v kurzu.
	 * @return autor/Projects - stromekl projektu
	 */
	public Projects getProjects(){
		return projects;
	}

	/**
	 * @return reprezentace stromu kurzu ve forme retezce
	 */
	@Override
	public String toString() {
		// Only the lectures subtree is included here.
		return "course " + id + "\n" + getLectures();
	}

	@Override
	public Description getDescription() {
		return description;
	}
	
	@Override
	public void setDescription(Description description) {
		this.description = description;
	}

}
