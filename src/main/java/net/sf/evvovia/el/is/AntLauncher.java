package net.sf.evvovia.el.is;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

import net.sf.evvovia.el.author.CourseTree;

/**
 * Spousti cile Ant build souboru stromu kurzu (build.xml v adresari stromu) skrz Ant API.
 * Spusten z Build Configuratoru predava hodnoty jeho konfigurace jako el.* vlastnosti a zpravy
 * Antu vypisuje do okna Build Messages; jinak je vypisuje na konzoli.
 */
public class AntLauncher {

	public static final String BUILD_FILE = "build.xml";

	private Main main;
	private File buildFile;

	public AntLauncher(Main main) throws IOException {
		this(main.getBuildConfig().getCourseTree());
		this.main = main;
	}

	public AntLauncher(CourseTree ct) throws IOException {
		buildFile = new File(ct.getDirectory(), BUILD_FILE);
		if (!buildFile.isFile()) throw new FileNotFoundException("No Ant build file " + buildFile);
	}

	/**
	 * Spusti zadane cile. Chyba buildu se vypise pres logger, nevyhazuje se.
	 */
	public void doTargets(String[] targets) throws IOException {
		Project project = new Project();
		project.setUserProperty("ant.file", buildFile.getAbsolutePath());
		DefaultLogger logger = new DefaultLogger();
		if (main == null) {
			logger.setOutputPrintStream(System.out);
			logger.setErrorPrintStream(System.err);
			logger.setMessageOutputLevel(Project.MSG_INFO);
		} else {
			logger.setOutputPrintStream(new PrintStream(main.new GUIOutputStream(false), true));
			logger.setErrorPrintStream(new PrintStream(main.new GUIOutputStream(true), true));
			BuildConfig config = main.getBuildConfig();
			logger.setMessageOutputLevel(config.getVerbosity() != null ? Project.MSG_VERBOSE : Project.MSG_INFO);
			// the same el.* names as the saved build properties
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			config.savePreferences(bos);
			Properties p = new Properties();
			p.load(new ByteArrayInputStream(bos.toByteArray()));
			for (String name : p.stringPropertyNames()) project.setUserProperty(name, p.getProperty(name));
		}
		project.addBuildListener(logger);
		try {
			project.fireBuildStarted();
			project.init();
			// the tree folder, even where a basedir system property names another
			project.setBasedir(buildFile.getParent());
			ProjectHelper helper = ProjectHelper.getProjectHelper();
			project.addReference(ProjectHelper.PROJECTHELPER_REFERENCE, helper);
			helper.parse(project, buildFile);
			project.executeTargets(new Vector<String>(Arrays.asList(targets)));
			project.fireBuildFinished(null);
		} catch (BuildException e) {
			project.fireBuildFinished(e);
		}
	}
}
