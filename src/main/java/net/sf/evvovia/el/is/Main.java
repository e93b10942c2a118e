/*
 * A Swing frame that edits one BuildConfig for a course tree. Its combos are filled from the
 * tree's courses and from file names found under the tree and the chosen course, and then the
 * configured values are selected in them. preferencesConfigToGui moves config values into the
 * widgets, and preferencesGuiToConfig moves them back, which Save, Save Copy and Process each do
 * first. Choosing another build properties file replaces config with one loaded from that file and
 * refills the combos. Fills must come before selections, because a non-editable JComboBox ignores
 * a selection that is not in its list.
 */
package net.sf.evvovia.el.is;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Lectures;
import net.sf.evvovia.el.author.io.AuthorIO;

/**
 * Main graphical interface of El Author Build Configurator.
 * Inputs:
 *   - course tree
 *
 */
public class Main extends JFrame {

	private static final long serialVersionUID = 2518717598236666583L;

	public static final String VERSION = "0.9";

    protected JTextField textTerm;
    protected JTextField textBuildProperties;
    protected JCheckBox verbose;
    protected JComboBox comboCourse;
    protected JComboBox comboLecture;
    protected JComboBox comboBuildProperties;
    protected JComboBox comboPrincipalDoc;
    protected JComboBox comboParameters;
    protected JTextArea textArea;
    protected JPanel whatBuildPanel;
    protected JButton processButton;

    /**
     * The config the widgets edit; the build properties listener replaces it with a new instance,
     * so code must read it through this field rather than keep an older reference.
     */
    protected BuildConfig config;
    /**
     * The instance passed to the constructor, not a copy, so it carries whatever was set on it
     * while it was current; resetConfig points config back at it.
     */
    protected BuildConfig defaultConfig;

    /**
     * When true, Exit and closing the window end the JVM; otherwise Exit only hides the frame.
     */
    protected boolean standalone = true;

    protected Collection<String> principals;

    /**
     * Courses are loaded into the tree before the BuildConfig is made, because its constructor
     * reads the preferences file and looks the course id up in that tree.
     */
    public static void main(String[] args) throws Exception {

        // the course tree of the first argument, or a fixed one
        AuthorIO aio = new AuthorIO();
        CourseTree ct = new CourseTree(new File(args.length > 0 ? args[0] : "c:/author/vyuka-test"));
        aio.loadCourses(ct);
        BuildConfig bc = new BuildConfig(ct);
        new Main(bc, true).setVisible(true);
    }

