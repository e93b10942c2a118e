package net.sf.evvovia.el.is;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.Lecture;

/**
 * Build Configuration.
 * Knows how to load and save a build preferences.
 *
 */
public class BuildConfig {

    private String buildProperties;
    private CourseTree courseTree;
    private Course course;
    private Lecture lecture;
    private Term term;
    private String parameters;
    private String principalDoc;
    private String verbosity;

    public BuildConfig(CourseTree ct, String bp) throws IOException { 
    	courseTree = ct; 
    	buildProperties = bp;
    	loadPreferences(); 
    }

    public BuildConfig(CourseTree ct) throws IOException { 
    	this(ct, "build.properties");
    }

    public void build() {}


    public String getBuildProperties() { return buildProperties; }

	public void setBuildProperties(String buildProperties) { this.buildProperties = buildProperties; }

	public Course getCourse() { return course; }

	public void setCourse(Course course) { this.course = course; }

	public Lecture getLecture() { return lecture; }

	public void setLecture(Lecture lecture) { this.lecture = lecture; }

	public String getParameters() { return parameters; }

	public void setParameters(String parameters) { this.parameters = parameters; }

	public String getPrincipalDoc() { return principalDoc; }

	public void setPrincipalDoc(String principalDoc) { this.principalDoc = principalDoc; }

	public Term getTerm() { return term; }

	public void setTerm(Term term) { this.term = term; }

	public CourseTree getCourseTree() { return courseTree; }


	protected void savePreferences(OutputStream os) throws IOException {
		Properties p = new Properties();
		if (term != null) p.setProperty("el.term", term.getId());
		if (course != null) p.setProperty("el.subject", course.getId());
		if (lecture != null) p.setProperty("el.lecture", lecture.getId());
		if (parameters != null) p.setProperty("el.parameters", parameters);
		if (principalDoc != null) p.setProperty("el.principal.doc", principalDoc);
		if (verbosity != null) p.setProperty("el.verbosity", verbosity);
		p.store(os, "El Author Build Preferences");
	}

	protected void savePreferences(File f) throws IOException {
		try (FileOutputStream os = new FileOutputStream(f)) {
			savePreferences(os);
		}
	}

	protected void savePreferences(String s) throws IOException {
		savePreferences(new File(courseTree.getDirectory(), s));
	}

	protected void savePreferences() throws IOException {
		savePreferences(buildProperties);
	}


    protected void loadPreferences(InputStream is) throws IOException {
    	Properties p = new Properties();
    	p.load(is);
    	verbosity = p.getProperty("el.verbosity");
    	parameters = p.getProperty("el.parameters");
    	principalDoc = p.getProperty("el.principal.doc");
    	term = new Term(p.getProperty("el.term"));
    	course = courseTree.getCourse(p.getProperty("el.subject"));
    	if (course != null) lecture = course.getLectures().getLecture(p.getProperty("el.lecture"));
    }

    protected void loadPreferences(File f) throws IOException {
    	try (FileInputStream is = new FileInputStream(f)) {
    		loadPreferences(is);
    	}
    }

    protected void loadPreferences(String s) throws IOException {
    	loadPreferences(new File(courseTree.getDirectory(), s));
    }

    protected void loadPreferences() throws IOException {
    	loadPreferences(buildProperties);
    }

    public String getVerbosity() { return verbosity; }

    public void setVerbosity(String verbosity) { this.verbosity = verbosity; }
}
