/*
 * A Swing editor for a tree of courses, each holding lectures and tasks, which AuthorIO loads and
 * saves. The instance keeps the current tree, course, lecture and task in fields, and every menu
 * and tab is rebuilt from them. updateMenu puts five menus at fixed indexes 0 to 4 (File, Course,
 * Lecture, Task, Help), and updatePanel rebuilds six tabs. Menu items and tab buttons carry action
 * commands made of a verb, a noun and an id; the inner listeners cut the id off and pass it to
 * selectCourse, selectLecture, selectTask or AuthorIO. Radio items report their id through their
 * text instead. createFrame must run before initComponents, because the panels and menus are
 * attached to the frame.
 */
package net.sf.evvovia.el.author.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Task;
import net.sf.evvovia.el.author.io.AuthorIO;

import org.dom4j.DocumentException;

/**
 * Holds the application state and all of its widgets. The listeners are inner classes that read
 * and change the same fields.
 */
public class Author {

	public static final String APP_TITLE = "El Author";
	/**
	 * Directory loaded at startup and shown in the first frame title: the first argument, or this
	 * default. changeTree later replaces the title with the chosen tree's directory.
	 */
	public static String root = "/home/user/courses-test/";

	public Course emptyCourse;
	public Lecture emptyLecture;

	private AuthorIO io;

	/**
	 * The current selection. course, lecture and task may each be null. lecture and task are
	 * looked up in course's collections, so selectLecture and selectTask need course to be set.
	 */
	private CourseTree tree;
	private Course course;
	private Lecture lecture;
	private Task task;
	
	/**
	 * The bar keeps the menus in a fixed order: File 0, Course 1, Lecture 2, Task 3, Help 4. The
	 * select methods replace menus by these indexes.
	 */
	private JMenuBar    menuBar;
	private JMenu       fileMenu;
	private JMenu       courseMenu;
	private JMenu       lectureMenu;
	private JMenu       taskMenu;
	private JMenu       helpMenu;
	/**
	 * Reassigned on each createCourseMenu call. Save and Delete are built only while a course is
	 * current.
	 */
	private JMenuItem newCourse;
	private JMenuItem saveCourse;
	private JMenuItem deleteCourse;	
	
	/**
	 * Cleared and refilled by updatePanel with Tree 0, Course 1, Lecture 2, Practices 3, Task 4,
	 * Project 5.
	 */
	private JTabbedPane tabbedpane;
	private JPanel      treePanel;
	private JPanel      coursePanel;
	private JPanel      lecturePanel;
	private JPanel      practicesPanel;
	private JPanel      taskPanel;
	private JPanel      projectPanel;
	
	/**
	 * Recreated from the model by each updatePanel call. updateCourse, updateLecture and
	 * updateTask copy their text back, so edits not saved before a rebuild are lost.
	 */
	private JTextField courseTitle;
	private JTextField courseBody;
	private JTextField lectureTitle;
	private JTextField lectureBody;
	private JTextField taskTitle;
	private JTextField taskBody;

	public Author() {
		super();
	}

	private JFrame frame;
	private JPanel panel;

	public static void main(String[] args) throws Exception {
		// The first command-line argument, when given, replaces the default root directory.
		if (args.length > 0) root = args[0];
		new Author().main();
	}

	/**
	 * Loads the tree at root and adds a lecture with a fixed id to a course with a fixed id, then
	 * saves that lecture. It loads the tree a second time and prints the current lecture and the
	 * reloaded lecture before building the window. The fields keep the first loaded tree, so the
	 * window shows the objects that were changed, not the reloaded copy.
	 */
	public void main() throws Exception {
		io = new AuthorIO();
		tree = io.loadCourseTree(root);
		course = tree.getCourse("pb138");
		lecture = course.getLectures().newLecture("last");
		lecture.getDescription().setTitle("Title of the last lecture");
		lecture.getDescription().setBody("Body of the last lecture");
		io.saveLecture(lecture);
		
		CourseTree tree2 = io.loadCourseTree(root);
		Lecture lecture2 = tree2.getCourse("pb138")
				.getLectures().getLecture("last");
		
		System.out.println(tree2.getCurrentLecture());
		System.out.println(lecture2);
		
		// The frame must exist before initComponents, which adds the panel and the menu bar to it.
		createFrame();
		
		initComponents();
	}

	protected void createFrame() {
		frame = new JFrame(APP_TITLE + " - " + root);
		frame.setSize(600, 300);
		frame.setLocation(100, 100);
	}

	protected void initComponents() {
		// createPanel runs first because updatePanel needs the frame and tab pane. createMenuBar
		// then makes the frame visible once the panel is in place.
		createPanel();
		createMenuBar();
	}

