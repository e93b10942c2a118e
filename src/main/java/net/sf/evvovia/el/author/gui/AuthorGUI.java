package net.sf.evvovia.el.author.gui;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Practice;
import net.sf.evvovia.el.author.Project;
import net.sf.evvovia.el.author.Task;
import net.sf.evvovia.el.author.io.AuthorIO;

import org.dom4j.DocumentException;

/**
 * Main window, built in initComponents: the course tree on the left and an edit panel on the
 * right.
 */
public class AuthorGUI extends javax.swing.JFrame {

	private DefaultMutableTreeNode treeLectures;
	private DefaultMutableTreeNode treeTasks;
	private DefaultMutableTreeNode treePractices;
	private DefaultMutableTreeNode treeProjects;
	private DefaultMutableTreeNode treeCourses;
	public final static String APP_TITLE = "El Author";
	public final static String root = "C:/jdoe/vyuka-test/";

	private CourseTree tree;
	private Course course;
	private Lecture lecture;
	private Task task;
	private Practice practice;
	private AuthorIO io;

	/** Creates new form AuthorGUI */
	public AuthorGUI() {
		initComponents();
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        // Load failures here are only printed. createNodes below still reads tree, so tree must be
        // non-null by then.
        try {
			io = new AuthorIO();
			System.out.println(">>>");

			// load course tree =================================
			tree = io.loadCourseTree(root);

			// select the course pb138
			Course c = tree.getCourse("pb138");
			course = c;

			// create a new lecture
			Lecture l = c.getLectures().newLecture("last");
			lecture = l;
			l.getDescription().setTitle("Title of the last lecture");
			l.getDescription().setBody("Body of the last lecture");

			// This is a second, independent load of the same root. l2 is the lecture as that load
			// reads it, not the object l edited above.
			CourseTree tree2 = io.loadCourseTree(root);
			Lecture l2 = tree2.getCourse("pb138").getLectures().getLecture("last");
			System.out.println(tree2.getCurrentLecture());
			System.out.println(l2);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			System.out.println("|||---URL");
		} catch (DocumentException ex) {
			ex.printStackTrace();
			System.out.println("|||---Document");
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.println("|||---IO");
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("|||---General");
		}

		//create the root node
		jTree = new JTree();
		// All nodes are added before the JTree is built on top. Children added to a node
		// afterwards send no model events, and the view would not show them.
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("Courses");

		createNodes(top);
		jTree = new JTree(top);

		jPanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jTextField2 = new javax.swing.JTextField();
		jTextField1 = new javax.swing.JTextField();
		jButtonSave = new javax.swing.JButton();
		jButtonDiscard = new javax.swing.JButton();
		jMenuBar = new javax.swing.JMenuBar();
		jMenuFile = new javax.swing.JMenu();
		miSelectCourse = new javax.swing.JMenuItem();
		miSaveCourse = new javax.swing.JMenuItem();
		miExit = new javax.swing.JMenuItem();
		jMenuHelp = new javax.swing.JMenu();
		Contents = new javax.swing.JMenuItem();

		// One row and two columns: jTree on the left, jPanel on the right.
		getContentPane().setLayout(new java.awt.GridLayout(1, 2));
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("El_Author");
		setName("jFrame");
		setResizable(false);
		jTree.setBorder(new javax.swing.border.EtchedBorder());
		jTree.setAutoscrolls(true);
		jTree.setMaximumSize(new java.awt.Dimension(300, 300));
		jTree.setMinimumSize(new java.awt.Dimension(200, 250));
		jTree.setPreferredSize(new java.awt.Dimension(200, 250));
		jTree.setVisibleRowCount(40);
		getContentPane().add(jTree);
		// NetBeans AbsoluteLayout; constraints are x, y, width and height, and -1 means preferred
		// size.
		jPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
		jPanel.setMinimumSize(new java.awt.Dimension(250, 350));
		jPanel.setOpaque(false);
		jPanel.setPreferredSize(new java.awt.Dimension(250, 350));
		jLabel1.setText("jLabel1");
		jLabel1.setMaximumSize(new java.awt.Dimension(34, 10));
		jLabel1.setMinimumSize(new java.awt.Dimension(34, 10));
		jLabel1.setPreferredSize(new java.awt.Dimension(34, 10));
		jPanel.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 190, 20));
		jLabel2.setText("jLabel2");
		jPanel.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 190, 20));
		jTextField2.setText("jTextField2");
		jTextField2.setPreferredSize(new java.awt.Dimension(59, 10));
		jPanel.add(jTextField2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 190, 20));
		jTextField1.setText("jTextField1");
		jTextField1.setPreferredSize(new java.awt.Dimension(59, 10));
		jPanel.add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 190, 20));
		jButtonSave.setText("Save");
		jPanel.add(jButtonSave, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, -1));
		jButtonDiscard.setText("Discard changes");
		jPanel.add(jButtonDiscard, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 120, -1, -1));
		getContentPane().add(jPanel);
		jMenuFile.setText("File");
		miSelectCourse.setText("Select Course");
		miSelectCourse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				miSelectCourseActionPerformed(evt);
			}
		});

		jMenuFile.add(miSelectCourse);
		miSaveCourse.setText("Save Course");
		jMenuFile.add(miSaveCourse);
		miExit.setText("Exit");
		miExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				miExitActionPerformed(evt);
			}
		});

		jMenuFile.add(miExit);
		jMenuBar.add(jMenuFile);
		jMenuHelp.setText("Help");
		Contents.setText("Contents");
		jMenuHelp.add(Contents);
		jMenuBar.add(jMenuHelp);
		setJMenuBar(jMenuBar);
		pack();
	}//GEN-END:initComponents

	private void createNodes(DefaultMutableTreeNode top) {
		DefaultMutableTreeNode item = null;
		// addCoursesNodes returns its argument, so treeCourses is the root node itself.
		treeCourses = addCoursesNodes(top);
	}

	// course initialization
	private DefaultMutableTreeNode addCoursesNodes(DefaultMutableTreeNode top) {
		// One node per course labelled "id (title)", each with Lectures, Tasks, Practices and
		// Projects children.
		for (Course c: tree.getCourses())
		{
			DefaultMutableTreeNode treeC = new DefaultMutableTreeNode(c.getId()+" ("+c.getDescription().getTitle()+ ")");
			top.add(treeC);
			addLecturesNodes(treeC, c);
			addTasksNodes(treeC, c);
			addPracticesNodes(treeC, c);
			addProjectsNodes(treeC, c);
		}
		return top;
	}

		// lecture initialization
	private DefaultMutableTreeNode addLecturesNodes(DefaultMutableTreeNode treeC, Course c) {
		// The field keeps the node of the last course processed. With a null course the previous
		// value is returned.
		if (c != null) {
			treeLectures = new DefaultMutableTreeNode("Lectures");
			treeC.add(treeLectures);
			for (Lecture l : c.getLectures().getLectures()) {
				DefaultMutableTreeNode treeL = new DefaultMutableTreeNode(l.getId() + " (" + l.getDescription().getTitle() + ")");
				treeLectures.add(treeL);
			}
		}
		return treeLectures;
	}

		// task initialization
	private DefaultMutableTreeNode addTasksNodes(DefaultMutableTreeNode treeC, Course c) {
		if (c != null) {
			treeTasks = new DefaultMutableTreeNode("Tasks");
			treeC.add(treeTasks);
			for (Task t : c.getTasks().getTasks()) {
				DefaultMutableTreeNode treeT = new DefaultMutableTreeNode(t.getId() + " (" + t.getDescription().getTitle() + ")");
				treeTasks.add(treeT);
			}
		}
		return treeTasks;
	}

		// practices initialization
	private DefaultMutableTreeNode addPracticesNodes(DefaultMutableTreeNode treeC, Course c) {
		if (c != null) {
			treePractices = new DefaultMutableTreeNode("Practices");
			treeC.add(treePractices);
			for (Practice p : c.getPractices().getPractices()) {
				DefaultMutableTreeNode treeP = new DefaultMutableTreeNode(p.getId() + " (" + p.getDescription().getTitle() + ")");
				treePractices.add(treeP);
			}
		}
		return treePractices;
	}

		// projects initialization
	private DefaultMutableTreeNode addProjectsNodes(DefaultMutableTreeNode treeC, Course c) {
		if (c != null) {
			treeProjects = new DefaultMutableTreeNode("Projects");
			treeC.add(treeProjects);
			for (Project p : c.getProjects().getProjects()) {
				DefaultMutableTreeNode treeT = new DefaultMutableTreeNode(p.getId() + " (" + p.getDescription().getTitle() + ")");
				treeProjects.add(treeT);
			}
		}
		return treeProjects;
	}

		// selection of the course tree
	private void miSelectCourseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miSelectCourseActionPerformed
		try {
			// select directory
			File dir = selectDir();

			// null means the chooser was cancelled or failed, and nothing changes.
			if (dir != null) {
				// change tree
				String treeId = dir.getAbsolutePath();
	// reinitialize the tree
				changeTree( treeId );
				System.out.println(tree);
				repaint();
			}
		} catch (Exception ex) {
			// Any failure while changing the tree is reported here instead of being thrown to
			// Swing.
			JOptionPane.showMessageDialog(this, "Cannot select the tree: " + ex, "Cannot select the tree", JOptionPane.ERROR_MESSAGE);
		}

	}//GEN-LAST:event_miSelectCourseActionPerformed

	private void miExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miExitActionPerformed
		try {
			// Exits only on Yes; No or closing the dialog keeps the application running.
			if ( JOptionPane.showConfirmDialog(this, "Do you really want to exit?", "Really exit?", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				System.exit(0);
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Cannot save the tree: " + ex, "Cannot save the tree", JOptionPane.ERROR_MESSAGE);
		}

	}//GEN-LAST:event_miExitActionPerformed

	/** JFileChooser to select the directory */
	protected File selectDir() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int retval = chooser.showDialog(this, null);
		// Cancel and error both give null.
		if (retval == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		}
		return null;
	}
	
		/** Loads the course tree from the given directory and makes it current */
	protected void changeTree(String id) throws MalformedURLException, DocumentException {
		// The load comes first, so an exception leaves tree, course and lecture untouched. On
		// success, course and lecture follow the new tree's current selection.
		tree = io.loadCourseTree(id);
		course = tree.getCurrentCourse();
		lecture = tree.getCurrentLecture();

		
		// set the application title
		setTitle(APP_TITLE + " - " + tree.getDirectory());
		this.repaint();
		JOptionPane.showMessageDialog(this, "Selected tree " + tree.getDirectory());
	}

	/**
	* @param args the command line arguments
	*/
	public static void main(String args[]) {
		// The frame is created on the event dispatch thread, as Swing requires.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new AuthorGUI().setVisible(true);
			}
		});
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
      private javax.swing.JMenuItem Contents;
    private javax.swing.JButton jButtonDiscard;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JMenuBar jMenuBar;
    private javax.swing.JMenu jMenuFile;
    private javax.swing.JMenu jMenuHelp;
    private javax.swing.JPanel jPanel;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTree jTree;
    private javax.swing.JMenuItem miExit;
    private javax.swing.JMenuItem miSaveCourse;
    private javax.swing.JMenuItem miSelectCourse;
	// End of variables declaration//GEN-END:variables
}