    public Main(BuildConfig cnf, boolean std) throws IOException {
      standalone = std;
      config = cnf;
      defaultConfig = cnf;
      // Reads the preferences file again, so values set on the passed config since it was built
      // are replaced by the file's values.
      config.loadPreferences();
      try {
        setTitle("El Author Build Configurator v" + VERSION 
        		+ " [" + config.getCourseTree().getDirectory() + "]");
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        

        // combo-box configuration
        JPanel chbPanel = new JPanel();
        chbPanel.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createTitledBorder("Select Build Properties File"),
        		BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        chbPanel.setLayout(new BoxLayout(chbPanel, BoxLayout.X_AXIS));

        verbose = new JCheckBox("Verbose");
        verbose.setEnabled(true); 
        verbose.setAlignmentX(Component.RIGHT_ALIGNMENT); 
        verbose.setToolTipText("Set verbose processing.");

        JLabel labelBuildProperties = new JLabel("Build properties"); 
        textBuildProperties = new JTextField(config.getBuildProperties());
        labelBuildProperties.setLabelFor(textBuildProperties);

        comboBuildProperties = new JComboBox();
        // The null check skips the events fired while the combo's list is being cleared or is
        // empty.
        comboBuildProperties.addActionListener(new ActionListener() {
       		 public void actionPerformed(ActionEvent e) {
       			 try {
       				 Object o = comboBuildProperties.getSelectedItem();
       				 if (o != null) {
       					 // The name is resolved against the course tree directory; the new
       					 // instance replaces config, while defaultConfig still holds the earlier
       					 // one.
       					 config = new BuildConfig(config.getCourseTree(), o.toString());
       					 config.loadPreferences();
       					 // comboCourse is still null while the constructor builds the widgets, so
       					 // during construction only config is swapped, and the constructor's own
       					 // fills and preferencesConfigToGui show it later.
       					 if (comboCourse != null) {
       						 putCourseNames();
       						 putLectureNames();
       						 putPrincipalDocsNames();
       						 preferencesConfigToGui();
       					 }
       				 }
       			 } catch (Exception ioe) {
       			     error("comboBuildProperties: Cannot load build preferences", ioe);
       			 }
       		}} );
        // Adding the first name to the empty combo selects it and runs the listener above, so
        // whenever a build*.properties file exists, config is replaced here by the preferences of
        // the first one listed.
        putBuildPropertiesFileNames();

        JButton savePrefsButton = new JButton("Save");
        savePrefsButton.addActionListener(new ActionListener() {
       		 public void actionPerformed(ActionEvent e) {
       			 try {
       				 // The shown values go into config first, including the selected file name, so
       				 // savePreferences writes them to the file selected in the combo.
       				 preferencesGuiToConfig();
       				 config.savePreferences();
       			 } catch (Exception ioe) {
       			     error("Cannot save build preferences", ioe);
       			 }
       		}} );

        JButton saveAsPrefsButton = new JButton("Save Copy");
        saveAsPrefsButton.addActionListener(new ActionListener() {
       		 public void actionPerformed(ActionEvent e) {
     		     File saveTo = null;
       			 try {
						// selectSaveFile opens the chooser in the parent of the path it is given,
						// so here it starts in the directory that holds the course tree.
						saveTo = selectSaveFile(config.getCourseTree().getDirectory().getCanonicalPath());
       				 if (saveTo != null) {
       					 preferencesGuiToConfig();
       					 config.savePreferences(saveTo);
       					 // The refill shows the new file only if it was saved into the tree
       					 // directory under a build*.properties name; refilling also reselects the
       					 // first file, which reloads config from it through the listener.
       					 putBuildPropertiesFileNames();
       				 }
       			 } catch (Exception ioe) {
       			     error("Cannot save build preferences to " + saveTo, ioe);
       			     // After the dialog the exception is rethrown, so it also reaches the Swing
       			     // event thread.
       			     throw new RuntimeException(ioe);
       			 }
       		}} );

        chbPanel.add(comboBuildProperties);
        chbPanel.add(savePrefsButton);
        chbPanel.add(saveAsPrefsButton);
        p.add(chbPanel);


        // build properties panel
        JPanel bpPanel = new JPanel();
        bpPanel.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createTitledBorder("Build Properties"),
        		BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        bpPanel.setLayout(new BoxLayout(bpPanel, BoxLayout.Y_AXIS));


        JPanel coursePanel = new JPanel();
        coursePanel.setLayout(new BoxLayout(coursePanel, BoxLayout.X_AXIS));
        JLabel labelCourse = new JLabel("Course");
        // This fill runs before the course listener is attached, so it never reaches comboLecture,
        // which is created only further down.
        comboCourse = new JComboBox();  putCourseNames();

        comboCourse.addActionListener(new ActionListener() {
       		 public void actionPerformed(ActionEvent e) {
       			 Object o = comboCourse.getSelectedItem();
       			 if (o != null) {
       				 // An id not found in the tree leaves config unchanged, but the lecture and
       				 // document combos are still refilled below.
       				 Course course = config.getCourseTree().getCourse(o.toString());
       				 if (course != null) {
       					 config.setCourse(course);
       					 // The lecture is looked up by the id still shown in comboLecture, which
       					 // was filled for the previous course, so config's lecture changes only
       					 // when that id also names a lecture of the new course.
       					 o = comboLecture.getSelectedItem();
       					 if (o != null) {
                            Lecture lecture = config.getCourse().getLectures().getLecture(o.toString());
       						 if (lecture != null) config.setLecture(lecture);
       					 }
       				 }
       			 }
       			 // Refills the lecture combo from config's course and reselects config's lecture
       			 // id when that course has it.
       			 putLectureNames();
       			 // the principal documents of the chosen course, with config's one kept if it has it
       			 putPrincipalDocsNames();  comboPrincipalDoc.setSelectedItem(config.getPrincipalDoc());
       		}} );

        coursePanel.add(labelCourse);  coursePanel.add(comboCourse);
        bpPanel.add(coursePanel);

        JPanel lecturePanel = new JPanel();
        lecturePanel.setLayout(new BoxLayout(lecturePanel, BoxLayout.X_AXIS));
        JLabel labelLecture = new JLabel("Lecture");
        comboLecture = new JComboBox();  putLectureNames();
        lecturePanel.add(labelLecture);  lecturePanel.add(comboLecture);
        bpPanel.add(lecturePanel);

        JPanel termPanel = new JPanel();
        termPanel.setLayout(new BoxLayout(termPanel, BoxLayout.X_AXIS));
        JLabel labelTerm = new JLabel("Term");
        // Left empty here; preferencesConfigToGui fills it when config has a term.
        textTerm = new JTextField();
        labelTerm.setLabelFor(textTerm);
        termPanel.add(labelTerm);  termPanel.add(textTerm);
        bpPanel.add(termPanel);

        JPanel parametersPanel = new JPanel();
        parametersPanel.setLayout(new BoxLayout(parametersPanel, BoxLayout.X_AXIS));
        JLabel labelParameters = new JLabel("Parameters");
        // Filled by putParameterDirNames with directory names that have the params- prefix cut
        // off.
        comboParameters = new JComboBox();
        labelParameters.setLabelFor(comboParameters);
        parametersPanel.add(labelParameters);  parametersPanel.add(comboParameters);
        bpPanel.add(parametersPanel);

        JPanel principalDocPanel = new JPanel();
        principalDocPanel.setLayout(new BoxLayout(principalDocPanel, BoxLayout.X_AXIS));
        JLabel labelPrincipalDoc = new JLabel("Principal Document");
        comboPrincipalDoc = new JComboBox();
        labelPrincipalDoc.setLabelFor(comboPrincipalDoc);
        principalDocPanel.add(labelPrincipalDoc);  principalDocPanel.add(comboPrincipalDoc);
        bpPanel.add(principalDocPanel);

        bpPanel.add(verbose);
        p.add(bpPanel);


    	// console panel with checkboxes of principal documents names
        JPanel consolePanel = new JPanel();
        consolePanel.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createTitledBorder("Build Messages"),
        		BorderFactory.createEmptyBorder(3, 3, 3, 3)));