	protected void createPanel() {
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		tabbedpane = new JTabbedPane();
		panel.add(tabbedpane, BorderLayout.CENTER);
		updatePanel();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(panel, BorderLayout.CENTER);
	}

	/**
	 * Closing the window exits at once without saving, unlike the Exit menu item.
	 */
	protected static final class AppCloser extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	}

	protected void createMenuBar(){
		menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);
		fileMenu = createFileMenu();
		menuBar.add(fileMenu);
		courseMenu = createCourseMenu();
		menuBar.add(courseMenu);
		lectureMenu = createLectureMenu();
		menuBar.add(lectureMenu);
		taskMenu = createTaskMenu();
		menuBar.add(taskMenu);
		helpMenu = createHelpMenu();
		menuBar.add(helpMenu);
		
		// Replaces the five menus just added with fresh ones from the same builders, so the bar
		// still holds them at indexes 0 to 4.
		updateMenu();

		// The listener is attached and the frame shown only after both the panel and the menus
		// exist.
		frame.addWindowListener(new AppCloser());
		frame.validate();
		frame.setVisible(true);

	}

	/**
	 * Clears the bar and rebuilds all five menus from the current selection, in the index order
	 * the select methods rely on.
	 */
	protected void updateMenu(){
		menuBar.removeAll();
		fileMenu = createFileMenu();
		menuBar.add(fileMenu);
		courseMenu = createCourseMenu();
		menuBar.add(courseMenu);
		lectureMenu = createLectureMenu();
		menuBar.add(lectureMenu);
		taskMenu = createTaskMenu();
		menuBar.add(taskMenu);
		helpMenu = createHelpMenu();
		menuBar.add(helpMenu);
		
	}
	
	protected File selectDir(){
		
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// A null button text leaves the chooser with its default approve label. Cancelling or
		// closing the dialog returns null.
		int retval = chooser.showDialog(frame, null);
		if (retval == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		}
		return null;
	}
	
	protected JMenu createFileMenu() {
		// One listener serves all three items and tells them apart by action command.
		ActionListener fml = new MenuListener();
		JMenu fileMenu = new JMenu("File");

		JMenuItem chgTree = new JMenuItem("Select Tree");
		chgTree.addActionListener(fml);
		chgTree.setActionCommand("SELECT TREE");
		fileMenu.add(chgTree);
		
		JMenuItem saveTree = new JMenuItem("Save Tree");
		saveTree.addActionListener(fml);
		saveTree.setActionCommand("SAVE TREE");
		fileMenu.add(saveTree);
		
		fileMenu.addSeparator();
		
		JMenuItem exit = new JMenuItem("Exit");
		exit.addActionListener(fml);
		exit.setActionCommand("EXIT");
		fileMenu.add(exit);
		
		return fileMenu;
	}
	
	/**
	 * Handles the File menu commands. Each failure is shown in an error dialog rather than thrown.
	 */
	public class MenuListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if ("SELECT TREE".equals(command)){
				File dir;
				try {
					dir = selectDir();
					if (dir != null) {
						// The absolute path of the chosen directory is the id passed to
						// loadCourseTree.
						String treeId = dir.getAbsolutePath();
						changeTree(treeId);
						System.out.println(tree);
						frame.repaint();
					}
				} catch (Exception ex) {
					// Any exception from loading ends here. Since changeTree fails before changing
					// a field, the tree already open stays in use.
					JOptionPane.showMessageDialog(frame, "Cannot select the tree: " + ex, "Cannot select the tree", JOptionPane.ERROR_MESSAGE);
				}

			} else if ("SAVE TREE".equals(command)) {
				try {
					// Saves the whole tree, not only the current course.
					io.saveCourseTree(tree);
					frame.repaint();
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(frame, "Cannot save the tree: " + ex, "Cannot save the tree", JOptionPane.ERROR_MESSAGE);
				}
			} else if ("EXIT".equals(command)) {
				try {
					// Calls System.exit only if saveCourseTree returns normally. Otherwise the
					// catch shows the error and the application keeps running.
					io.saveCourseTree(tree);
					System.exit(0);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(frame, "Cannot save the tree: " + ex, "Cannot save the tree", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	/**
	 * Replaces tree, course and lecture with those of the newly loaded tree. course and lecture
	 * may be null when the tree has no current course or lecture. A load failure throws before any
	 * field is changed. task, which belonged to the old tree, is cleared. Menus and tabs are then
	 * rebuilt for the new tree.
	 */
	protected void changeTree(String id) throws MalformedURLException, DocumentException {
		tree = io.loadCourseTree(id);
		course = tree.getCurrentCourse();
		lecture = tree.getCurrentLecture();
		task = null;
		updateMenu();
		updatePanel();
		
		frame.setTitle(APP_TITLE + " - " + tree.getDirectory());
		frame.repaint();
		JOptionPane.showMessageDialog(frame, "Selected tree " + tree.getDirectory());
	
	}
	
	/**
	 * Save and Delete put the current course id after the verb, for example DELETE COURSE abc.
	 * CourseListener cuts the id off by the prefix length.
	 */
	protected JMenu createCourseMenu(){
		JMenu courseMenu = new JMenu("Course");

		newCourse = new JMenuItem("New");
		newCourse.setActionCommand("NEW COURSE");
		newCourse.addActionListener(courseListener);
		courseMenu.add(newCourse);
		if (course != null){
		saveCourse = new JMenuItem("Save");
		saveCourse.setActionCommand("SAVE COURSE" + " " + course.getId());
		saveCourse.addActionListener(courseListener);
		courseMenu.add(saveCourse);
		deleteCourse = new JMenuItem("Delete");
		deleteCourse.setActionCommand("DELETE COURSE" + " " + course.getId());
		deleteCourse.addActionListener(courseListener);
		courseMenu.add(deleteCourse);
		}
		
		// Separates the command items from the radio list of courses.
		courseMenu.addSeparator();
		
		addCourseMenuItems(courseMenu);

		return courseMenu;
	}
	
	/**
	 * Copies the Course tab's title and description fields into c, so the Course tab must already
	 * have been built by updatePanel.
	 */
	protected void updateCourse(Course c){
		c.getDescription().setTitle(courseTitle.getText());
		c.getDescription().setBody(courseBody.getText());
	}
	
	/**
	 * Adds one radio item per course, labelled with the id, '-' and the title; the ButtonGroup
	 * keeps at most one of them selected. The item listener is attached before setSelected, so
	 * marking the current course is itself a selection event.
	 */
	protected void addCourseMenuItems(JMenu courseMenu){
		JRadioButtonMenuItem mi;
		ButtonGroup cGroup = new ButtonGroup();
		for(Iterator<Course> it = tree.getCourses().iterator(); it.hasNext();){
			Course c = it.next();
			
			mi = new JRadioButtonMenuItem(c.getId() + "-" + c.getDescription().getTitle());
			mi.addItemListener(courseItemListener);
			mi.setActionCommand("SELECT COURSE " + c.getId());
			cGroup.add(mi);
			courseMenu.add(mi);
			if (course != null && c.getId() == course.getId()) {
				mi.setSelected(true);
			}
		}
	}
	
	/**
	 * Shared by the Course menu items and the Course tab buttons.
	 */
	private CourseListener courseListener = new CourseListener();
	
	/**
	 * Dispatches on the command prefix and takes everything after the prefix as the id, so SAVE
	 * COURSE abc gives abc.
	 */
	public class CourseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if (command.startsWith("SAVE COURSE ")) {
				Course c = tree.getCourse(command.substring("SAVE COURSE ".length()));
				updateCourse(c);
				try {
					io.saveCourse(c);
					JOptionPane.showMessageDialog(frame, "Course " + c.getDescription().getTitle() + " saved");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(frame, "Cannot save the course " + c + ex, "Cannot save the course " + c + ex, JOptionPane.ERROR_MESSAGE);
				}
			} else if (command.startsWith("RELOAD COURSE ")) {
				// Reloading reads nothing from disk. selectCourse rebuilds the tabs from the
				// course in memory, which drops field edits not yet saved.
				selectCourse(command.substring("RELOAD COURSE ".length()));
			} else if (command.equals("NEW COURSE")) {
				// Cancel returns null. An empty id or one already in the tree is ignored without a
				// message.
				String newId = JOptionPane.showInputDialog("New course id: ");
				if ((newId != null) && (newId.length() > 0) && (tree.getCourse(newId) == null)) {
					try {
						Course c = tree.newCourse(newId);
						io.saveCourse(c);
						// The course is written before it is selected, and selecting it rebuilds
						// the menus so it appears among the radio items.
						selectCourse(c.getId());
						course = c;
					} catch (IOException ex){
						// An IOException gets its own message. Any other failure falls to the
						// general handler below.
						JOptionPane.showMessageDialog(frame, "Can't create main-info.xml file for course");
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(frame, "Cannot save the course " + ex, "Cannot save the course " + ex, JOptionPane.ERROR_MESSAGE);
					}
				}
			}else if (command.startsWith("DELETE COURSE ")) {
				String deletedId = command.substring("DELETE COURSE ".length());
				// Nothing changes unless the user answers Yes.
				if (JOptionPane.showConfirmDialog(frame,"Really delete course "+  tree.getCourse(deletedId).getDescription().getTitle() + "?", "Delete course?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					JOptionPane.showMessageDialog(frame, "Course " + tree.getCourse(deletedId).getDescription().getTitle() + " would be deleted");
					// Removes the current course from the tree.
					tree.removeCourse(course);
					// If courses remain, the first is selected and menus and tabs are rebuilt. If
					// none remain, menus and tabs are left as they were.
					if (!tree.getCourses().isEmpty()) {
						selectCourse(tree.getFirstCourse().getId());
					}
				}
				
			}
		}
	}

	/**
	 * An unknown id only shows a message and changes nothing. Otherwise the course and lecture
	 * menus are rebuilt, the first lecture and first task are selected when present (else none is
	 * current), and the tabs are rebuilt. Each getComponentCount check replaces a menu only if its
	 * slot exists.
	 */
	protected void selectCourse(String id){
		Course selectedCourse = tree.getCourse(id);
		if (selectedCourse == null) {
			JOptionPane.showMessageDialog(frame, "No course selected");
		} else {
			course = selectedCourse;
			lecture = null;  task = null;
			// Indexes follow updateMenu's order: 1 Course, 2 Lecture, 3 Task, 4 Help.
			if (menuBar.getComponentCount() > 1) {
				menuBar.remove(1);
				menuBar.add(createCourseMenu(), 1);
			}
			if (menuBar.getComponentCount() > 2) {
				menuBar.remove(2);
				menuBar.add(createLectureMenu(), 2);
			}
			if (course.getLectures().getFirstLecture() != null){
				selectLecture(course.getLectures().getFirstLecture().getId());
			}
			if (menuBar.getComponentCount() > 3){
				menuBar.remove(3);
				menuBar.add(createTaskMenu(), 3);
			}
			if (course.getTasks().getFirstTask() != null) {
				selectTask(course.getTasks().getFirstTask().getId());
			}
			// selectLecture and selectTask above each rebuild the tabs and choose their own tab.
			// This rebuild resets the choice to tab 0, and the Course tab is then chosen.
			updatePanel();
			tabbedpane.setSelectedIndex(1);
			if (menuBar.getComponentCount() > 4){
				menuBar.remove(4);
				menuBar.add(createHelpMenu(), 4);
			} 

			frame.repaint();
		}
	}
	
	private CourseItemListener courseItemListener = new CourseItemListener();
	
	/**
	 * Radio items carry the id only in their text, so the id is the text before the first '-'. For
	 * example, abc-Intro gives abc. A course id that itself contains '-' is cut at that first '-'.
	 */
	public class CourseItemListener implements ItemListener {
		
		public void itemStateChanged(ItemEvent e) {
			// Only SELECTED acts; the DESELECTED event sent for the previously chosen item is
			// ignored.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				String command = ((JRadioButtonMenuItem) e.getItem()).getText();
				selectCourse(command.substring(0, command.indexOf('-')));
			}
		}
	}
	
	private JMenuItem newLecture;
	private JMenuItem saveLecture;
	private JMenuItem deleteLecture;
	
	/**
	 * Built like the Course menu: Save and Delete appear only while a lecture is current, and each
	 * carries that lecture's id.
	 */
	protected JMenu createLectureMenu(){
		JMenu lectureMenu = new JMenu("Lecture");
		
		newLecture = new JMenuItem("New");
		lectureMenu.add(newLecture);
		newLecture.setActionCommand("NEW LECTURE");
		newLecture.addActionListener(lectureListener);
		if (lecture != null){
			saveLecture = new JMenuItem("Save");
			saveLecture.setActionCommand("SAVE LECTURE" + " " + lecture.getId());
			saveLecture.addActionListener(lectureListener);
			lectureMenu.add(saveLecture);
			deleteLecture = new JMenuItem("Delete");
			deleteLecture.setActionCommand("DELETE LECTURE" + " " + lecture.getId());
			deleteLecture.addActionListener(lectureListener);
			lectureMenu.add(deleteLecture);
		}
		
		lectureMenu.addSeparator();
		
		addLectureMenuItems(lectureMenu);
		return lectureMenu;
	}

	/**
	 * Lists the current course's lectures. With no course, the menu holds only New and the
	 * separator.
	 */
	protected void addLectureMenuItems(JMenu lecturesMenu){
		JRadioButtonMenuItem mi;
		if (course != null) {
			ButtonGroup lGroup = new ButtonGroup();
			for(Iterator<Lecture> it = course.getLectures().getLectures().iterator(); it.hasNext();){
				Lecture c = it.next();
				
				mi = new JRadioButtonMenuItem(c.getId() + "-" + c.getDescription().getTitle());
				mi.addItemListener(lectureItemListener);
				lGroup.add(mi);
				lecturesMenu.add(mi);
				
				if (lecture != null && c.getId() == lecture.getId()) {
					mi.setSelected(true);
				}
			}
		}
	}
	
	/**
	 * Reads the Lecture tab fields, which updatePanel recreates on every rebuild.
	 */
	protected void updateLecture(Lecture lect){
		lect.getDescription().setTitle(lectureTitle.getText());
		lect.getDescription().setBody(lectureBody.getText());
	}

	
	private LectureItemListener lectureItemListener = new LectureItemListener();
	
	/**
	 * Parses the id as CourseItemListener does, and also prints it to standard output.
	 */
	public class LectureItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				String command = ((JRadioButtonMenuItem) e.getItem()).getText();
				System.out.println(command.substring(0, command.indexOf('-')));
				selectLecture(command.substring(0, command.indexOf('-')));
			}
		}
	}
	
	private LectureListener lectureListener = new LectureListener();
	
	/**
	 * Handles commands from the Lecture menu and the Lecture tab buttons. Every lookup is in the
	 * current course, so a course must be selected.
	 */
	public class LectureListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if (command.startsWith("SAVE LECTURE ")) {
				Lecture lect = course.getLectures().getLecture(command.substring("SAVE LECTURE ".length()));
				try {
					// An id that is not in the course does nothing and shows no message.
					if (lect != null){
						updateLecture(lect);
						io.saveLecture(lect);
						JOptionPane.showMessageDialog(frame, "Lecture " + lect.getDescription().getTitle() + " was saved");
					}
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(frame, "Cannot save the lecture " + lect + ex, "Cannot save the lecture " + lect + ex, JOptionPane.ERROR_MESSAGE);
				}
			} else if (command.startsWith("RELOAD LECTURE ")) {
				// Rebuilds from the lecture in memory, dropping unsaved field edits.
				selectLecture(command.substring("RELOAD LECTURE ".length()));
			} else if (command.equals("NEW LECTURE")) {
				String newId = JOptionPane.showInputDialog("New lecture id: ");
				// Cancel, an empty id or an id already in the course is ignored.
				if ((newId != null) && (newId.length() > 0) && (course.getLectures().getLecture(newId) == null)) {
					try {
						Lecture lect = course.getLectures().newLecture(newId);
						io.saveLecture(lect);
						selectLecture(lect.getId());
						lecture = lect;
					} catch (IOException ex){
						JOptionPane.showMessageDialog(frame, "Can't create XML file for new lecture.");
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(frame, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex, JOptionPane.ERROR_MESSAGE);
					}
				}
			} else if (command.startsWith("DELETE LECTURE ")) {
				try{
					Lecture lect = course.getLectures().getLecture(command.substring("DELETE LECTURE ".length()));
					if (lect != null) {
						// The confirmation names the lecture given in the command.
						if (JOptionPane.showConfirmDialog(frame,"Really delete lecture "+  lect.getDescription().getTitle() + "?", "Delete lecture?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							JOptionPane.showMessageDialog(frame, "Lecture " + lect.getDescription().getTitle() + " would be deleted");
							// After removal, the tree's first course is selected, which rebuilds
							// all menus and tabs and selects that course's first lecture and first
							// task when present.
							course.getLectures().removeLecture(course.getLectures().getLecture(lecture.getId()));
							if (!tree.getCourses().isEmpty()) {
								selectCourse(tree.getFirstCourse().getId());
							}
						}
					}
				} catch (Exception ex) {
					// Any exception from lookup, removal or reselection is shown here instead of
					// propagating.
					JOptionPane.showMessageDialog(frame, "Cannot delete the lecture " + ex, "Cannot delete the lecture " + ex, JOptionPane.ERROR_MESSAGE);
				}
				
			} 
		}
	}
	
	/**
	 * Needs course to be set. An unknown id shows a message and keeps the current lecture.
	 * Otherwise the Lecture menu is rebuilt so that its Save and Delete carry the new id.
	 */
	protected void selectLecture(String id){
		Lecture selectedLecture = course.getLectures().getLecture(id);
		if (selectedLecture == null) {
			JOptionPane.showMessageDialog(frame, "No lecture selected");
		} else {
			lecture = selectedLecture;
			if (menuBar.getComponentCount() > 2) {
				menuBar.remove(2);
				menuBar.add(createLectureMenu(), 2);
			}
			updatePanel();
			if (menuBar.getComponentCount() > 3) {
				menuBar.remove(3);
				menuBar.add(createTaskMenu(), 3);
			}
			// Set after updatePanel, which resets the selection to tab 0, and after the new Task
			// menu, whose selected item chooses its task again.
			tabbedpane.setSelectedIndex(2);
			if (menuBar.getComponentCount() > 4){
				menuBar.remove(4);
				menuBar.add(createHelpMenu(), 4);
			} 
		}
	}
	
	private JMenuItem newTask;
	private JMenuItem saveTask;
	private JMenuItem deleteTask;
	
	/**
	 * Same layout as the other entity menus, keyed on task.
	 */
	protected JMenu createTaskMenu(){
		JMenu taskMenu = new JMenu("Task");
		
		newTask = new JMenuItem("New");
		taskMenu.add(newTask);
		newTask.setActionCommand("NEW TASK");
		newTask.addActionListener(taskListener);
		if (task != null){
			saveTask = new JMenuItem("Save");
			saveTask.setActionCommand("SAVE TASK" + " " + task.getId());
			saveTask.addActionListener(taskListener);
			taskMenu.add(saveTask);
			deleteTask = new JMenuItem("Delete");
			deleteTask.setActionCommand("DELETE TASK" + " " + task.getId());
			deleteTask.addActionListener(taskListener);
			taskMenu.add(deleteTask);
		}
		
		taskMenu.addSeparator();
		
		addTaskMenuItems(taskMenu);
		return taskMenu;
	}

	/**
	 * Tasks belong to the course, not to the lecture, so this list does not change when another
	 * lecture is chosen.
	 */
	protected void addTaskMenuItems(JMenu tasksMenu) {
		JRadioButtonMenuItem mi;
		if (course != null) {
			ButtonGroup lGroup = new ButtonGroup();
			for(Iterator<Task> it = course.getTasks().getTasks().iterator(); it.hasNext();){
				Task t = it.next();
				
				mi = new JRadioButtonMenuItem(t.getId() + "-" + t.getDescription().getTitle());
				mi.addItemListener(taskItemListener);
				lGroup.add(mi);
				tasksMenu.add(mi);
				
				if (task != null && t.getId() == task.getId()) {
					mi.setSelected(true);
				}
			}
		}
	}

	/**
	 * Reads the Task tab fields, which updatePanel recreates on every rebuild.
	 */
	protected void updateTask(Task t){
		t.getDescription().setTitle(taskTitle.getText());
		t.getDescription().setBody(taskBody.getText());
	}
	
	private TaskItemListener taskItemListener = new TaskItemListener();
		
	/**
	 * Parses the id as CourseItemListener does, and also prints it to standard output.
	 */
	public class TaskItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				String command = ((JRadioButtonMenuItem) e.getItem()).getText();
				System.out.println(command.substring(0, command.indexOf('-')));
				selectTask(command.substring(0, command.indexOf('-')));
			}
		}
	}


	private TaskListener taskListener = new TaskListener();
		
	/**
	 * Mirrors LectureListener, with lookups in course.getTasks().
	 */
	public class TaskListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if (command.startsWith("SAVE TASK ")) {
				Task t = course.getTasks().getTask(command.substring("SAVE TASK ".length()));
				try {
					if (t != null){
						updateTask(t);
						io.saveTask(t);
						JOptionPane.showMessageDialog(frame, "Task " + t.getDescription().getTitle() + " was saved");
					}
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(frame, "Cannot save the task " + t + ex, "Cannot save the task " + t + ex, JOptionPane.ERROR_MESSAGE);
				}
			} else if (command.startsWith("RELOAD TASK ")) {
				selectTask(command.substring("RELOAD TASK ".length()));
			} else if (command.equals("NEW TASK")) {
				String newId = JOptionPane.showInputDialog("New task id: ");
				if ((newId != null) && (newId.length() > 0) && (course.getTasks().getTask(newId) == null)) {
					try {
						Task t = course.getTasks().newTask(newId);
						io.saveTask(t);
						selectTask(t.getId());
						task = t;
					} catch (IOException ex){
						JOptionPane.showMessageDialog(frame, "Can't create XML file for new task.");
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(frame, "Cannot save the task " + ex, "Cannot save the task " + ex, JOptionPane.ERROR_MESSAGE);
					}
				}
			} else if (command.startsWith("DELETE TASK ")) {
				try{
					Task t = course.getTasks().getTask(command.substring("DELETE TASK ".length()));
					if (t != null) {
						if (JOptionPane.showConfirmDialog(frame,"Really delete task "+  t.getDescription().getTitle() + "?", "Delete task?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							JOptionPane.showMessageDialog(frame, "Task " + t.getDescription().getTitle() + " would be deleted");
							// After removal, the tree's first course is selected, as after
							// deleting a lecture.
							course.getTasks().removeTask(course.getTasks().getTask(t.getId()));
							if (!tree.getCourses().isEmpty()) {
								selectCourse(tree.getFirstCourse().getId());
							}
						}
					}
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(frame, "Cannot delete the task " + ex, "Cannot delete the task " + ex, JOptionPane.ERROR_MESSAGE);
				}
				
			} 
		}
	}
	
	/**
	 * Needs course to be set. It rebuilds the tabs and chooses the Task tab, then replaces the
	 * Task menu so that Save and Delete carry this task's id.
	 */
	protected void selectTask(String id){
		Task selectedTask = course.getTasks().getTask(id);
		if (selectedTask == null) {
			JOptionPane.showMessageDialog(frame, "No task selected");
		} else {
			task = selectedTask;
			updatePanel();
			tabbedpane.setSelectedIndex(4);
			if (menuBar.getComponentCount() > 3) {
				menuBar.remove(3);
				menuBar.add(createTaskMenu(), 3);
			}
			if (menuBar.getComponentCount() > 4){
				menuBar.remove(4);
				menuBar.add(createHelpMenu(), 4);
			} 
		}
	}
	
	/**
	 * Holds a single Content item. The select methods rebuild it last so that it returns to index
	 * 4.
	 */
	protected JMenu createHelpMenu(){
		JMenu helpMenu = new JMenu("Help");

		JMenuItem content = new JMenuItem("Content");
		helpMenu.add(content);
		
		return helpMenu;
	}
	
	/**
	 * Five rows of two cells: root directory, current term, current course title, current lecture
	 * title, then the Save and Cancel buttons. The values come from the tree's own current course
	 * and lecture, which may differ from the course and lecture chosen in the menus.
	 */
	protected JPanel createTreePanel(){
		String name = "Tree";
		treePanel = new JPanel();
		treePanel.setLayout(new GridLayout(5, 2));
		
		JLabel treeDir = new JLabel("Root directory: ");
		JTextField df = new JTextField(tree.getDirectory().getAbsolutePath());
	
		treePanel.add(treeDir);
		treePanel.add(df);
		
		JLabel ct = new JLabel("Current term: ");
		JTextField ctf = new JTextField(tree.getCurrentTerm());
		
		treePanel.add(ct);
		treePanel.add(ctf);
		
		JLabel cc = new JLabel("Current course: ");
		// A null current course, or a null current lecture below, shows an empty field.
		Course cCourse = tree.getCurrentCourse();
		JTextField ccf = new JTextField(cCourse == null ? "" : cCourse.getDescription().getTitle());
		
		treePanel.add(cc);
		treePanel.add(ccf);
		
		JLabel cl = new JLabel("Current lecture: ");
		Lecture cLecture = tree.getCurrentLecture();
		JTextField clf = new JTextField(cLecture == null ? "" : cLecture.getDescription().getTitle());
		
		treePanel.add(cl);
		treePanel.add(clf);
		
		JButton saveB = new JButton("Save");
		JButton cancelB = new JButton("Cancel");
		
		treePanel.add(saveB);
		treePanel.add(cancelB);
		
		// Adds the tab here. updatePanel then inserts the returned panel at index 0 and sets its
		// title.
		tabbedpane.add(name, treePanel);
		return treePanel;
	}
	
	/**
	 * Unlike the other panel builders, this one adds no tab itself; updatePanel puts it at index
	 * 1. With no course every field reads none and no buttons are added, so nothing can be saved.
	 */
	protected JPanel createCoursePanel(){
		
		coursePanel = new JPanel();
		coursePanel.setLayout(new GridLayout(4, 2));
				
		JLabel idl = new JLabel("Course id: ");
		// This field is not kept, so editing it has no effect; saving uses the id in the button's
		// command.
		JTextField idf = new JTextField(course == null ? "none" : course.getId());
	
		coursePanel.add(idl);
		coursePanel.add(idf);
		
		JLabel ct = new JLabel("Title: ");
		courseTitle = new JTextField(course == null ? "none" : course.getDescription().getTitle());
		
		coursePanel.add(ct);
		coursePanel.add(courseTitle);
		
		JLabel cd = new JLabel("Description: ");
		courseBody = new JTextField(course == null ? "none" : course.getDescription().getBody());
		
		coursePanel.add(cd);
		coursePanel.add(courseBody);
		
		// The buttons carry the course id in their commands, such as SAVE COURSE abc, which
		// CourseListener handles.
		if (course != null){
			JButton saveB = new JButton("Save");
			saveB.setActionCommand("SAVE COURSE " + course.getId());
			saveB.addActionListener(courseListener);
			JButton cancelB = new JButton("Reload");
			cancelB.setActionCommand("RELOAD COURSE " + course.getId());
			cancelB.addActionListener(courseListener);
			
			coursePanel.add(saveB);
			coursePanel.add(cancelB);
		}
		
		return coursePanel;
	}
	
	protected JPanel createLecturePanel() {
		// This tab name is replaced when updatePanel calls setTitleAt for index 2.
		String name = lecture == null ? "Lecture" : "Lecture " + lecture.getId();
		lecturePanel = new JPanel();
		lecturePanel.setLayout(new GridLayout(4, 2));
		
		JLabel idl = new JLabel("Lecture id: ");
		JTextField idf = new JTextField(lecture == null ? "none" : lecture.getId());
	
		lecturePanel.add(idl);
		lecturePanel.add(idf);
		
		JLabel ct = new JLabel("Title: ");
		lectureTitle = new JTextField(lecture == null ? "none" : lecture.getDescription().getTitle());
		
		lecturePanel.add(ct);
		lecturePanel.add(lectureTitle);
		
		JLabel cd = new JLabel("Description: ");
		lectureBody = new JTextField(lecture == null ? "none" : lecture.getDescription().getBody());
		
		lecturePanel.add(cd);
		lecturePanel.add(lectureBody);
		
		if (lecture != null){
			JButton saveB = new JButton("Save");
			saveB.setActionCommand("SAVE LECTURE " + lecture.getId());
			saveB.addActionListener(lectureListener);
			JButton cancelB = new JButton("Reload");
			cancelB.setActionCommand("RELOAD LECTURE " + lecture.getId());
			cancelB.addActionListener(lectureListener);
			
			lecturePanel.add(saveB);
			lecturePanel.add(cancelB);
		}
		
		tabbedpane.add(name, lecturePanel);
		return lecturePanel;
	}
	
	/**
	 * Holds no components; it keeps the Task tab at index 4.
	 */
	protected JPanel createPracticesPanel(){
		String name = "Practices";
		practicesPanel = new JPanel();
		tabbedpane.add(name, practicesPanel);
		return practicesPanel;
	}

	protected JPanel createTaskPanel(){
		// Same pattern as the Lecture tab, keyed on task and handled by TaskListener.
		String name = task == null ? "Task" : "Task " + task.getId();
		
		taskPanel = new JPanel();
		taskPanel.setLayout(new GridLayout(4, 2));
		
		JLabel idl = new JLabel("Task id: ");
		JTextField idf = new JTextField(task == null ? "none" : task.getId());
	
		taskPanel.add(idl);
		taskPanel.add(idf);
		
		JLabel ct = new JLabel("Title: ");
		taskTitle = new JTextField(task == null ? "none" : task.getDescription().getTitle());
		
		taskPanel.add(ct);
		taskPanel.add(taskTitle);
		
		JLabel cd = new JLabel("Description: ");
		taskBody = new JTextField(task == null ? "none" : task.getDescription().getBody());
		
		taskPanel.add(cd);
		taskPanel.add(taskBody);
		
		if (task != null){
			JButton saveB = new JButton("Save");
			saveB.setActionCommand("SAVE TASK " + task.getId());
			saveB.addActionListener(taskListener);
			JButton cancelB = new JButton("Reload");
			cancelB.setActionCommand("RELOAD TASK " + task.getId());
			cancelB.addActionListener(taskListener);
			
			taskPanel.add(saveB);
			taskPanel.add(cancelB);
		}
		
		tabbedpane.add(name, taskPanel);
		return taskPanel;
	}

	/**
	 * Holds no components and fills index 5.
	 */
	protected JPanel createProjectPanel(){
		String name = "Project";
		projectPanel = new JPanel();
		tabbedpane.add(name, projectPanel);
		return projectPanel;
	}
	
	/**
	 * Rebuilds every tab from the current fields in the index order the select methods rely on. It
	 * recreates the text fields, dropping unsaved edits.
	 */
	protected void updatePanel(){
		tabbedpane.removeAll();
		
		// Each builder returns its panel, which is placed at its index and then titled here.
		tabbedpane.add(createTreePanel(), 0);
		tabbedpane.setTitleAt(0 , "Tree");
		tabbedpane.add(createCoursePanel(), 1);
		if (course != null) {
			tabbedpane.setTitleAt(1 , "Course: " + course.getId());
		} else {
			tabbedpane.setTitleAt(1 , "Course: none");
		}
		tabbedpane.add(createLecturePanel(), 2);
		if (lecture != null) {
			tabbedpane.setTitleAt(2 , "Lecture: " + lecture.getId());
		} else {
			tabbedpane.setTitleAt(2 , "Lecture: none");
		}
		tabbedpane.add(createPracticesPanel(), 3);
		tabbedpane.setTitleAt(3 , "Practices");		
		tabbedpane.add(createTaskPanel(), 4);
		// Unlike Course and Lecture, the Task tab title leaves out the id.
		tabbedpane.setTitleAt(4 , "Task");
		tabbedpane.add(createProjectPanel(), 5);
		tabbedpane.setTitleAt(5 , "Project");
		
		// Every rebuild ends on tab 0, so callers that want another tab must set it afterwards.
		tabbedpane.setSelectedIndex(0);
		
		frame.repaint();
	}
	
}