        textArea = new JTextArea(10,40); // arg: rows, columns
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea
        										, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
        										, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        consolePanel.add(scrollPane);

        // Holds one check box per principal document, followed by the Process button;
        // putPrincipalDocsNames rebuilds it on each call.
        whatBuildPanel = new JPanel();
        whatBuildPanel.setLayout(new BoxLayout(whatBuildPanel, BoxLayout.Y_AXIS));
        consolePanel.add(whatBuildPanel);

        p.add(consolePanel);


        // buttons panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));


        JButton clearButton = new JButton("Clear console");
        clearButton.setToolTipText("Clear the console.");
        clearButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
    			textArea.setText("");
    			textArea.repaint();
        	}});
        buttonPanel.add(clearButton);


        JButton exitButton = new JButton("Exit");
        exitButton.setToolTipText("Exit the program.");
        exitButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		if (standalone) System.exit(0);
        		else setVisible(false);
        	}});
        buttonPanel.add(exitButton);

        p.add(buttonPanel);

        // Outside standalone mode nothing is done here, so JFrame's default close operation just
        // hides the frame.
        addWindowListener(new WindowAdapter() {
        	@Override
        	public void windowClosing(WindowEvent e) {
        		if (standalone) System.exit(0);
        	}});

        
        // Must exist before the first putPrincipalDocsNames call, which appends it to
        // whatBuildPanel.
        processButton = new JButton("Process");
        processButton.setToolTipText("Process the build.");
        processButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) { process(); }});

        // main frame layout; the combos are filled before the configured values select in them
        putPrincipalDocsNames();
        putParameterDirNames();
        preferencesConfigToGui();
        getContentPane().add(p);
        pack();


      } catch (Exception e) {throw new RuntimeException(e);}
    }

    /* inner class representing output stream for messaging window */
    public class GUIOutputStream extends OutputStream {

    	/**
    	 * Bytes collect here between flushes, and each flush moves them to the console as one
    	 * string.
    	 */
    	private ByteArrayOutputStream content = new ByteArrayOutputStream();
    	private boolean isErr = false;

    	public GUIOutputStream(boolean isErr) { this.isErr = isErr; }

		@Override
		public void write(int b) throws IOException {
			// The bytes are kept and decoded together at flush, in the default charset that the
			// PrintStreams writing here encode with.
			content.write(b);
		}

		@Override
		public void flush() throws IOException {
			textArea.append(content.toString());
			textArea.repaint();
			// Reset so that the next flush appends only the bytes written after this one.
			content.reset();
			super.flush();
		}

		@Override
		public void close() throws IOException {
			super.close();
		}
    }

    protected void process() { try {
		 // Before launching, the values shown in the GUI are copied into config, so the build
		 // uses them.
		 preferencesGuiToConfig();
		 // Only IOException is caught and shown in a dialog; any other exception from the launch
		 // propagates to the caller.
		 AntLauncher al = new AntLauncher(this);
		 al.doTargets(new String[] { "main2" });
	 }
	 catch (IOException e) { error(e.toString()); }
	}

    /**
     * The message serves as both the dialog text and its title.
     */
    protected void messageDialog(String message) {
        JOptionPane.showMessageDialog(this,
                                      message,
                                      message,
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    protected void errorDialog(String message) {
        JOptionPane.showMessageDialog(this,
                                      message,
                                      message,
                                      JOptionPane.ERROR_MESSAGE);
    }

    protected void message(String message) {
		textArea.append(message);
    }

    /**
     * Appends only the throwable's message, with no line break; a throwable without a message adds
     * nothing.
     */
    protected void error(Throwable t) {
		String m = t.getMessage();
		if (m != null) textArea.append(m);
    }


    
    /**
     * Lists only names that start with build and end in .properties directly in the tree
     * directory, in listFiles order; refilling selects the first name, which runs the combo's
     * listener and reloads config from that file.
     */
    protected void putBuildPropertiesFileNames() {
		comboBuildProperties.removeAllItems();
        File treeDir = config.getCourseTree().getDirectory();
        File[] potentialBuildProperties = treeDir.listFiles(new FilenameFilter()
        {
        	public boolean accept(File f, String fn) {
        		if (fn.startsWith("build") && fn.endsWith(".properties")) return true;
        		else return false;
        	}
        });
        for (int i=0; i<potentialBuildProperties.length; i++) {
        	comboBuildProperties.addItem(potentialBuildProperties[i].getName());
        }
}
    
    protected void putCourseNames() {
        // Adding the first id selects it and runs the course listener, which sets config's course;
        // the configured course and lecture are put back after the fill.
        Course course = config.getCourse();  Lecture lecture = config.getLecture();
        comboCourse.removeAllItems();
        Collection<Course> cs = config.getCourseTree().getCourses();
        for (Course c:cs) comboCourse.addItem(c.getId());
        config.setCourse(course);  config.setLecture(lecture);
}

    /**
     * With no course the combo stays empty; comboLecture has no listener, so its selection reaches
     * config only through preferencesGuiToConfig.
     */
    protected void putLectureNames() {
        comboLecture.removeAllItems();
        Course c = config.getCourse();
        if (c != null) {
            Lectures lects = c.getLectures();
            for (Lecture lect:lects.getLectures()) comboLecture.addItem(lect.getId());
            // setSelectedItem ignores an id that is not in the list, so in that case the first
            // lecture, selected by the fill, stays shown.
            if (config.getLecture() != null) comboLecture.setSelectedItem(config.getLecture().getId());
        }
}

    protected void putPrincipalDocsNames() {
		comboPrincipalDoc.removeAllItems();
		whatBuildPanel.removeAll();
        Course c = config.getCourse();
        if (c != null) {
            // Reads the course's src directory; if that directory is missing, listPrincipalNames
            // throws NullPointerException.
            String[] principalNames = FileUtils.listPrincipalNames(
            		new File(c.getDirectory(), "src"));
            for (String pn:principalNames) {
        	   comboPrincipalDoc.addItem(pn);
               JCheckBox chkb = new JCheckBox(pn);
               whatBuildPanel.add(chkb);
            }
            // Process is added only after a course's documents, so it is absent while no course is
            // set.
            whatBuildPanel.add(processButton);
        }
    }
    
    protected void putParameterDirNames() {
		comboParameters.removeAllItems();
        CourseTree c = config.getCourseTree();
        if (c != null) {
        	// Prints the path of the scanned directory to standard output.
        	System.out.println("c.getSrcDir="+new File(c.getDirectory(), "system"));
            // Names come from entries of the tree's system directory that start with params-, cut
            // to the rest, so params-default is shown as default.
            String[] parameterDirNames = FileUtils.listParameterDirNames(
            		new File(c.getDirectory(), "system"));
            for (String pn:parameterDirNames) {
        	   comboParameters.addItem(pn);
            }
        }
    }

    /**
     * Shows e.toString() as the text under the given title, in an information dialog.
     */
    protected void error(String message, Exception e) {
        JOptionPane.showMessageDialog(this,
                                      e.toString(),
                                      message,
                                      JOptionPane.INFORMATION_MESSAGE);
    }
    
    protected void error(String message) {
        JOptionPane.showMessageDialog(this,
                                      message,
                                      message,
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    /* used to handle config -> gui operation */
    protected void preferencesConfigToGui() {
    	verbose.setSelected(config.getVerbosity() != null);
    	comboBuildProperties.setSelectedItem(config.getBuildProperties());  
		Course c = config.getCourse();
	    // Selecting the course runs the course listener, which refills the lecture and document
	    // combos before the lecture and document below are selected.
	    if (c!=null) comboCourse.setSelectedItem(c.getId());
		Lecture l = config.getLecture();
	    if (l!=null) comboLecture.setSelectedItem(l.getId());
		Term t = config.getTerm();
	    if (t!=null) textTerm.setText(t.getId());
		String p = config.getParameters();
		// Config keeps the full directory name and the combo keeps the part after params-, so
		// params-default selects default; the stored value must start with that prefix, as
		// preferencesGuiToConfig writes it.
		if (p!=null) comboParameters.setSelectedItem(p.substring("params-".length()));
		// A name that is not in the list is ignored, while null clears the selection.
		comboPrincipalDoc.setSelectedItem(config.getPrincipalDoc());
    }
    
    protected void dumpConfig() {
    	// Null string values print as null, while a missing course, lecture or term adds no line.
    	textArea.append(config.getBuildProperties() + "\n");
		Course c = config.getCourse();
	    if (c!=null) {
	    	textArea.append(c.getId() + "\n");
	    }
		Lecture l = config.getLecture();
	    if (l!=null) {
	    	textArea.append(l.getId() + "\n");
	    }
		Term t = config.getTerm();
	    if (t!=null) {
	    	textArea.append(t.getId() + "\n");
	    }
		textArea.append(config.getParameters() + "\n");
		textArea.append(config.getPrincipalDoc() + "\n");
		textArea.append(config.getVerbosity() + "\n");
    }
    
    /* used to handle gui -> config operation */ 
    protected void preferencesGuiToConfig() {
    	// Needs a selected build properties file and a selected course, since both are read with
    	// toString without a null check.
    	config.setBuildProperties(comboBuildProperties.getSelectedItem().toString());
        Course course = config.getCourseTree().getCourse(
        		comboCourse.getSelectedItem().toString());
	    // An id unknown to the tree leaves course and lecture as they were.
	    if (course != null) {
        	config.setCourse(course);
        	Object si = comboLecture.getSelectedItem();
        	if (si != null) {
            	Lecture lecture = config.getCourse().getLectures().getLecture(
            			si.toString());
            	config.setLecture(lecture);
        	}
	    }
		// The term is always replaced, so an empty field stores a term with an empty id.
		config.setTerm(new Term(textTerm.getText()));
    	Object sp = comboParameters.getSelectedItem();
    	if (sp != null)
    		config.setParameters("params-" + sp);
    	Object si = comboPrincipalDoc.getSelectedItem();
    	if (si != null) config.setPrincipalDoc(si.toString());
    	// Checked stores verbose and unchecked stores null, which savePreferences then leaves out
    	// of the file.
    	config.setVerbosity(verbose.isSelected() ? "verbose" : null);
    }

	public JComboBox getComboPrincipalDoc() { return comboPrincipalDoc; }
	public void setComboPrincipalDoc(JComboBox comboPrincipalDoc) {
        this.comboPrincipalDoc = comboPrincipalDoc;
	}
	
	public BuildConfig getBuildConfig() { return config; }

	
    /**
     * A null path opens the chooser in its default directory; otherwise it opens in the path's
     * parent. Returns null unless the user approves a file.
     */
    protected File selectSaveFile(String fn) { 
    	JFileChooser chooser = null;
    	if (fn == null) chooser = new JFileChooser(); 
    	else chooser = new JFileChooser(new File(fn).getParentFile());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int retval = chooser.showSaveDialog(this);
        if (retval == JFileChooser.APPROVE_OPTION) 
        	return chooser.getSelectedFile();
        return null;
	}

	/* resets to starting config */ 
	protected void resetConfig() {
		// Points config back at the constructor's instance and rereads the widgets from it,
		// without refilling the combos first.
		config = defaultConfig;
		preferencesConfigToGui();
	}
}
