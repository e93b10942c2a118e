/*
 * Runs the editing window for a course tree: a JTree of courses, their four item categories and
 * the items, beside a panel of three text fields with Save, Discard, Add, Delete and Copy buttons.
 * Selecting a row makes jTreeValueChanged set the current course or item and the code in selected,
 * and the buttons, the popup and Save all switch on that code. Field edits reach the model objects
 * only through the updateX methods. Each change is written through AuthorIO at once: the item file
 * first, then the category include file. After an add or copy, the affected category node or the
 * whole tree is rebuilt from the model.
 */
package net.sf.evvovia.el.author.gui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.ItemBackup;
import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Lectures;
import net.sf.evvovia.el.author.Practice;
import net.sf.evvovia.el.author.Practices;
import net.sf.evvovia.el.author.Project;
import net.sf.evvovia.el.author.Projects;
import net.sf.evvovia.el.author.Task;
import net.sf.evvovia.el.author.Tasks;
import net.sf.evvovia.el.author.io.AuthorIO;
import net.sf.evvovia.el.is.BuildConfig;
import net.sf.evvovia.el.is.Main;

import org.dom4j.DocumentException;

/**
 * The main GUI for El Author
 */
public class AuthorGUI extends javax.swing.JFrame
{
	/**
	 * Directory the course tree is loaded from. If it does not exist at start-up, the user picks
	 * another one, and miSelectCourseActionPerformed replaces it later on request.
	 */
	private String					root	= "C:/courses/vyuka-test/";
	/**
	 * The loaded course tree. Handlers read courses and labels from it, and changeTree swaps it
	 * for the tree of another directory.
	 */
	private CourseTree				tree;
	/**
	 * Current course, items and item groups. jTreeValueChanged sets them from the selected row,
	 * and Save, Discard, Delete and the copy handlers read them; the value of selected tells which
	 * one is meant.
	 */
	private Course					course;
	private Lecture					lecture;
	private Lectures				lectures;
	private Task					task;
	private Tasks					tasks;
	private Practice				practice;
	private Practices				practices;
	private Project					project;
	private Projects				projects;
	private AuthorIO				io;
	/**
	 * Root node of the displayed tree, labelled with the tree's name. It is replaced with a
	 * freshly built node after every change to the course list.
	 */
	private DefaultMutableTreeNode	top;
	/**
	 * These hold the category nodes of the course added last, because each addXNodes call
	 * overwrites them for every course.
	 */
	private DefaultMutableTreeNode	treeLectures;
	private DefaultMutableTreeNode	treeTasks;
	private DefaultMutableTreeNode	treePractices;
	private DefaultMutableTreeNode	treeProjects;
	private DefaultMutableTreeNode	treeCourses;
	/**
	 * Lecture nodes of the last course added only, since addLecturesNodes recreates the list for
	 * each course.
	 */
	private List<DefaultMutableTreeNode>	lecturesInTree;
	/**
	 * Snapshot of the selected row's id, title and body, taken on selection and after each save.
	 * Save compares the edited id with it to decide whether the old file or directory has to go.
	 */
	private ItemBackup				backup;

	/**
	 * selected == 0: course; 1: lecture;	2: task; 3: practice; 4: project; 
	 * 11: lectures 				22: tasks					33: practices 			44: projects
	 * (11, 22... are used to select lectures/tasks/... of a course and not the
	 * individual lecture/task/...) 
	 */
	private int						selected;

	/**
	 * Kind of item the New dialog adds, numbered as in selected: 1 lecture ... 4 project.
	 */
	private int						selectedNew;

	/** Application title 
	 */
	public static final String		APP_TITLE	= "El Author";

	/**
	 * Constructor
	 */
	public AuthorGUI()
	{
		// Everything, including the course tree, is set up in initComponents, which ends the
		// program when the tree cannot be loaded.
		initComponents();
	}

	/** 
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		// Dialogs, popup and tree panes are made first. The tree must be loaded before the JTree,
		// whose nodes come from it, and the edit panel and menus are created after that.
		jFrameNew = new javax.swing.JFrame();
		jLabelCourse = new javax.swing.JLabel();
		jComboBoxCourse = new javax.swing.JComboBox();
		jLabelNewId = new javax.swing.JLabel();
		jTextFieldNewId = new javax.swing.JTextField();
		jButtonCancel = new javax.swing.JButton();
		jButtonAddNew = new javax.swing.JButton();
		jFrameCopy = new javax.swing.JFrame();
		jLabelCourseCopy = new javax.swing.JLabel();
		jComboBoxCourseCopy = new javax.swing.JComboBox();
		jButtonCancelCopy = new javax.swing.JButton();
		jButtonAddCopy = new javax.swing.JButton();
		jPopup = new javax.swing.JPopupMenu();
		jPopupAdd = new javax.swing.JMenuItem();
		jPopupCopy = new javax.swing.JMenuItem();
		jPopupCopyNew = new javax.swing.JMenuItem();
		jPopupDelete = new javax.swing.JMenuItem();
		jPanel1 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();

		// load tree
		try
		{
			// If the default directory is missing, a chooser asks for one. When the chooser is
			// cancelled, root stays as it was and the load below is tried on it anyway.
			File dir = new File(root);
			if(!dir.exists())
			{
				dir = selectDir();
				if(dir != null)
				{
					root = dir.getAbsolutePath();
					repaint();
				}
			}
			io = new AuthorIO();
			tree = io.loadCourseTree(root);
			// The course with this id becomes the current course, and the New dialogs preselect it
			// in their combo boxes.
			Course pb138 = tree.getCourse("pb138");
			this.course = pb138;
		}
		catch(MalformedURLException e1)
		{
			// A load failure only prints its trace and a short tag to standard output here, and
			// tree stays null.
			e1.printStackTrace();
			System.out.println("|||---URL");
		}
		catch(DocumentException e1)
		{
			e1.printStackTrace();
			System.out.println("|||---Document");
		}
		catch(IOException e1)
		{
			e1.printStackTrace();
			System.out.println("|||---IO");
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
			System.out.println("|||---General");
		}
		// Without a course tree there is nothing to show, so the failure is reported and the
		// program ends.
		if(tree == null)
		{
			JOptionPane.showMessageDialog(null, "Cannot load the course tree " + root, "Cannot load the course tree",
					                            JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

		jTree = new javax.swing.JTree();

		// The root label is the tree's name. jTreeValueChanged compares a row's parent label with
		// tree.getNameInTree() to recognise course rows.
		top = new DefaultMutableTreeNode(tree.getNameInTree());
		createNodes(top);
		// The view is built over top only after createNodes has filled it, and it replaces the
		// JTree created just above.
		jTree = new JTree(top);

		jPanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jTextField1 = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		jTextField2 = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();
		jTextField3 = new javax.swing.JTextField();
		lblSelect = new javax.swing.JLabel();
		jButtonSave = new javax.swing.JButton();
		jButtonDiscard = new javax.swing.JButton();
		jButtonAdd = new javax.swing.JButton();
		jButtonDelete = new javax.swing.JButton();
		jButtonCopy = new javax.swing.JButton();
		jButtonCopyToNew = new javax.swing.JButton();
		jMenuBar = new javax.swing.JMenuBar();
		jMenuFile = new javax.swing.JMenu();
		miSelectCourse = new javax.swing.JMenuItem();
		miSaveCourse = new javax.swing.JMenuItem();
		miBuild = new javax.swing.JMenuItem();
		miExit = new javax.swing.JMenuItem();
		jMenuNew = new javax.swing.JMenu();
		miNewCourse = new javax.swing.JMenuItem();
		miNewLecture = new javax.swing.JMenuItem();
		miNewTask = new javax.swing.JMenuItem();
		miNewPractice = new javax.swing.JMenuItem();
		miNewProject = new javax.swing.JMenuItem();
		jMenuLook = new javax.swing.JMenu();
		jRMenuLookCross = new javax.swing.JRadioButtonMenuItem();
		jRMenuLookDefault = new javax.swing.JRadioButtonMenuItem();
		jSeparator = new javax.swing.JSeparator();
		jRMenuLookWindows = new javax.swing.JRadioButtonMenuItem();
		jRMenuLookLinux = new javax.swing.JRadioButtonMenuItem();
		jRMenuLookGTK = new javax.swing.JRadioButtonMenuItem();
		jRMenuLookJava = new javax.swing.JRadioButtonMenuItem();
		jMenuHelp = new javax.swing.JMenu();
		Contents = new javax.swing.JMenuItem();

		// GUI for creating new item
		jFrameNew.getContentPane().setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,20,5));

		jFrameNew.setName("jFrameNew"); // NOI18N
		jFrameNew.setResizable(false);

		jLabelCourse.setText("Select course for new item:");
		jLabelCourse.setMaximumSize(null);
		jLabelCourse.setMinimumSize(null);
		// With the 20-pixel horizontal gap, each 200-pixel component takes a row of its own in the
		// 250-pixel dialog: 20 + 200 + 20 = 240 fits, while two side by side would need 440.
		jLabelCourse.setPreferredSize(new java.awt.Dimension(200, 20));
		jFrameNew.getContentPane().add(jLabelCourse);

		// Editable, so a course id can also be typed. jButtonAddNewActionPerformed looks the text
		// up with tree.getCourse.
		jComboBoxCourse.setEditable(true);
		jComboBoxCourse.setMaximumSize(null);
		jComboBoxCourse.setMinimumSize(null);
		jComboBoxCourse.setPreferredSize(new java.awt.Dimension(200, 20));
		jFrameNew.getContentPane().add(jComboBoxCourse);

		jLabelNewId.setText("New item ID:");
		jLabelNewId.setPreferredSize(new java.awt.Dimension(200, 20));
		jFrameNew.getContentPane().add(jLabelNewId);

		jTextFieldNewId.setMaximumSize(null);
		jTextFieldNewId.setMinimumSize(null);
		jTextFieldNewId.setPreferredSize(new java.awt.Dimension(200, 20));
		jFrameNew.getContentPane().add(jTextFieldNewId);

		// Both dialogs are built once and afterwards only shown and hidden. The New and Copy
		// handlers therefore clear and refill their combo boxes each time.
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonCancelActionPerformed(evt);
			}
		});
		jFrameNew.getContentPane().add(jButtonCancel);

		jButtonAddNew.setText("Add");
		jButtonAddNew.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonAddNewActionPerformed(evt);
			}
		});
		jFrameNew.getContentPane().add(jButtonAddNew);

		// GUI for item copy
		jFrameCopy.getContentPane().setLayout(new java.awt.FlowLayout(FlowLayout.CENTER,20,5));

		jFrameCopy.setName("jFrameNew"); // NOI18N
		jFrameCopy.setResizable(false);

		// The Copy dialog uses the same layout and widths as the New dialog, and
		// jButtonCopyActionPerformed sizes it to 250 by 120 when it is shown.
		jLabelCourseCopy.setText("Select course for new item:");
		jLabelCourseCopy.setMaximumSize(null);
		jLabelCourseCopy.setMinimumSize(null);
		jLabelCourseCopy.setPreferredSize(new java.awt.Dimension(200, 20));
		jFrameCopy.getContentPane().add(jLabelCourseCopy);

		jComboBoxCourseCopy.setEditable(true);
		jComboBoxCourseCopy.setMaximumSize(null);
		jComboBoxCourseCopy.setMinimumSize(null);
		jComboBoxCourseCopy.setPreferredSize(new java.awt.Dimension(200, 20));
		jFrameCopy.getContentPane().add(jComboBoxCourseCopy);

		jButtonCancelCopy.setText("Cancel");
		jButtonCancelCopy.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonCancelCopyActionPerformed(evt);
			}
		});
		jFrameCopy.getContentPane().add(jButtonCancelCopy);

		jButtonAddCopy.setText("Copy");
		jButtonAddCopy.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonAddCopyActionPerformed(evt);
			}
		});
		jFrameCopy.getContentPane().add(jButtonAddCopy);

		// popup menu for right-click on the tree
		jPopupAdd.setText("Add new item");
		// Each popup entry forwards to the matching panel button handler, so a right-click and a
		// button press run the same code. jTreeMousePressed sets the entries' texts and visibility
		// for the selected row.
		jPopupAdd.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jPopupAddActionPerformed(evt);
			}
		});
		jPopup.add(jPopupAdd);

		jPopupCopy.setText("Copy to...");
		jPopupCopy.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jPopupCopyActionPerformed(evt);
			}
		});
		jPopup.add(jPopupCopy);

		jPopupCopyNew.setText("Copy to new course");
		jPopupCopyNew.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jPopupCopyNewActionPerformed(evt);
			}
		});
		jPopup.add(jPopupCopyNew);

		jPopupDelete.setText("Delete");
		jPopupDelete.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jPopupDeleteActionPerformed(evt);
			}
		});
		jPopup.add(jPopupDelete);

		// Two equal columns: the tree panel on the left and the edit panel on the right, each with
		// a preferred width of 250.
		getContentPane().setLayout(new GridLayout(1,2));
		// Closing the window ends the program directly, without the confirmation that
		// miExitActionPerformed asks for.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("El_Author");
		setName("jFrame"); // NOI18N
		setResizable(false);
		// Each time the window gains focus, its title is reset from tree.getDirectory(), so the
		// title follows changeTree.
		addWindowFocusListener(new java.awt.event.WindowFocusListener()
		{
			public void windowGainedFocus(java.awt.event.WindowEvent evt)
			{
				formWindowGainedFocus(evt);
			}

			public void windowLostFocus(java.awt.event.WindowEvent evt)
			{
			}
		});

		jPanel1.setLayout(new java.awt.BorderLayout());
		jPanel1.setPreferredSize(new java.awt.Dimension(250, 350));

		jScrollPane1.setMaximumSize(null);
		jScrollPane1.setMinimumSize(null);
		jScrollPane1.setPreferredSize(new java.awt.Dimension(250, 350));

		jTree.setBorder(new javax.swing.border.EtchedBorder());
		jTree.setMaximumSize(null);
		jTree.setMinimumSize(null);
		jTree.setPreferredSize(null);
		jTree.setVisibleRowCount(40);
		// Selection changes drive the whole edit panel through jTreeValueChanged, while mouse
		// presses only open the popup.
		jTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener()
		{
			public void valueChanged(javax.swing.event.TreeSelectionEvent evt)
			{
				jTreeValueChanged(evt);
			}
		});
		jTree.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mousePressed(java.awt.event.MouseEvent evt)
			{
				jTreeMousePressed(evt);
			}
		});

		jScrollPane1.setViewportView(jTree);

		jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

		getContentPane().add(jPanel1);

		// The edit panel keeps JPanel's default FlowLayout, so its 200-pixel labels, fields and
		// buttons stack one per row in the 250-pixel column.
		jPanel.setMinimumSize(new java.awt.Dimension(250, 350));
		jPanel.setOpaque(false);
		jPanel.setPreferredSize(new java.awt.Dimension(250, 350));

		// Labels and fields start hidden. jTreeValueChanged sets their texts and shows the ones
		// that fit the selected kind of row.
		jLabel1.setText("jLabel1");
		jLabel1.setMaximumSize(null);
		jLabel1.setMinimumSize(null);  
		jLabel1.setPreferredSize(new java.awt.Dimension(200, 20)); 
		jLabel1.setVisible(false);
		jPanel.add(jLabel1); 

		jTextField1.setText("jTextField1");
		jTextField1.setMaximumSize(null);
		jTextField1.setMinimumSize(null);
		jTextField1.setPreferredSize(new java.awt.Dimension(200, 20));
		// A JTextField fires its action on Enter, so Save and Discard become enabled only after
		// Enter is pressed in one of the three fields, not while typing.
		jTextField1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jTextField1ActionPerformed(evt);
			}
		});
		jTextField1.setVisible(false);
		jPanel.add(jTextField1);

		jLabel2.setText("jLabel2");
		jLabel2.setMaximumSize(null);
		jLabel2.setMinimumSize(null);  
		jLabel2.setPreferredSize(new java.awt.Dimension(200, 20));
		jLabel2.setVisible(false);
		jPanel.add(jLabel2);

		jTextField2.setText("jTextField2");
		jTextField2.setMaximumSize(null);
		jTextField2.setMinimumSize(null);
		jTextField2.setPreferredSize(new java.awt.Dimension(200, 20));
		jTextField2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jTextField2ActionPerformed(evt);
			}
		});
		jTextField2.setVisible(false);
		jPanel.add(jTextField2);

		jLabel3.setText("jLabel3");
		jLabel3.setMaximumSize(null);
		jLabel3.setMinimumSize(null);  
		jLabel3.setPreferredSize(new java.awt.Dimension(200, 20));
		jLabel3.setVisible(false);
		jPanel.add(jLabel3);

		jTextField3.setText("jTextField3");
		jTextField3.setMaximumSize(null);
		jTextField3.setMinimumSize(null);
		jTextField3.setPreferredSize(new java.awt.Dimension(200, 20));
		jTextField3.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jTextField3ActionPerformed(evt);
			}
		});
		jTextField3.setVisible(false);
		jPanel.add(jTextField3);

		lblSelect.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblSelect.setText("Select an item from the tree.");
		lblSelect.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		lblSelect.setMaximumSize(null);
		lblSelect.setMinimumSize(null);
		lblSelect.setPreferredSize(new java.awt.Dimension(200, 20));
		jPanel.add(lblSelect);

		jButtonSave.setText("Save");
		// Save and Discard start hidden and disabled. A selection shows them, Enter in a field
		// enables them, and a successful save disables Save again.
		jButtonSave.setEnabled(false);
		jButtonSave.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonSaveActionPerformed(evt);
			}
		});
		jButtonSave.setVisible(false);
		jPanel.add(jButtonSave);

		jButtonDiscard.setText("Discard changes");
		jButtonDiscard.setEnabled(false);
		jButtonDiscard.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonDiscardActionPerformed(evt);
			}
		});
		jButtonDiscard.setVisible(false);
		jPanel.add(jButtonDiscard);

		// Add, Delete and the two copy buttons start hidden. jTreeValueChanged shows and relabels
		// them for the selected kind.
		jButtonAdd.setText("Add item");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonAddActionPerformed(evt);
			}
		});
		jButtonAdd.setVisible(false);
		jPanel.add(jButtonAdd);

		jButtonDelete.setText("Delete this item");
		jButtonDelete.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonDeleteActionPerformed(evt);
			}
		});
		jButtonDelete.setVisible(false);
		jPanel.add(jButtonDelete);

		jButtonCopy.setText("Copy this item to");
		jButtonCopy.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonCopyActionPerformed(evt);
			}
		});
		jButtonCopy.setVisible(false);
		jPanel.add(jButtonCopy);

		jButtonCopyToNew.setText("Copy this item to new course");
		jButtonCopyToNew.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonCopyToNewActionPerformed(evt);
			}
		});
		jButtonCopyToNew.setVisible(false);
		jPanel.add(jButtonCopyToNew);

		getContentPane().add(jPanel);

		jMenuFile.setText("File");

		miSelectCourse.setText("Select Course");
		miSelectCourse.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				miSelectCourseActionPerformed(evt);
			}
		});
		jMenuFile.add(miSelectCourse);

		miSaveCourse.setText("Save Course");
		jMenuFile.add(miSaveCourse);

		miExit.setText("Exit");
		miExit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				miExitActionPerformed(evt);
			}
		});
		jMenuFile.add(miExit);

		miBuild.setText("Build");
		miBuild.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Builds a BuildConfig from the current tree and opens a Main window over it. If
				// the configuration throws IOException, the error is shown in a dialog and no
				// window opens.
				BuildConfig bc;
				try
				{
					bc = new BuildConfig(tree);
					Main main = new Main(bc, false);
					main.setVisible(true);
				}
				catch(IOException e)
				{
					JOptionPane.showMessageDialog(AuthorGUI.this, "Cannot open the build configuration: " + e,
							"Cannot open the build configuration", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		jMenuFile.add(miBuild);
		
		jMenuBar.add(jMenuFile);

		jMenuNew.setText("New");

		miNewCourse.setText("Course...");
		miNewCourse.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				miNewCourseActionPerformed(evt);
			}
		});
		jMenuNew.add(miNewCourse);

		miNewLecture.setText("Lecture...");
		miNewLecture.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				miNewLectureActionPerformed(evt);
			}
		});
		jMenuNew.add(miNewLecture);

		miNewTask.setText("Task...");
		miNewTask.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				miNewTaskActionPerformed(evt);
			}
		});
		jMenuNew.add(miNewTask);

		miNewPractice.setText("Practice...");
		miNewPractice.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				miNewPracticeActionPerformed(evt);
			}
		});
		jMenuNew.add(miNewPractice);

		miNewProject.setText("Project...");
		miNewProject.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				miNewProjectActionPerformed(evt);
			}
		});
		jMenuNew.add(miNewProject);

		jMenuBar.add(jMenuNew);

		jMenuLook.setText("Look & Feel");
		jMenuLook.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jMenuLookActionPerformed(evt);
			}
		});

		// Cross-platform is marked at start. The radio items share no ButtonGroup, so each Look &
		// Feel handler below clears the other five marks itself.
		jRMenuLookCross.setSelected(true);
		jRMenuLookCross.setText("Cross-platform");
		jRMenuLookCross.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jRMenuLookCrossActionPerformed(evt);
			}
		});

		jMenuLook.add(jRMenuLookCross);

		jRMenuLookDefault.setText("System default");
		jRMenuLookDefault.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jRMenuLookDefaultActionPerformed(evt);
			}
		});

		jMenuLook.add(jRMenuLookDefault);
		jMenuLook.add(jSeparator);

		jRMenuLookWindows.setText("Windows");
		jRMenuLookWindows.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jRMenuLookWindowsActionPerformed(evt);
			}
		});

		jMenuLook.add(jRMenuLookWindows);

		jRMenuLookLinux.setText("Linux/Motif");
		jRMenuLookLinux.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jRMenuLookLinuxActionPerformed(evt);
			}
		});

		jMenuLook.add(jRMenuLookLinux);

		jRMenuLookGTK.setText("Linux/GTK");
		jRMenuLookGTK.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jRMenuLookGTKActionPerformed(evt);
			}
		});

		jMenuLook.add(jRMenuLookGTK);

		jRMenuLookJava.setText("Java default (Metal)");
		jRMenuLookJava.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jRMenuLookJavaActionPerformed(evt);
			}
		});

		jMenuLook.add(jRMenuLookJava);

		jMenuBar.add(jMenuLook);

		jMenuHelp.setText("Help");

		Contents.setText("Contents");
		jMenuHelp.add(Contents);

		jMenuBar.add(jMenuHelp);

		setJMenuBar(jMenuBar);

		// pack sizes the frame from the preferred sizes set above: two 250-pixel columns give
		// about 500 by 350, plus the menu bar.
		pack();
	}

	// popup menu for right-click stuff
	private void jPopupAddActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The popup passes a null event. The button handlers never read it, so both routes behave
		// the same.
		jButtonAddActionPerformed(null);
	}

	private void jPopupCopyNewActionPerformed(java.awt.event.ActionEvent evt)
	{
		jButtonCopyToNewActionPerformed(null);
	}

	private void jPopupCopyActionPerformed(java.awt.event.ActionEvent evt)
	{
		jButtonCopyActionPerformed(null);
	}

	private void jPopupDeleteActionPerformed(java.awt.event.ActionEvent evt)
	{
		jButtonDeleteActionPerformed(null);
	}

	private void jTreeMousePressed(java.awt.event.MouseEvent evt)
	{
		// Only a plain right press opens the popup. getModifiers must equal BUTTON3_MASK exactly,
		// so a right press with Shift or Ctrl held does nothing.
		if(evt.getModifiers() == InputEvent.BUTTON3_MASK)
		{
			TreePath selPath = jTree.getPathForLocation(evt.getX(), evt.getY());
			// The row under the cursor is selected first. This runs jTreeValueChanged, which
			// updates selected before the switch below reads it. A press on empty space gives a
			// null path, clears the selection and shows no popup.
			jTree.setSelectionPath(selPath);

			if(selPath != null)
			{
				// Single items (1 to 4) get Delete and both copy entries, categories (11 to 44)
				// get Add and both copy entries, and a course gets Delete and Clone.
				// jTreeValueChanged ignores the root row, so pressing it leaves selected unchanged
				// and the previous row's entries appear.
				switch(selected)
				{
					// selected course
					case 0:
						// For a course, the Copy and Add entries are hidden. Clone runs
						// jButtonCopyToNewActionPerformed with selected 0, which copies every item
						// of the course into a new course.
						jPopupDelete.setVisible(true);
						jPopupDelete.setText("Delete this course");
						jPopupCopy.setVisible(false);
						jPopupCopyNew.setText("Clone this course");
						jPopupAdd.setVisible(false);
						break;

					// selected lecture
					case 1:
						jPopupDelete.setVisible(true);
						jPopupDelete.setText("Delete this lecture");
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy this lecture to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy this lecture to new course");
						jPopupAdd.setVisible(false);
						break;

					// selected task
					case 2:
						jPopupDelete.setVisible(true);
						jPopupDelete.setText("Delete this task");
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy this task to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy this task to new course");
						jPopupAdd.setVisible(false);
						break;

					// selected practice
					case 3:
						jPopupDelete.setVisible(true);
						jPopupDelete.setText("Delete this practice");
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy this practice to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy this practice to new course");
						jPopupAdd.setVisible(false);
						break;

					// selected project
					case 4:
						jPopupDelete.setVisible(true);
						jPopupDelete.setText("Delete this project");
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy this project to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy this project to new course");
						jPopupAdd.setVisible(false);
						break;

					// selected all lectures
					case 11:
						// A category has no Delete entry. Add creates one more lecture in the
						// current course through jButtonAddActionPerformed.
						jPopupDelete.setVisible(false);
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy all lectures to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy all lectures to new course");
						jPopupAdd.setVisible(true);
						jPopupAdd.setText("Add new lecture");
						break;

					// selected all tasks
					case 22:
						jPopupDelete.setVisible(false);
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy all tasks to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy all tasks to new course");
						jPopupAdd.setVisible(true);
						jPopupAdd.setText("Add new task");
						break;

					// selected all practices
					case 33:
						jPopupDelete.setVisible(false);
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy all practices to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy all practices to new course");
						jPopupAdd.setVisible(true);
						jPopupAdd.setText("Add new practice");
						break;

					// selected all projects
					case 44:
						jPopupDelete.setVisible(false);
						jPopupCopy.setVisible(true);
						jPopupCopy.setText("Copy all projects to...");
						jPopupCopyNew.setVisible(true);
						jPopupCopyNew.setText("Copy all projects to new course");
						jPopupAdd.setVisible(true);
						jPopupAdd.setText("Add new project");
						break;

					default:
						System.out.println("Error selecting item...");
						System.out.println("-> jTreeMousePressed");
						break;
				}

				// The popup opens at the press point, in the tree's coordinates.
				jPopup.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
	}

	private void jButtonCopyToNewActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Copies the selection into a course created under a new id: the whole course for 0, one
		// item for 1 to 4, or every item of one kind for 11 to 44. old_course keeps the source,
		// because course is switched to the new course.
		Course old_course = this.course;
		String newId = JOptionPane.showInputDialog("New course id: ");
		// Asks again until the id is unused in the tree. The block below runs only for a non-null
		// id, so nothing is created when the dialog returns null.
		while(tree.getCourse(newId) != null)
		{
			JOptionPane.showMessageDialog(this, "Course with ID " + newId + " already exists. Please type new ID.");
			newId = JOptionPane.showInputDialog("New id for course: ");
		}

		if(newId != null)
		{
			switch(selected)
			{
				case 0:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);

						// Each item is copied by id, title and body only. The new item is created
						// first, then it gets the title and body, then its label is rebuilt
						// because the label was formed from the title present at creation, and
						// only then is it saved.
						for(Lecture lecture : old_course.getLectures().getLectures())
						{
							Lecture lect = course.getLectures().newLecture(lecture.getId());
							lect.getDescription().setTitle(lecture.getDescription().getTitle());
							lect.getDescription().setBody(lecture.getDescription().getBody());
							lect.updateNameInTree();
							io.saveLecture(lect);
						}
						// The include file is written once, after all lectures of the new course
						// exist, so it lists every copy.
						io.saveLecturesInclude(course.getLectures());

						for(Task task : old_course.getTasks().getTasks())
						{
							// Tasks follow the same steps. newTask creates the empty XML file in
							// the new course's tasks directory before saveTask writes the task.
							Task tas = course.getTasks().newTask(task.getId());
							tas.getDescription().setTitle(task.getDescription().getTitle());
							tas.getDescription().setBody(task.getDescription().getBody());
							tas.updateNameInTree();
							io.saveTask(tas);
						}
						io.saveTasksInclude(course.getTasks());

						for(Practice practice : old_course.getPractices().getPractices())
						{
							Practice prac = course.getPractices().newPractice(practice.getId());
							prac.getDescription().setTitle(practice.getDescription().getTitle());
							prac.getDescription().setBody(practice.getDescription().getBody());
							prac.updateNameInTree();
							io.savePractice(prac);
						}
						io.savePracticesInclude(course.getPractices());

						for(Project project : old_course.getProjects().getProjects())
						{
							// newProject first creates the empty file in the new course's projects
							// directory. createNewFile throws IOException if that directory does
							// not exist, and the first catch reports it.
							Project proj = course.getProjects().newProject(project.getId());
							proj.getDescription().setTitle(project.getDescription().getTitle());
							proj.getDescription().setBody(project.getDescription().getBody());
							proj.updateNameInTree();
							io.saveProject(proj);
						}
						io.saveProjectsInclude(course.getProjects());

						// The whole tree is rebuilt because a course row was added. setRoot clears
						// the selection, which runs jTreeValueChanged with an empty selection.
						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						// getNextMatch searches from row 0 for the first visible row whose text
						// starts with the course label, ignoring case. It returns null when
						// nothing matches, and setSelectionPath(null) then selects nothing.
						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new lecture.");
						ex.printStackTrace();
					}
					catch(NullPointerException ex)
					{
						// A NullPointerException is only printed; every other failure gets a
						// dialog.
						ex.printStackTrace();
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex,
									                        JOptionPane.ERROR_MESSAGE);
						ex.printStackTrace();
					}

					break;

				case 1:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);

						// Only the current lecture is copied. It keeps its id, since the new
						// course is empty and no id can clash.
						Lecture lect = course.getLectures().newLecture(lecture.getId());
						lect.getDescription().setTitle(lecture.getDescription().getTitle());
						lect.getDescription().setBody(lecture.getDescription().getBody());
						lect.updateNameInTree();
						io.saveLecture(lect);
						io.saveLecturesInclude(course.getLectures());

						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new lecture.");
						ex.printStackTrace();
					}
					catch(NullPointerException ex)
					{
						ex.printStackTrace();
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex,
									                        JOptionPane.ERROR_MESSAGE);
						ex.printStackTrace();
					}

					break;

				case 2:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);
						
						// The single task keeps its id in the empty new course, and its title and
						// body are copied before the label is rebuilt.
						Task tas = course.getTasks().newTask(task.getId());
						tas.getDescription().setTitle(task.getDescription().getTitle());
						tas.getDescription().setBody(task.getDescription().getBody());
						tas.updateNameInTree();
						io.saveTask(tas);
						io.saveTasksInclude(course.getTasks());

						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new task.");
						ex.printStackTrace();
					}
					catch(NullPointerException ex)
					{
						ex.printStackTrace();
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the task " + ex, "Cannot save the task " + ex,
									                        JOptionPane.ERROR_MESSAGE);
						ex.printStackTrace();
					}

					break;

				case 3:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);

						// The single practice is copied the same way; savePracticesInclude then
						// lists it in the new course.
						Practice prac = course.getPractices().newPractice(practice.getId());
						prac.getDescription().setTitle(practice.getDescription().getTitle());
						prac.getDescription().setBody(practice.getDescription().getBody());
						prac.updateNameInTree();
						io.savePractice(prac);
						io.savePracticesInclude(course.getPractices());

						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new practice.");
						ex.printStackTrace();
					}
					catch(NullPointerException ex)
					{
						ex.printStackTrace();
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the practice " + ex, "Cannot save the practice " + ex,
									                        JOptionPane.ERROR_MESSAGE);
						ex.printStackTrace();
					}

					break;

				case 4:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);
						
						// The single project is copied the same way, with its file created in the
						// new course's projects directory.
						Project proj = course.getProjects().newProject(project.getId());
						proj.getDescription().setTitle(project.getDescription().getTitle());
						proj.getDescription().setBody(project.getDescription().getBody());
						proj.updateNameInTree();
						io.saveProject(proj);
						io.saveProjectsInclude(course.getProjects());

						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new project.");
						ex.printStackTrace();
					}
					catch(NullPointerException ex)
					{
						ex.printStackTrace();
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the project " + ex, "Cannot save the project " + ex,
									                        JOptionPane.ERROR_MESSAGE);
						ex.printStackTrace();
					}

					break;

				case 11:

					try
					{
						// Copies every lecture of the source course. This case and the three below
						// report failures in a dialog only, without printing the trace.
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);

						for(Lecture lecture : old_course.getLectures().getLectures())
						{
							Lecture lect = course.getLectures().newLecture(lecture.getId());
							lect.getDescription().setTitle(lecture.getDescription().getTitle());
							lect.getDescription().setBody(lecture.getDescription().getBody());
							lect.updateNameInTree();
							io.saveLecture(lect);
						}
						io.saveLecturesInclude(course.getLectures());
						
						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new lecture.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				case 22:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);

						// Every task of old_course is recreated in the new course under its own
						// id, then tasks.xml of the new course is written once.
						for(Task task : old_course.getTasks().getTasks())
						{
							Task tas = course.getTasks().newTask(task.getId());
							tas.getDescription().setTitle(task.getDescription().getTitle());
							tas.getDescription().setBody(task.getDescription().getBody());
							tas.updateNameInTree();
							io.saveTask(tas);
						}
						io.saveTasksInclude(course.getTasks());

						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new task.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the task " + ex, "Cannot save the task " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				case 33:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);

						for(Practice practice : old_course.getPractices().getPractices())
						{
							Practice prac = course.getPractices().newPractice(practice.getId());
							prac.getDescription().setTitle(practice.getDescription().getTitle());
							prac.getDescription().setBody(practice.getDescription().getBody());
							prac.updateNameInTree();
							io.savePractice(prac);
						}
						io.savePracticesInclude(course.getPractices());

						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new practice.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the practice " + ex, "Cannot save the practice " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				case 44:

					try
					{
						course = tree.newCourse(newId);
						course.updateNameInTree();
						io.saveCourse(course);
						
						// Every project of old_course is recreated under its own id; the include
						// file is written after the loop.
						for(Project project : old_course.getProjects().getProjects())
						{
							Project proj = course.getProjects().newProject(project.getId());
							proj.getDescription().setTitle(project.getDescription().getTitle());
							proj.getDescription().setBody(project.getDescription().getBody());
							proj.updateNameInTree();
							io.saveProject(proj);
						}
						io.saveProjectsInclude(course.getProjects());

						top = new DefaultMutableTreeNode(tree.getNameInTree());
						createNodes(top);

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						model.setRoot(top);

						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						System.out.println(path);
						jTree.setSelectionPath(path);
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new project.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the project " + ex, "Cannot save the project " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				default:
					System.out.println("Error selecting item for new item...");
					System.out.println("-> jButtonAddActionPerformed");
					break;
			}
		}
	}

	private void jButtonAddCopyActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Copies the selection into the course picked in the Copy dialog, which can be the current
		// course for single items. course is switched to the target, and old_course keeps the
		// source.
		Course old_course = this.course; 
		course = tree.getCourse((String)jComboBoxCourseCopy.getSelectedItem());

		switch(selected)
		{
			case 1:

				try
				{
					String newId = lecture.getId();
					// Keeps the source id unless the target already has an item with it. In that
					// case the user is asked again until a free id is entered.
					while(course.getLectures().getLecture(newId) != null)
					{
						JOptionPane.showMessageDialog(this, "Lecture with ID " + newId + " already exists. Please type new ID.");
						newId = JOptionPane.showInputDialog("New id for lecture: ");
					}

					Lecture lect = course.getLectures().newLecture(newId);
					lect.getDescription().setTitle(lecture.getDescription().getTitle());
					lect.getDescription().setBody(lecture.getDescription().getBody());
					lect.updateNameInTree();
					io.saveLecture(lect);
					io.saveLecturesInclude(course.getLectures());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					TreePath path;
					// For another course, the target row is found by its label. For the same
					// course, it lies two levels above the selected item row: item, then category,
					// then course.
					if(course.getId() != old_course.getId())
					{
						path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					}
					else
					{
						path = jTree.getSelectionPath().getParentPath().getParentPath();
					}
					// Category children sit at fixed indexes set by the order in addCoursesNodes:
					// 0 lectures, 1 tasks, 2 practices, 3 projects.
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 0));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
					// Selecting the category row runs jTreeValueChanged, which sets course to the
					// target and selected to the category code, 11 here.
					jTree.setSelectionPath(path);

					// The category's children are removed and rebuilt from the model, so the copy
					// appears in collection order. For the TreeMap-backed tasks and projects, that
					// is id order.
					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Lecture l : course.getLectures().getLectures())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(l.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new lecture.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			case 2:

				try
				{
					String newId = task.getId();
					while(course.getTasks().getTask(newId) != null)
					{
						JOptionPane.showMessageDialog(this, "Task with ID " + newId + " already exists. Please type new ID.");
						newId = JOptionPane.showInputDialog("New id for task: ");
					}

					Task tas = course.getTasks().newTask(newId);
					tas.getDescription().setTitle(task.getDescription().getTitle());
					tas.getDescription().setBody(task.getDescription().getBody());
					tas.updateNameInTree();
					io.saveTask(tas);
					io.saveTasksInclude(course.getTasks());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					TreePath path;
					if(course.getId() != old_course.getId())
					{
						path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					}
					else
					{
						path = jTree.getSelectionPath().getParentPath().getParentPath();
					}
					// Index 1 is the Tasks node under the course row. After this selection,
					// jTreeValueChanged sets selected to 22.
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 1));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
					jTree.setSelectionPath(path);

					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Task t : course.getTasks().getTasks())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(t.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new task.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the task " + ex, "Cannot save the task " + ex,
							JOptionPane.ERROR_MESSAGE);
				}

				break;

			case 3:

				try
				{
					String newId = practice.getId();
					while(course.getPractices().getPractice(newId) != null)
					{
						JOptionPane.showMessageDialog(this, "Practice with ID " + newId + " already exists. Please type new ID.");
						newId = JOptionPane.showInputDialog("New id for practice: ");
					}

					Practice prac = course.getPractices().newPractice(newId);
					prac.getDescription().setTitle(practice.getDescription().getTitle());
					prac.getDescription().setBody(practice.getDescription().getBody());
					prac.updateNameInTree();
					io.savePractice(prac);
					io.savePracticesInclude(course.getPractices());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					TreePath path;
					if(course.getId() != old_course.getId())
					{
						path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					}
					else
					{
						path = jTree.getSelectionPath().getParentPath().getParentPath();
					}
					// Index 2 is the Practices node, so selected becomes 33 once it is selected.
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 2));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
					jTree.setSelectionPath(path);
					
					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Practice p : course.getPractices().getPractices())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(p.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new practice.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the practice " + ex, "Cannot save the practice " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			case 4:

				try
				{
					String newId = project.getId();
					while(course.getProjects().getProject(newId) != null)
					{
						JOptionPane.showMessageDialog(this, "Project with ID " + newId + " already exists. Please type new ID.");
						newId = JOptionPane.showInputDialog("New id for project: ");
					}

					Project proj = course.getProjects().newProject(newId);
					proj.getDescription().setTitle(project.getDescription().getTitle());
					proj.getDescription().setBody(project.getDescription().getBody());
					proj.updateNameInTree();
					io.saveProject(proj);
					io.saveProjectsInclude(course.getProjects());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					TreePath path;
					if(course.getId() != old_course.getId())
					{
						path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					}
					else
					{
						path = jTree.getSelectionPath().getParentPath().getParentPath();
					}
					// Index 3 is the Projects node, so selected becomes 44 once it is selected.
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 3));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
					jTree.setSelectionPath(path);
					
					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Project p : course.getProjects().getProjects())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(p.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new project.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the project " + ex, "Cannot save the project " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			case 11:

				try
				{
					for(Lecture lecture : old_course.getLectures().getLectures())
					{
						// Each lecture is copied, saved and followed by a full rebuild of the
						// target's Lectures node. The include file is rewritten for every item, so
						// it is complete after the last one.
						String newId = lecture.getId();
						while(course.getLectures().getLecture(newId) != null)
						{
							JOptionPane.showMessageDialog(this, "Lecture with ID " + newId + " already exists. Please type new ID.");
							newId = JOptionPane.showInputDialog("New id for lecture: ");
						}

						Lecture lect = course.getLectures().newLecture(newId);
						lect.getDescription().setTitle(lecture.getDescription().getTitle());
						lect.getDescription().setBody(lecture.getDescription().getBody());
						lect.updateNameInTree();
						io.saveLecture(lect);
						io.saveLecturesInclude(course.getLectures());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						TreePath path;
						if(course.getId() != old_course.getId())
						{
							path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						}
						else
						{
							path = jTree.getSelectionPath().getParentPath().getParentPath();
						}
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 0));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
						jTree.setSelectionPath(path);

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Lecture l : course.getLectures().getLectures())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(l.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new lecture.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			case 22:

				try
				{
					for(Task task : old_course.getTasks().getTasks())
					{
						// Every task of the source course is copied in turn. A clashing id is
						// asked for again before newTask creates the file, and the Tasks node is
						// rebuilt after each copy.
						String newId = task.getId();
						while(course.getTasks().getTask(newId) != null)
						{
							JOptionPane.showMessageDialog(this, "Task with ID " + newId + " already exists. Please type new ID.");
							newId = JOptionPane.showInputDialog("New id for task: ");
						}
	
						Task tas = course.getTasks().newTask(newId);
						tas.getDescription().setTitle(task.getDescription().getTitle());
						tas.getDescription().setBody(task.getDescription().getBody());
						tas.updateNameInTree();
						io.saveTask(tas);
						io.saveTasksInclude(course.getTasks());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						TreePath path;
						if(course.getId() != old_course.getId())
						{
							path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						}
						else
						{
							path = jTree.getSelectionPath().getParentPath().getParentPath();
						}
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 1));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
						jTree.setSelectionPath(path);

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Task t : course.getTasks().getTasks())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(t.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new task.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the task " + ex, "Cannot save the task " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			case 33:

				try
				{
					for(Practice practice : old_course.getPractices().getPractices())
					{
						String newId = practice.getId();
						while(course.getPractices().getPractice(newId) != null)
						{
							JOptionPane.showMessageDialog(this, "Practice with ID " + newId + " already exists. Please type new ID.");
							newId = JOptionPane.showInputDialog("New id for practice: ");
						}
	
						Practice prac = course.getPractices().newPractice(newId);
						prac.getDescription().setTitle(practice.getDescription().getTitle());
						prac.getDescription().setBody(practice.getDescription().getBody());
						prac.updateNameInTree();
						io.savePractice(prac);
						io.savePracticesInclude(course.getPractices());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						TreePath path;
						if(course.getId() != old_course.getId())
						{
							path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						}
						else
						{
							path = jTree.getSelectionPath().getParentPath().getParentPath();
						}
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 2));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
						jTree.setSelectionPath(path);

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Practice l : course.getPractices().getPractices())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(l.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new practice.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the practice " + ex, "Cannot save the practice " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			case 44:

				try
				{
					for(Project project : old_course.getProjects().getProjects())
					{
						// Projects are copied one by one in id order, because getProjects iterates
						// the TreeMap.
						String newId = project.getId();
						while(course.getProjects().getProject(newId) != null)
						{
							JOptionPane.showMessageDialog(this, "Project with ID " + newId + " already exists. Please type new ID.");
							newId = JOptionPane.showInputDialog("New id for project: ");
						}
	
						Project proj = course.getProjects().newProject(newId);
						proj.getDescription().setTitle(project.getDescription().getTitle());
						proj.getDescription().setBody(project.getDescription().getBody());
						proj.updateNameInTree();
						io.saveProject(proj);
						io.saveProjectsInclude(course.getProjects());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						TreePath path;
						if(course.getId() != old_course.getId())
						{
							path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						}
						else
						{
							path = jTree.getSelectionPath().getParentPath().getParentPath();
						}
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 3));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
						jTree.setSelectionPath(path);

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Project p : course.getProjects().getProjects())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(p.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new project.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the project " + ex, "Cannot save the project " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			default:
				System.out.println("Error selecting item for new item...");
				System.out.println("-> jButtonAddActionPerformed");
				break;
		}

		// The dialog closes whatever the outcome, including after an error dialog.
		jFrameCopy.setVisible(false);
	}

	private void jButtonCancelCopyActionPerformed(java.awt.event.ActionEvent evt)
	{
		jFrameCopy.setVisible(false);
	}

	private void jButtonCopyActionPerformed(java.awt.event.ActionEvent evt)
	{
		// This first switch only sets the dialog title and label for the selected kind; the second
		// fills the course list.
		switch(selected)
		{
			case 1:
				jLabelCourseCopy.setText("Select course for lecture copy");
				jFrameCopy.setTitle("Select course for lecture copy");
				break;

			case 2:
				jFrameCopy.setTitle("Select course for task copy");
				jLabelCourseCopy.setText("Select course for task copy");
				break;

			case 3:
				jFrameCopy.setTitle("Select course for practice copy");
				jLabelCourseCopy.setText("Select course for practice copy");
				break;

			case 4:
				jFrameCopy.setTitle("Select course for project copy");
				jLabelCourseCopy.setText("Select course for project copy");
				break;

			case 11:
				jFrameCopy.setTitle("Select course for lecture copies");
				jLabelCourseCopy.setText("Select course for lecture copies");
				break;

			case 22:
				jFrameCopy.setTitle("Select course for task copies");
				jLabelCourseCopy.setText("Select course for lecture copies");
				break;

			case 33:
				jFrameCopy.setTitle("Select course for practice copies");
				jLabelCourseCopy.setText("Select course for lecture copies");
				break;

			case 44:
				jFrameCopy.setTitle("Select course for project copies");
				jLabelCourseCopy.setText("Select course for lecture copies");
				break;

			default:
				System.out.println("Error selecting item for new item...");
				System.out.println("-> jButtonCopyActionPerformed");
				break;
		}

		switch(selected)
		{
			case 1:
			case 2:
			case 3:
			case 4:
				// For a single item every course is offered. i tracks the combo index of each
				// added id, so the current course can be preselected.
				jFrameCopy.setVisible(true);
				jFrameCopy.setSize(250,120);
				jComboBoxCourseCopy.removeAllItems();

				int i = 0;
				for(Course c : tree.getCourses())
				{
					jComboBoxCourseCopy.addItem(c.getId());
					if(c.getId() == this.course.getId())
						jComboBoxCourseCopy.setSelectedIndex(i);
					i++;
				}
				break;

			case 11:
			case 22:
			case 33:
			case 44:
				// For a whole category the current course is left out, so the copies go to another
				// course, and the first listed course is selected by default.
				jFrameCopy.setVisible(true);
				jFrameCopy.setSize(250,120);
				jComboBoxCourseCopy.removeAllItems();

				for(Course c : tree.getCourses())
				{
					if(c.getId() != this.course.getId())
					{
						jComboBoxCourseCopy.addItem(c.getId());
					}
				}
				break;

			default:
				System.out.println("Error selecting item for new item...");
				System.out.println("-> jButtonCopyActionPerformed (part 2)");
				break;
		}
	}

	private void jRMenuLookDefaultActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Set System default L&F.
		try
		{
			// The new look is applied to this frame's component tree and the frame is repacked. A
			// failure, such as a Look & Feel class missing on this platform, is only printed, and
			// the mark below still moves to this item.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		jRMenuLookWindows.setSelected(false);
		jRMenuLookGTK.setSelected(false);
		jRMenuLookLinux.setSelected(false);
		jRMenuLookJava.setSelected(false);
		jRMenuLookDefault.setSelected(true);
		jRMenuLookCross.setSelected(false);
	}

	private void jRMenuLookLinuxActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Set the Motif L&F
		try
		{
			// Same steps with the Motif class named directly. That class sits in a JDK-internal
			// package, so on a JDK without it ClassNotFoundException is printed.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		jRMenuLookWindows.setSelected(false);
		jRMenuLookGTK.setSelected(false);
		jRMenuLookLinux.setSelected(true);
		jRMenuLookJava.setSelected(false);
		jRMenuLookDefault.setSelected(false);
		jRMenuLookCross.setSelected(false);
	}

	private void jRMenuLookGTKActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Set the GTK L&F
		try
		{
			// GTK follows the same pattern. Setting it can fail on platforms where that Look &
			// Feel is unsupported, and the failure is only printed.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		jRMenuLookWindows.setSelected(false);
		jRMenuLookGTK.setSelected(true);
		jRMenuLookLinux.setSelected(false);
		jRMenuLookJava.setSelected(false);
		jRMenuLookDefault.setSelected(false);
		jRMenuLookCross.setSelected(false);
	}

	private void jRMenuLookJavaActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Set the Metal (aka Java default) L&F.
		try
		{
			// Metal is named by class here, while the cross-platform handler asks UIManager for
			// its class name.
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		jRMenuLookWindows.setSelected(false);
		jRMenuLookGTK.setSelected(false);
		jRMenuLookLinux.setSelected(false);
		jRMenuLookJava.setSelected(true);
		jRMenuLookDefault.setSelected(false);
		jRMenuLookCross.setSelected(false);
	}

	private void jRMenuLookWindowsActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Set the Windows L&F.
		try
		{
			// The Windows Look & Feel class is loaded by name and can fail off Windows. Only the
			// printed trace shows that.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		jRMenuLookWindows.setSelected(true);
		jRMenuLookGTK.setSelected(false);
		jRMenuLookLinux.setSelected(false);
		jRMenuLookJava.setSelected(false);
		jRMenuLookDefault.setSelected(false);
		jRMenuLookCross.setSelected(false);
	}

	private void jRMenuLookCrossActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Set cross-platform Java L&F (also called "Metal")
		try
		{
			// The cross-platform class name comes from UIManager and is the one marked at
			// start-up.
			UIManager.setLookAndFeel(
				UIManager.getCrossPlatformLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// Mark the chosen L&F in the radio menu items
		jRMenuLookWindows.setSelected(false);
		jRMenuLookGTK.setSelected(false);
		jRMenuLookLinux.setSelected(false);
		jRMenuLookJava.setSelected(false);
		jRMenuLookDefault.setSelected(false);
		jRMenuLookCross.setSelected(true);
	}

	private void jMenuLookActionPerformed(java.awt.event.ActionEvent evt)
	{
	}

	private void miNewProjectActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Shows the New dialog for a project: the combo is filled with every course id and the
		// current course is preselected. selectedNew is set so that the Add button creates a
		// project.
		jFrameNew.setVisible(true);
		jFrameNew.setTitle("Add new project");
		jFrameNew.setSize(250,180);

		jLabelCourse.setText("Select course for new project:");
		jLabelNewId.setText("New project's ID:");
		jComboBoxCourse.removeAllItems();

		int i = 0;
		for(Course c : tree.getCourses())
		{
			jComboBoxCourse.addItem(c.getId());
			// this.course may be null, hence the check. Then no index is set, and the first course
			// added stays selected, since JComboBox selects its first item.
			if(this.course != null && c.getId() == this.course.getId())
				jComboBoxCourse.setSelectedIndex(i);
			i++;
		}

		// This stores the kind for jButtonAddNewActionPerformed. It is kept apart from selected,
		// which drives the edit panel, the popup and Save.
		selectedNew = 4;
	}

	private void miNewPracticeActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Practice version of the New dialog. It differs from the project version only in wording
		// and the selectedNew value.
		jFrameNew.setVisible(true);
		jFrameNew.setTitle("Add new practice");
		jFrameNew.setSize(250,180);

		jLabelCourse.setText("Select course for new practice:");	
		jLabelNewId.setText("New practice's ID:");
		jComboBoxCourse.removeAllItems();

		int i = 0;
		for(Course c : tree.getCourses())
		{
			jComboBoxCourse.addItem(c.getId());
			if(this.course != null && c.getId() == this.course.getId())
				jComboBoxCourse.setSelectedIndex(i);
			i++;
		}

		// This stores the practice kind for jButtonAddNewActionPerformed.
		selectedNew = 3;
	}

	private void miNewTaskActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Task version of the New dialog, with the same combo filling and preselection.
		jFrameNew.setVisible(true);
		jFrameNew.setTitle("Add new task");
		jFrameNew.setSize(250,180);

		jLabelCourse.setText("Select course for new task:");
		jLabelNewId.setText("New task's ID:");
		jComboBoxCourse.removeAllItems();

		int i = 0;
		for(Course c : tree.getCourses())
		{
			jComboBoxCourse.addItem(c.getId());
			if(this.course != null && c.getId() == this.course.getId())
				jComboBoxCourse.setSelectedIndex(i);
			i++;
		}

		// This stores the task kind for jButtonAddNewActionPerformed.
		selectedNew = 2;
	}

	private void jButtonAddNewActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Creates an item of the kind in selectedNew, in the course chosen in the New dialog. That
		// course also becomes the current course for later actions.
		String newId = jTextFieldNewId.getText();
		course = tree.getCourse((String)jComboBoxCourse.getSelectedItem());

		// An empty id keeps the dialog open and creates nothing; an id made only of spaces passes
		// this check.
		if("".equals(newId))
		{
			JOptionPane.showMessageDialog(this,"Please insert new lecture's ID!");
			jFrameNew.setVisible(true);
		}
		else
		{
			switch(selectedNew)
			{
				case 1:

					try
					{
						// The item is created first, then saveLecture writes it and
						// saveLecturesInclude writes the category listing. A failure in either
						// skips the tree refresh.
						Lecture lect = course.getLectures().newLecture(newId);
						io.saveLecture(lect);
						io.saveLecturesInclude(course.getLectures());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						// The course row is found by label from row 0. If no visible row matches,
						// path is null, the next line throws, and the catch below reports it.
						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						// Index 0 is the Lectures child; tasks use 1, practices 2 and projects 3.
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 0));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Lecture l : course.getLectures().getLectures())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(l.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new lecture.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				case 2:

					try
					{
						// newTask creates t.xml in the tasks directory, and then the task and
						// tasks.xml are saved.
						Task tas = course.getTasks().newTask(newId);
						io.saveTask(tas);
						io.saveTasksInclude(course.getTasks());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 1));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Task t : course.getTasks().getTasks())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(t.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new task.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the task " + ex, "Cannot save the task " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				case 3:

					try
					{
						Practice prac = course.getPractices().newPractice(newId);
						io.savePractice(prac);
						io.savePracticesInclude(course.getPractices());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 2));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Practice p : course.getPractices().getPractices())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(p.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new practice.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the practice " + ex, "Cannot save the practice " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				case 4:

					try
					{
						// newProject creates the empty file and registers the project, then
						// saveProject and saveProjectsInclude write it.
						Project proj = course.getProjects().newProject(newId);
						io.saveProject(proj);
						io.saveProjectsInclude(course.getProjects());

						DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
						TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
						path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 3));
						MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

						while(node.getChildCount() > 0)
						{
							model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
						}

						for(Project p : course.getProjects().getProjects())
						{
							MutableTreeNode newNode = new DefaultMutableTreeNode(p.getNameInTree());
							model.insertNodeInto(newNode, node, node.getChildCount());
						}
					}
					catch(IOException ex)
					{
						JOptionPane.showMessageDialog(this, "Can't create XML file for new task.");
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(this, "Cannot save the task " + ex, "Cannot save the task " + ex,
								                            JOptionPane.ERROR_MESSAGE);
					}

					break;

				default:
					break;
			}

			// The dialog is hidden after every kind, including after an error dialog.
			jFrameNew.setVisible(false);
		}
	}

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)
	{
		jFrameNew.setVisible(false);
	}

	private void miNewLectureActionPerformed(java.awt.event.ActionEvent evt)
	{
		jFrameNew.setVisible(true);
		jFrameNew.setTitle("Add new lecture");
		jFrameNew.setSize(250,180);

		jLabelCourse.setText("Select course for new lecture:");
		jLabelNewId.setText("New lecture's ID:");
		jComboBoxCourse.removeAllItems();

		int i = 0;
		for(Course c : tree.getCourses())
		{
			jComboBoxCourse.addItem(c.getId());
			if(this.course != null && c.getId() == this.course.getId())
				jComboBoxCourse.setSelectedIndex(i);
			i++;
		}

		// This stores the lecture kind for jButtonAddNewActionPerformed.
		selectedNew = 1;
	}

	private void miNewCourseActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Prompts for an id, creates and saves the course, then rebuilds the whole tree so the new
		// course row appears. The rebuild collapses all rows and clears the selection.
		String newId = JOptionPane.showInputDialog("New course id: ");

		try
		{
			Course c = tree.newCourse(newId);
			io.saveCourse(c);

			top = new DefaultMutableTreeNode(tree.getNameInTree());
			createNodes(top);

			DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
			model.setRoot(top);
		}
		catch(IOException ex)
		{
			JOptionPane.showMessageDialog(this, "Can't create main-info.xml file for course");
		}
		catch(NullPointerException ex)
		{
			ex.printStackTrace();
		}
		catch(Exception ex)
		{
			JOptionPane.showMessageDialog(this, "Cannot save the course " + ex, "Cannot save the course " + ex,
					                            JOptionPane.ERROR_MESSAGE);
		}
	}

	private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Adds an item of the selected kind to the current course: a single item and its category
		// both lead to one more item in that category. Case 0 adds a course instead.
		switch(selected)
		{
			// new course
			case 0:
				// newId is declared in this case, but its scope is the whole switch block, so the
				// later cases assign it before use.
				String newId = JOptionPane.showInputDialog("New course id: ");

				try
				{
					Course c = tree.newCourse(newId);
					io.saveCourse(c);

					top = new DefaultMutableTreeNode(tree.getNameInTree());
					createNodes(top);

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					model.setRoot(top);
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create main-info.xml file for course");
				}
				catch(NullPointerException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the course " + ex, "Cannot save the course " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			// new lecture
			case 1:
			case 11:
				newId = JOptionPane.showInputDialog("New lecture id: ");

				try
				{
					Lecture lect = course.getLectures().newLecture(newId);
					io.saveLecture(lect);
					io.saveLecturesInclude(course.getLectures());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					// The course row is found by name, as in jButtonAddNewActionPerformed, and its
					// category is the child at the fixed index (0 here, 1 to 3 below).
					TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 0));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Lecture l : course.getLectures().getLectures())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(l.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new lecture.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the lecture " + ex, "Cannot save the lecture " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			// new task
			case 2:
			case 22:
				newId = JOptionPane.showInputDialog("New task id: ");

				try
				{
					// The new task goes into the current course, and the Tasks child at index 1 is
					// refilled.
					Task tas = course.getTasks().newTask(newId);
					io.saveTask(tas);
					io.saveTasksInclude(course.getTasks());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 1));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Task t : course.getTasks().getTasks())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(t.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new task.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the task " + ex, "Cannot save the task " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			// new practice
			case 3:
			case 33:
				newId = JOptionPane.showInputDialog("New practice id: ");

				try
				{
					Practice prac = course.getPractices().newPractice(newId);
					io.savePractice(prac);
					io.savePracticesInclude(course.getPractices());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 2));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Practice p : course.getPractices().getPractices())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(p.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new practice.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the practice " + ex, "Cannot save the practice " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			// new project
			case 4:
			case 44:
				newId = JOptionPane.showInputDialog("New project id: ");

				try
				{
					// The new project goes into the current course, and the Projects child at
					// index 3 is refilled.
					Project proj = course.getProjects().newProject(newId);
					io.saveProject(proj);
					io.saveProjectsInclude(course.getProjects());

					DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
					TreePath path = jTree.getNextMatch(course.getNameInTree(), 0, Position.Bias.Forward);
					path = path.pathByAddingChild(model.getChild(path.getLastPathComponent(), 3));
					MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();

					while(node.getChildCount() > 0)
					{
						model.removeNodeFromParent((MutableTreeNode)node.getChildAt(0));
					}

					for(Project p : course.getProjects().getProjects())
					{
						MutableTreeNode newNode = new DefaultMutableTreeNode(p.getNameInTree());
						model.insertNodeInto(newNode, node, node.getChildCount());
					}
				}
				catch(IOException ex)
				{
					JOptionPane.showMessageDialog(this, "Can't create XML file for new project.");
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot save the project " + ex, "Cannot save the project " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			default:
				System.out.println("Error selecting item for new item...");
				System.out.println("-> jButtonAddActionPerformed");
				break;
		}
	}

	private void jTextField3ActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Enter in any field marks the panel as changed; the other two fields behave the same.
		jButtonSave.setEnabled(true);
		jButtonDiscard.setEnabled(true);
	}

	private void jTextField2ActionPerformed(java.awt.event.ActionEvent evt)
	{
		jButtonSave.setEnabled(true);
		jButtonDiscard.setEnabled(true);
	}

	private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt)
	{
		jButtonSave.setEnabled(true);
		jButtonDiscard.setEnabled(true);
	}

	private void jButtonDiscardActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Refills the fields from the current model object, which changes only on Save or Delete,
		// so edits made since then are dropped. For categories the hidden id field is left as it
		// is.
		switch(selected)
		{
			// course
			case 0:
				jTextField1.setText(course.getId());
				jTextField2.setText(course.getDescription().getTitle());
				jTextField3.setText(course.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// lecture
			case 1:
				jTextField1.setText(lecture.getId());
				jTextField2.setText(lecture.getDescription().getTitle());
				jTextField3.setText(lecture.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// task
			case 2:
				jTextField1.setText(task.getId());
				jTextField2.setText(task.getDescription().getTitle());
				jTextField3.setText(task.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// practice
			case 3:
				jTextField1.setText(practice.getId());
				jTextField2.setText(practice.getDescription().getTitle());
				jTextField3.setText(practice.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// project
			case 4:
				jTextField1.setText(project.getId());
				jTextField2.setText(project.getDescription().getTitle());
				jTextField3.setText(project.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// lectures
			case 11:
				jTextField2.setText(lectures.getDescription().getTitle());
				jTextField3.setText(lectures.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// tasks
			case 22:
				jTextField2.setText(tasks.getDescription().getTitle());
				jTextField3.setText(tasks.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// practices
			case 33:
				jTextField2.setText(practices.getDescription().getTitle());
				jTextField3.setText(practices.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			// projects
			case 44:
				jTextField2.setText(projects.getDescription().getTitle());
				jTextField3.setText(projects.getDescription().getBody());

				jButtonDiscard.setEnabled(false);
				break;

			default:
				System.out.println("Error selecting item to discard changes...");
				System.out.println("-> jButtonDiscardActionPerformed");
				break;
		}
	}

	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The selected row is the node whose label is replaced after an item saves successfully.
		TreePath path = this.jTree.getSelectionPath();
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();

		switch(selected)
		{
			// courses
			case 0:
				// The course directory is read before updateCourse changes the id. When the new id
				// differs from the backup, the old directory is renamed to the new id's directory.
				File oldFile = course.getDirectory(); 
				updateCourse(course);
				if(!course.getId().equals(backup.getId()))
				{
					oldFile.renameTo(course.getDirectory().getAbsoluteFile());
				}

				try
				{
					if(course != null)
					{
						io.saveCourse(course);
						JOptionPane.showMessageDialog(this,
								"Course " + course.getDescription().getTitle() + " was saved");
						// The backup now holds the saved values, so a later rename compares
						// against this id.
						backup = new ItemBackup(this.course.getId(), this.course.getDescription().getTitle(), this.course.getDescription().getBody());
						jButtonSave.setEnabled(false);
						System.out.println(course.getNameInTree());
						selectedNode.setUserObject(course.getNameInTree());
						jTree.revalidate();
						jTree.repaint();
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the course " + course + ex,
							"Cannot save the course " + course + ex,
							JOptionPane.ERROR_MESSAGE);
				}

				break;

			// lectures
			case 1:
				// The old path must be read before updateLecture changes the id. If the id
				// changed, the file at the old path is deleted before the save below, so renaming
				// l1 to l2 removes l1.xml.
				oldFile = lecture.getFile();
				updateLecture(lecture);
				if(!this.lecture.getId().equals(backup.getId()))
					oldFile.delete();

				try
				{
					if(lecture != null)
					{
						io.saveLecture(lecture);
						// the include file names the item under its id, which may have changed
						io.saveLecturesInclude(lecture.getLectures());
						JOptionPane.showMessageDialog(this,
								"Lecture " + lecture.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.lecture.getId(), this.lecture.getDescription().getTitle(), this.lecture.getDescription().getBody());
						jButtonSave.setEnabled(false);
						System.out.println(lecture.getNameInTree());
						// The row label is replaced in place, so the tree need not be rebuilt;
						// revalidate and repaint show the new label.
						selectedNode.setUserObject(this.lecture.getNameInTree());
						jTree.revalidate();
						jTree.repaint();
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the lecture " + lecture + ex,
							"Cannot save the lecture " + lecture + ex,
							JOptionPane.ERROR_MESSAGE);
				}
				
				break;

			// tasks
			case 2:
				// Same steps for a task. Since getFile derives from the id, renaming t1 to t2
				// deletes t1.xml in the tasks directory before saveTask runs.
				oldFile = task.getFile();
				updateTask(task);
				if(!this.task.getId().equals(backup.getId()))
					oldFile.delete();

				try
				{
					if(task != null)
					{
						io.saveTask(task);
						io.saveTasksInclude(task.getTasks());
						JOptionPane.showMessageDialog(this,
								"Task " + task.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.task.getId(), this.task.getDescription().getTitle(), this.task.getDescription().getBody());
						jButtonSave.setEnabled(false);
						System.out.println(task.getNameInTree());
						selectedNode.setUserObject(this.task.getNameInTree());
						jTree.revalidate();
						jTree.repaint();
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the task " + task + ex,
							"Cannot save the task " + task + ex,
							JOptionPane.ERROR_MESSAGE);
				}

				break;

			// practices
			case 3:
				oldFile = practice.getFile();
				updatePractice(practice);
				if(!this.practice.getId().equals(backup.getId()))
				{
					System.out.println("Changing file...");
					oldFile.delete();
				}

				try
				{
					if(practice != null)
					{
						io.savePractice(practice);
						io.savePracticesInclude(practice.getPractices());
						JOptionPane.showMessageDialog(this,
								"Practice " + practice.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.practice.getId(), this.practice.getDescription().getTitle(), this.practice.getDescription().getBody());
						jButtonSave.setEnabled(false);
						System.out.println(practice.getNameInTree());
						selectedNode.setUserObject(this.practice.getNameInTree());
						jTree.revalidate();
						jTree.repaint();
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the practice " + practice + ex,
							"Cannot save the practice " + practice + ex,
							JOptionPane.ERROR_MESSAGE);
				}
				
				break;

			// projects
			case 4:
				// Same for a project: with id p1 edited to p2, oldFile is projects/p1.xml and is
				// deleted because p2 differs from the backup id.
				oldFile = project.getFile();
				updateProject(project);
				if(!this.project.getId().equals(backup.getId()))
					oldFile.delete();
				
				try
				{
					if(project != null)
					{
						io.saveProject(project);
						io.saveProjectsInclude(project.getProjects());
						JOptionPane.showMessageDialog(this,
								"Project " + project.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.project.getId(), this.project.getDescription().getTitle(), this.project.getDescription().getBody());
						jButtonSave.setEnabled(false);
						System.out.println(project.getNameInTree());
						selectedNode.setUserObject(this.project.getNameInTree());
						jTree.revalidate();
						jTree.repaint();
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the project " + project + ex,
							"Cannot save the project " + project + ex,
							JOptionPane.ERROR_MESSAGE);
				}
				
				break;

			case 11:
				// A category save copies only the title and body into the group's Description,
				// then writes the info file and the include file. The backup keeps title and body
				// without an id.
				updateLectures(lectures);
				System.out.println(this.lectures.getDescription().getBody());
				try
				{
					if(lectures != null)
					{
						io.saveLecturesInfo(lectures);
						io.saveLecturesInclude(lectures);
						JOptionPane.showMessageDialog(this,
								"Lectures info-file " + this.lectures.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.lectures.getDescription().getTitle(), this.lectures.getDescription().getBody());
						jButtonSave.setEnabled(false);
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the lectures " + lectures + ex,
							"Cannot save the lectures " + lectures + ex,
							JOptionPane.ERROR_MESSAGE);
				}
				
				break;

			case 22:
				updateTasks(tasks);
				System.out.println(tasks.getDescription().getBody());
				try
				{
					if(tasks != null)
					{
						// Tasks write tasks-info.xml content and the tasks.xml listing, in that
						// order.
						io.saveTasksInfo(tasks);
						io.saveTasksInclude(tasks);
						JOptionPane.showMessageDialog(this,
								"Tasks info-file " + this.tasks.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.tasks.getDescription().getTitle(), this.tasks.getDescription().getBody());
						jButtonSave.setEnabled(false);
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the tasks " + tasks + ex,
							"Cannot save the tasks " + tasks + ex,
							JOptionPane.ERROR_MESSAGE);
				}
				
				break;

			case 33:
				updatePractices(practices);
				System.out.println(practices.getDescription().getBody());
				try
				{
					if(practices != null)
					{
						io.savePracticesInfo(practices);
						io.savePracticesInclude(practices);
						JOptionPane.showMessageDialog(this,
								"Practices info-file " + this.practices.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.practices.getDescription().getTitle(), this.practices.getDescription().getBody());
						jButtonSave.setEnabled(false);
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the practices " + practices + ex,
							"Cannot save the practices " + practices + ex,
							JOptionPane.ERROR_MESSAGE);
				}
				
				break;

			case 44:
				updateProjects(projects);
				System.out.println(projects.getDescription().getBody());
				try
				{
					if(projects != null)
					{
						io.saveProjectsInfo(projects);
						io.saveProjectsInclude(projects);
						JOptionPane.showMessageDialog(this,
								"Projects info-file " + this.projects.getDescription().getTitle() + " was saved");
						backup = new ItemBackup(this.projects.getDescription().getTitle(), this.projects.getDescription().getBody());
						jButtonSave.setEnabled(false);
					}
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this,
							"Cannot save the projects " + projects + ex,
							"Cannot save the projects " + projects + ex,
							JOptionPane.ERROR_MESSAGE);
				}
				
				break;

			default:
				System.out.println("Error selecting item to save...");
				System.out.println("-> jButtonSaveActionPerformed");
				break;
		}
	}

	private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Deletes the selected course or item after a Yes answer; category rows fall through to
		// default and nothing happens.
		switch(selected)
		{
			// course
			case 0:
				// Field edits are copied into the course before the question, so they stay in the
				// model even when the answer is No.
				updateCourse(course);

				try
				{
					if(course != null)
					{
						int n = JOptionPane.showConfirmDialog(this, "Really delete course " +
								course.getDescription().getTitle() + "?", "Course lecture?", JOptionPane.YES_NO_OPTION);
						if(n == JOptionPane.YES_OPTION)
						{
							// The course is removed from the tree and the whole display is
							// rebuilt, which clears the selection.
							tree.removeCourse(course);

							top = new DefaultMutableTreeNode(tree.getNameInTree());
							createNodes(top);

							DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
							model.setRoot(top);
						}
					}
				}
				catch(NullPointerException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot delete the lecture " + ex, "Cannot delete the lecture " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			// lecture
			case 1:
				updateLecture(lecture);

				try
				{
					if(lecture != null)
					{
						int n = JOptionPane.showConfirmDialog(this, "Really delete lecture " +
								lecture.getDescription().getTitle() + "?", "Delete lecture?", JOptionPane.YES_NO_OPTION);
						if(n == JOptionPane.YES_OPTION)
						{
							// The lecture leaves the model first, then the include file is
							// rewritten from the remaining lectures.
							course.getLectures().removeLecture(lecture);
							io.saveLecturesInclude(course.getLectures());

							DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
							// The item's row is the selected one.
							TreePath path = jTree.getSelectionPath();
							MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
							// The parent category row is selected before the node goes, so
							// jTreeValueChanged sees a valid row and switches selected to the
							// category code.
							this.jTree.setSelectionPath(path.getParentPath());
							model.removeNodeFromParent(node);
						}
					}
				}
				catch(NullPointerException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot delete the lecture " + ex, "Cannot delete the lecture " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			// task
			case 2:
				updateTask(task);

				try
				{
					if(task != null)
					{
						int n = JOptionPane.showConfirmDialog(this, "Really delete task " +
								task.getDescription().getTitle() + "?", "Delete task?", JOptionPane.YES_NO_OPTION);
						if(n == JOptionPane.YES_OPTION)
						{
							// removeTask deletes the task's file and its map entry, and then
							// tasks.xml is rewritten without it.
							course.getTasks().removeTask(task);
							io.saveTasksInclude(course.getTasks());

							DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
							TreePath path = jTree.getSelectionPath();
							MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
							this.jTree.setSelectionPath(path.getParentPath());
							model.removeNodeFromParent(node);
						}
					}
				}
				catch(NullPointerException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot delete the task " + ex, "Cannot delete the task " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}
				break;

			// practice
			case 3:
				updatePractice(practice);

				try
				{
					if(practice != null)
					{
						int n = JOptionPane.showConfirmDialog(this, "Really delete practice " +
								practice.getDescription().getTitle() + "?", "Delete practice?", JOptionPane.YES_NO_OPTION);
						if(n == JOptionPane.YES_OPTION)
						{
							course.getPractices().removePractice(practice);
							io.savePracticesInclude(course.getPractices());

							DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
							TreePath path = jTree.getSelectionPath();
							MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
							this.jTree.setSelectionPath(path.getParentPath());
							model.removeNodeFromParent(node);
						}
					}
				}
				catch(NullPointerException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot delete the practice " + ex, "Cannot delete the practice " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			// project
			case 4:
				updateProject(project);

				try
				{
					if(project != null)
					{
						int n = JOptionPane.showConfirmDialog(this, "Really delete project " +
								project.getDescription().getTitle() + "?", "Delete project?", JOptionPane.YES_NO_OPTION);
						if(n == JOptionPane.YES_OPTION)
						{
							// removeProject deletes the project file and its map entry before the
							// include file and the tree row are updated.
							course.getProjects().removeProject(project);
							io.saveProjectsInclude(course.getProjects());

							DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
							TreePath path = jTree.getSelectionPath();
							MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
							this.jTree.setSelectionPath(path.getParentPath());
							model.removeNodeFromParent(node);
						}
					}
				}
				catch(NullPointerException ex)
				{
					ex.printStackTrace();
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(this, "Cannot delete the project " + ex, "Cannot delete the project " + ex,
							                            JOptionPane.ERROR_MESSAGE);
				}

				break;

			default:
				break;
		}
	}

	private void formWindowGainedFocus(java.awt.event.WindowEvent evt)
	{
		setTitle(APP_TITLE + " - " + tree.getDirectory());
		repaint();
	}
	
	private void jTreeValueChanged(javax.swing.event.TreeSelectionEvent evt)
	{
		// This listener also runs when the selection becomes empty, for example after setRoot
		// replaces the tree or after a node is removed. Both blocks therefore check for a
		// selection with a parent row (the root row has none) before reading the path.
		if(jTree.getSelectionPath() != null && !jTree.isSelectionEmpty() && jTree.getSelectionPath().getParentPath() != null)
		{
			// First pass: the selected row is a course when its parent is the root, or an item
			// when its parent is a category row. Rows are matched to model objects by label text,
			// so labels must be unique within a level and equal to getNameInTree.
			TreePath path = jTree.getSelectionPath().getParentPath();
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)path.getLastPathComponent();
			String sParent = (String)parent.getUserObject();
	
			// selected course
			if(sParent == tree.getNameInTree())
			{
				// Course selected
				path = jTree.getSelectionPath();
				// Every course is compared with the row label. The matching course becomes current
				// and fills the fields, and the backup records its values for Save.
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)path.getLastPathComponent();
				String sChild = (String)child.getUserObject();
	
				for(Course c : tree.getCourses())
				{
					if(sChild.compareTo(c.getNameInTree()) == 0)
					{
						this.course = c;
						selected = 0;
	
						lblSelect.setVisible(false);
						jLabel1.setText("Course id:");
						jLabel1.setVisible(true);
						jTextField1.setText(c.getId());
						jTextField1.setVisible(true);
						jLabel2.setText("Course title:");
						jLabel2.setVisible(true);
						jTextField2.setText(c.getDescription().getTitle());
						jTextField2.setVisible(true);
						jLabel3.setText("Course body: ");
						jLabel3.setVisible(true);
						jTextField3.setText(c.getDescription().getBody());
						jTextField3.setVisible(true);
						jButtonSave.setVisible(true);
						jButtonDiscard.setVisible(true);
						backup = new ItemBackup(c.getId(), c.getDescription().getTitle(),
								c.getDescription().getBody());
						jButtonDelete.setVisible(true);
						jButtonDelete.setText("Delete this course");
						jButtonAdd.setVisible(true);
						jButtonAdd.setText("Add new course");
						jButtonCopy.setVisible(false);
						jButtonCopyToNew.setVisible(true);
						jButtonCopyToNew.setText("Clone this course");
					}
				}
			}
			else if(sParent == "Lectures")	// selected lecture
			{
				// For an item, the course row is two levels up. The category checks compare with
				// == against literals: the nodes were built from the same literals in the
				// addXNodes methods, and Java interns equal literals, so the references match.
				path = jTree.getSelectionPath().getParentPath().getParentPath();
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)path.getLastPathComponent();
				String sChild = (String)child.getUserObject();
				for(Course c : tree.getCourses())
				{
					if(sChild.compareTo(c.getNameInTree()) == 0)
					{
						course = c;
					}
				}

				path = jTree.getSelectionPath();
				child = (DefaultMutableTreeNode)path.getLastPathComponent();
				sChild = (String)child.getUserObject();
				// With rows c1 (T), Lectures and l1 (Intro), course c1 is found first and then
				// lecture l1. selected becomes 1, and the fields show l1, Intro and its body.
				for(Lecture l : course.getLectures().getLectures())
				{
					if(sChild.compareTo(l.getNameInTree()) == 0)
					{
						this.lecture = l;
						selected = 1;

						lblSelect.setVisible(false);
						jLabel1.setText("Lecture id:");
						jLabel1.setVisible(true);
						jTextField1.setText(l.getId());
						jTextField1.setVisible(true);
						jLabel2.setText("Lecture title:");
						jLabel2.setVisible(true);
						jTextField2.setText(l.getDescription().getTitle());
						jTextField2.setVisible(true);
						jLabel3.setText("Lecture body: ");
						jLabel3.setVisible(true);
						jTextField3.setText(l.getDescription().getBody());
						jTextField3.setVisible(true);
						jButtonSave.setVisible(true);
						jButtonDiscard.setVisible(true);
						backup = new ItemBackup(l.getId(), l.getDescription().getTitle(),
								l.getDescription().getBody());
						jButtonDelete.setVisible(true);
						jButtonDelete.setText("Delete this lecture");
						jButtonAdd.setVisible(true);
						jButtonAdd.setText("Add new lecture");
						jButtonCopy.setVisible(true);
						jButtonCopy.setText("Copy this lecture to...");
						jButtonCopyToNew.setVisible(true);
						jButtonCopyToNew.setText("Copy this lecture to new course");
					}
				}
				
			}
			else if(sParent == "Tasks")		// selected task
			{
				path = jTree.getSelectionPath().getParentPath().getParentPath();
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)path.getLastPathComponent();
				String sChild = (String)child.getUserObject();
				for(Course c : tree.getCourses())
				{
					if(sChild.compareTo(c.getNameInTree()) == 0)
					{
						course = c;
					}
				}

				path = jTree.getSelectionPath();
				child = (DefaultMutableTreeNode)path.getLastPathComponent();
				sChild = (String)child.getUserObject();
				// The task is searched only among the tasks of the course found two levels up, so
				// equal labels in other courses do not interfere.
				for(Task t : course.getTasks().getTasks())
				{
					if(sChild.compareTo(t.getNameInTree()) == 0)
					{
						this.task = t;
						selected = 2;

						lblSelect.setVisible(false);
						jLabel1.setText("Task id:");
						jLabel1.setVisible(true);
						jTextField1.setText(t.getId());
						jTextField1.setVisible(true);
						jLabel2.setText("Task title:");
						jLabel2.setVisible(true);
						jTextField2.setText(t.getDescription().getTitle());
						jTextField2.setVisible(true);
						jLabel3.setText("Task body: ");
						jLabel3.setVisible(true);
						jTextField3.setText(t.getDescription().getBody());
						jTextField3.setVisible(true);
						jButtonSave.setVisible(true);
						jButtonDiscard.setVisible(true);
						backup = new ItemBackup(t.getId(), t.getDescription().getTitle(),
								t.getDescription().getBody());
						jButtonDelete.setVisible(true);
						jButtonDelete.setText("Delete this task");
						jButtonAdd.setVisible(true);
						jButtonAdd.setText("Add new task");
						jButtonCopy.setVisible(true);
						jButtonCopy.setText("Copy this task to...");
						jButtonCopyToNew.setVisible(true);
						jButtonCopyToNew.setText("Copy this task to new course");
					}
				}
				
			}
			else if(sParent == "Practices")		// selected practice
			{
				path = jTree.getSelectionPath().getParentPath().getParentPath();
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)path.getLastPathComponent();
				String sChild = (String)child.getUserObject();
				for(Course c : tree.getCourses())
				{
					if(sChild.compareTo(c.getNameInTree()) == 0)
					{
						course = c;
					}
				}

				path = jTree.getSelectionPath();
				child = (DefaultMutableTreeNode)path.getLastPathComponent();
				sChild = (String)child.getUserObject();
				for(Practice p : course.getPractices().getPractices())
				{
					if(sChild.compareTo(p.getNameInTree()) == 0)
					{
						this.practice = p;
						selected = 3;

						lblSelect.setVisible(false);
						jLabel1.setText("Practice id:");
						jLabel1.setVisible(true);
						jTextField1.setText(p.getId());
						jTextField1.setVisible(true);
						jLabel2.setText("Practice title:");
						jLabel2.setVisible(true);
						jTextField2.setText(p.getDescription().getTitle());
						jTextField2.setVisible(true);
						jLabel3.setText("Practice body: ");
						jLabel3.setVisible(true);
						jTextField3.setText(p.getDescription().getBody());
						jTextField3.setVisible(true);
						jButtonSave.setVisible(true);
						jButtonDiscard.setVisible(true);
						backup = new ItemBackup(p.getId(), p.getDescription().getTitle(),
								p.getDescription().getBody());
						jButtonDelete.setVisible(true);
						jButtonDelete.setText("Delete this practice");
						jButtonAdd.setVisible(true);
						jButtonAdd.setText("Add new practice");
						jButtonCopy.setVisible(true);
						jButtonCopy.setText("Copy this practice to...");
						jButtonCopyToNew.setVisible(true);
						jButtonCopyToNew.setText("Copy this practice to new course");
					}
				}
				
			}
			else if(sParent == "Projects")		// selected project
			{
				path = jTree.getSelectionPath().getParentPath().getParentPath();
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)path.getLastPathComponent();
				String sChild = (String)child.getUserObject();
				for(Course c : tree.getCourses())
				{
					if(sChild.compareTo(c.getNameInTree()) == 0)
					{
						course = c;
					}
				}

				path = jTree.getSelectionPath();
				child = (DefaultMutableTreeNode)path.getLastPathComponent();
				sChild = (String)child.getUserObject();
				for(Project p : course.getProjects().getProjects())
				{
					if(sChild.compareTo(p.getNameInTree()) == 0)
					{
						this.project = p;
						selected = 4;

						lblSelect.setVisible(false);
						jLabel1.setText("Project id:");
						jLabel1.setVisible(true);
						jTextField1.setText(p.getId());
						jTextField1.setVisible(true);
						jLabel2.setText("Project title:");
						jLabel2.setVisible(true);
						jTextField2.setText(p.getDescription().getTitle());
						jTextField2.setVisible(true);
						jLabel3.setText("Project body: ");
						jLabel3.setVisible(true);
						jTextField3.setText(p.getDescription().getBody());
						jTextField3.setVisible(true);
						jButtonSave.setVisible(true);
						jButtonDiscard.setVisible(true);
						backup = new ItemBackup(p.getId(), p.getDescription().getTitle(),
								p.getDescription().getBody());
						jButtonDelete.setVisible(true);
						jButtonDelete.setText("Delete this project");
						jButtonAdd.setVisible(true);
						jButtonAdd.setText("Add new project");
						jButtonCopy.setVisible(true);
						jButtonCopy.setText("Copy this project to...");
						jButtonCopyToNew.setVisible(true);
						jButtonCopyToNew.setText("Copy this project to new course");
					}
				}
				
			}
		}

		// Second pass: the selected row is a category when its label is one of the four category
		// names, and its parent is then the course. For course and item rows no branch below
		// matches, so the first pass's result stands.
		if(jTree.getSelectionPath() != null && !jTree.isSelectionEmpty() && jTree.getSelectionPath().getParentPath() != null)
		{
			TreePath path = jTree.getSelectionPath().getParentPath();
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)path.getLastPathComponent();
			String sChild = (String)child.getUserObject();
			// The course lookup runs for every row. Only a course label matches, so for item rows
			// course keeps the value found above.
			for(Course c : tree.getCourses())
			{
				if(sChild.compareTo(c.getNameInTree()) == 0)
				{
					course = c;
				}
			}

			path = jTree.getSelectionPath();	// course is also a parent now
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)path.getLastPathComponent();
			String sParent = (String)parent.getUserObject();
			
			if(sParent == "Lectures")
			{
				Lectures ls = course.getLectures();
				this.lectures = ls;
				selected = 11;

				lblSelect.setVisible(false);
				jLabel1.setText("Lectures for course " + this.course.getId() + ":");
				jLabel1.setVisible(true);
				// The id field is hidden for categories, since only the group's title and body are
				// edited.
				jTextField1.setVisible(false);
				jLabel2.setText("Lectures (info) title:");
				jLabel2.setVisible(true);
				jTextField2.setText(ls.getDescription().getTitle());
				jTextField2.setVisible(true);
				jLabel3.setText("Lectures (info) body: ");
				jLabel3.setVisible(true);
				jTextField3.setText(ls.getDescription().getBody());
				jTextField3.setVisible(true);
				jButtonSave.setVisible(true);
				jButtonDiscard.setVisible(true);
				backup = new ItemBackup(ls.getDescription().getTitle(),
						ls.getDescription().getBody());
				jButtonDelete.setVisible(false);
				jButtonAdd.setVisible(true);
				jButtonAdd.setText("Add new lecture");
				jButtonCopy.setVisible(true);
				jButtonCopy.setText("Copy all lectures to...");
				jButtonCopyToNew.setVisible(true);
				jButtonCopyToNew.setText("Copy all lectures to new course");
			}
			else if(sParent == "Tasks")
			{
				// The Tasks group of the parent course becomes current, with selected 22 and a
				// backup of its description.
				Tasks ts = course.getTasks();
				this.tasks = ts;
				selected = 22;

				lblSelect.setVisible(false);
				jLabel1.setText("Tasks for course " + this.course.getId() + ":");
				jLabel1.setVisible(true);
				jTextField1.setVisible(false);
				jLabel2.setText("Tasks (info) title:");
				jLabel2.setVisible(true);
				jTextField2.setText(ts.getDescription().getTitle());
				jTextField2.setVisible(true);
				jLabel3.setText("Tasks (info) body: ");
				jLabel3.setVisible(true);
				jTextField3.setText(ts.getDescription().getBody());
				jTextField3.setVisible(true);
				jButtonSave.setVisible(true);
				jButtonDiscard.setVisible(true);
				backup = new ItemBackup(ts.getDescription().getTitle(),
						ts.getDescription().getBody());
				jButtonDelete.setVisible(false);
				jButtonAdd.setVisible(true);
				jButtonAdd.setText("Add new task");
				jButtonCopy.setVisible(true);
				jButtonCopy.setText("Copy all tasks to...");
				jButtonCopyToNew.setVisible(true);
				jButtonCopyToNew.setText("Copy all tasks to new course");
			}
			else if(sParent == "Practices")
			{
				Practices ps = course.getPractices();
				this.practices = ps;
				selected = 33;

				lblSelect.setVisible(false);
				jLabel1.setText("Practices for course " + this.course.getId() + ":");
				jLabel1.setVisible(true);
				jTextField1.setVisible(false);
				jLabel2.setText("Practices (info) title:");
				jLabel2.setVisible(true);
				jTextField2.setText(ps.getDescription().getTitle());
				jTextField2.setVisible(true);
				jLabel3.setText("Practices (info) body: ");
				jLabel3.setVisible(true);
				jTextField3.setText(ps.getDescription().getBody());
				jTextField3.setVisible(true);
				jButtonSave.setVisible(true);
				jButtonDiscard.setVisible(true);
				backup = new ItemBackup(ps.getDescription().getTitle(),
						ps.getDescription().getBody());
				jButtonDelete.setVisible(false);
				jButtonAdd.setVisible(true);
				jButtonAdd.setText("Add new practice");
				jButtonCopy.setVisible(true);
				jButtonCopy.setText("Copy all practices to...");
				jButtonCopyToNew.setVisible(true);
				jButtonCopyToNew.setText("Copy all practices to new course");
			}
			else if(sParent == "Projects")
			{
				Projects ps = course.getProjects();
				this.projects = ps;
				selected = 44;

				lblSelect.setVisible(false);
				jLabel1.setText("Projects for course " + this.course.getId() + ":");
				jLabel1.setVisible(true);
				jTextField1.setVisible(false);
				jLabel2.setText("Projects (info) title:");
				jLabel2.setVisible(true);
				jTextField2.setText(ps.getDescription().getTitle());
				jTextField2.setVisible(true);
				jLabel3.setText("Projects (info) body: ");
				jLabel3.setVisible(true);
				jTextField3.setText(ps.getDescription().getBody());
				jTextField3.setVisible(true);
				jButtonSave.setVisible(true);
				jButtonDiscard.setVisible(true);
				backup = new ItemBackup(ps.getDescription().getTitle(),
						ps.getDescription().getBody());
				jButtonDelete.setVisible(false);
				jButtonAdd.setVisible(true);
				jButtonAdd.setText("Add new project");
				jButtonCopy.setVisible(true);
				jButtonCopy.setText("Copy all projects to...");
				jButtonCopyToNew.setVisible(true);
				jButtonCopyToNew.setText("Copy all projects to new course");
			}
		}
	}

	private void createNodes(DefaultMutableTreeNode top)
	{
		// treeCourses ends up as top itself, the node addCoursesNodes returns.
		treeCourses = addCoursesNodes(top);
	}

	/**
	 * Add courses to JTree
	 * @param top root node
	 * @return Node with courses
	 */
	private DefaultMutableTreeNode addCoursesNodes(DefaultMutableTreeNode top)
    {
		// Each course row is labelled with the id plus the title in parentheses, the form
		// jTreeValueChanged compares with getNameInTree. The four add calls fix the category
		// order, Lectures 0, Tasks 1, Practices 2, Projects 3, which the add and copy handlers
		// index into.
		for(Course c : tree.getCourses())
		{
			DefaultMutableTreeNode treeC =
				new DefaultMutableTreeNode(c.getId() + " (" + c.getDescription().getTitle() + ")");
			top.add(treeC);
			addLecturesNodes(treeC, c);
			addTasksNodes(treeC, c);
			addPracticesNodes(treeC, c);
			addProjectsNodes(treeC, c);
		}

		return top;
    }

	/**
	 * Add lectures of a course to JTree
	 * @param treeC node of a course
	 * @param c course to add lectures from
	 * @return Node with lectures of a course
	 */
	private DefaultMutableTreeNode addLecturesNodes(DefaultMutableTreeNode treeC, Course c)
	{
		// For a null course no node is made, and the returned field still holds the node built for
		// the previous course.
		if(c != null)
		{
			// Recreated for each course, so it ends up holding only the last course's lecture
			// nodes.
			this.lecturesInTree = new ArrayList<DefaultMutableTreeNode>();
			treeLectures = new DefaultMutableTreeNode("Lectures");
			treeC.add(treeLectures);
			for(Lecture l : c.getLectures().getLectures())
			{
				// Item rows take the stored label, which Save replaces on the node when the id or
				// title changes.
				DefaultMutableTreeNode treeL = new DefaultMutableTreeNode(l.getNameInTree());
				treeLectures.add(treeL);
				lecturesInTree.add(treeL);
			}
		}

		return treeLectures;
	}

	/**
	 * Add tasks of a course to JTree
	 * @param treeC node of a course
	 * @param c course to add tasks from
	 * @return Node with tasks of a course
	 */
	private DefaultMutableTreeNode addTasksNodes(DefaultMutableTreeNode treeC, Course c)
	{
		if(c != null)
		{
			// The Tasks row comes second under the course, and its children follow the TreeMap's
			// id order.
			treeTasks = new DefaultMutableTreeNode("Tasks");
			treeC.add(treeTasks);
			for(Task t : c.getTasks().getTasks())
			{
				DefaultMutableTreeNode treeT = new DefaultMutableTreeNode(t.getNameInTree());
				treeTasks.add(treeT);
			}
		}

		return treeTasks;
	}

	/**
	 * Add practices of a course to JTree
	 * @param treeC node of a course
	 * @param c course to add practices from
	 * @return Node with practices of a course
	 */
	private DefaultMutableTreeNode addPracticesNodes(DefaultMutableTreeNode treeC, Course c)
	{
		if(c != null)
		{
			treePractices = new DefaultMutableTreeNode("Practices");
			treeC.add(treePractices);
			for(Practice p : c.getPractices().getPractices())
			{
				DefaultMutableTreeNode treeP = new DefaultMutableTreeNode(p.getNameInTree());
				treePractices.add(treeP);
			}
		}

		return treePractices;
	}

	/**
	 * Add projects of a course to JTree
	 * @param treeC node of a course
	 * @param c course to add projects from
	 * @return Node with projects of a course
	 */
	private DefaultMutableTreeNode addProjectsNodes(DefaultMutableTreeNode treeC, Course c)
	{
		if(c != null)
		{
			// The Projects row comes last, at index 3, with projects in id order.
			treeProjects = new DefaultMutableTreeNode("Projects");
			treeC.add(treeProjects);
			for(Project p : c.getProjects().getProjects())
			{
				DefaultMutableTreeNode treeT = new DefaultMutableTreeNode(p.getNameInTree());
				treeProjects.add(treeT);
			}
		}

		return treeProjects;
	}

	private void miSelectCourseActionPerformed(java.awt.event.ActionEvent evt)
	{
		try
		{
			// A chosen directory becomes root and changeTree loads it, while a cancelled chooser
			// changes nothing. Errors from changeTree reach the dialog below.
			File dir = selectDir();
			if(dir != null)
			{
				root = dir.getAbsolutePath();
				String treeId = dir.getAbsolutePath();
				changeTree(treeId);
				System.out.println(tree);
				repaint();
			}
		}
		catch(NullPointerException ex)
		{
			ex.printStackTrace();
		}
		catch(Exception ex)
		{
			JOptionPane.showMessageDialog(this, "Cannot select the tree: " + ex, "Cannot select the tree", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void miExitActionPerformed(java.awt.event.ActionEvent evt)
	{
		try
		{
			// Only Yes ends the program, and nothing is saved at that point.
			int n = JOptionPane.showConfirmDialog(this, "Do you really want to exit?", "Really exit?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(n == JOptionPane.YES_OPTION)
			{
				System.exit(0);
			}
		}
		catch(Exception ex)
		{
			JOptionPane.showMessageDialog(this, "Cannot save the tree: " + ex, "Cannot save the tree", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Selects a directory for processing.
	 * @return File object corresponding to the selected directory.
	 */
	protected File selectDir()
	{
		// The chooser starts in root when it exists and accepts directories only. It returns null
		// unless the user approves.
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Select the course tree");
		File testDir = new File(this.root);
		if(testDir.exists())
		{
			chooser.setCurrentDirectory(testDir);
		}
		
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int retval = chooser.showDialog(this, null);

		if(retval == JFileChooser.APPROVE_OPTION)
		{
			return chooser.getSelectedFile();
		}
		return null;
	}

	protected void changeTree(String id) throws MalformedURLException, DocumentException
	{
		// Loads the directory, takes the tree's current course and lecture, and rebuilds the
		// displayed tree. Load exceptions go to the caller before anything on screen changes.
		tree = io.loadCourseTree(id);
		this.course = tree.getCurrentCourse();
		this.lecture = tree.getCurrentLecture();
		// the nodes of the new tree replace the old ones
		top = new DefaultMutableTreeNode(tree.getNameInTree());
		createNodes(top);
		DefaultTreeModel model = (DefaultTreeModel)jTree.getModel();
		model.setRoot(top);
		setTitle(APP_TITLE + " - " + tree.getDirectory());
		repaint();
		JOptionPane.showMessageDialog(this, "Selected tree " + tree.getDirectory());
	}

	/**
	 * Updates local course from fields in GUI.
	 * @param c course to be updated.
	 */
	protected void updateCourse(Course c)
	{
		// Copies the three fields into the course and rebuilds its label from the new id and
		// title. The item versions below do the same; the group versions copy only the title and
		// body.
		c.setId(this.jTextField1.getText());
		c.getDescription().setTitle(this.jTextField2.getText());
		c.getDescription().setBody(this.jTextField3.getText());
		c.updateNameInTree();
	}

	/**
	 * Updates local lecture from fields in GUI.
	 * @param l lecture to be updated.
	 */
	protected void updateLecture(Lecture l)
	{
		l.setId(this.jTextField1.getText());
		l.getDescription().setTitle(this.jTextField2.getText());
		l.getDescription().setBody(this.jTextField3.getText());
		l.updateNameInTree();
	}

	/**
	 * Updates all local lectures from description in GUI.
	 * @param l lectures to be updated.
	 */
	protected void updateLectures(Lectures l)
	{
		// The id field is hidden for groups, so only jTextField2 and jTextField3 are read.
		l.getDescription().setTitle(this.jTextField2.getText());
		l.getDescription().setBody(this.jTextField3.getText());
	}

	/**
	 * Updates local task from fields in GUI.
	 * @param t task to be updated.
	 */
	protected void updateTask(Task t)
	{
		// The label is rebuilt after the id and title change, so the Save handler can put it on
		// the tree node.
		t.setId(this.jTextField1.getText());
		t.getDescription().setTitle(this.jTextField2.getText());
		t.getDescription().setBody(this.jTextField3.getText());
		t.updateNameInTree();
	}

	/**
	 * Updates all local tasks from description in GUI.
	 * @param t tasks to be updated.
	 */
	protected void updateTasks(Tasks t)
	{
		t.getDescription().setTitle(this.jTextField2.getText());
		t.getDescription().setBody(this.jTextField3.getText());
	}

	/**
	 * Updates local practice from fields in GUI.
	 * @param p practice to be updated.
	 */
	protected void updatePractice(Practice p)
	{
		p.setId(this.jTextField1.getText());
		p.getDescription().setTitle(this.jTextField2.getText());
		p.getDescription().setBody(this.jTextField3.getText());
		p.updateNameInTree();
	}

	/**
	 * Updates all local practices from description in GUI.
	 * @param p practices to be updated.
	 */
	protected void updatePractices(Practices p)
	{
		p.getDescription().setTitle(this.jTextField2.getText());
		p.getDescription().setBody(this.jTextField3.getText());
	}

	/**
	 * Updates local project from fields in GUI.
	 * @param p project to be updated.
	 */
	protected void updateProject(Project p)
	{
		p.setId(this.jTextField1.getText());
		p.getDescription().setTitle(this.jTextField2.getText());
		p.getDescription().setBody(this.jTextField3.getText());
		p.updateNameInTree();
	}

	/**
	 * Updates all local projects from description in GUI.
	 * @param p projects to be updated.
	 */
	protected void updateProjects(Projects p)
	{
		p.getDescription().setTitle(this.jTextField2.getText());
		p.getDescription().setBody(this.jTextField3.getText());
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[])
	{
		// The window is created and shown on the event dispatch thread, as Swing requires.
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				new AuthorGUI().setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify
	private javax.swing.JMenuItem Contents;
	/**
	 * Component fields, each assigned in initComponents.
	 */
	private javax.swing.JButton jButtonAdd;
	private javax.swing.JButton jButtonAddCopy;
	private javax.swing.JButton jButtonAddNew;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonCancelCopy;
	private javax.swing.JButton jButtonCopy;
	private javax.swing.JButton jButtonCopyToNew;
	private javax.swing.JButton jButtonDelete;
	private javax.swing.JButton jButtonDiscard;
	private javax.swing.JButton jButtonSave;
	private javax.swing.JComboBox jComboBoxCourse;
	private javax.swing.JComboBox jComboBoxCourseCopy;
	private javax.swing.JFrame jFrameCopy;
	private javax.swing.JFrame jFrameNew;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabelCourse;
	private javax.swing.JLabel jLabelCourseCopy;
	private javax.swing.JLabel jLabelNewId;
	private javax.swing.JMenuBar jMenuBar;
	private javax.swing.JMenu jMenuFile;
	private javax.swing.JMenu jMenuHelp;
	private javax.swing.JMenu jMenuLook;
	private javax.swing.JMenu jMenuNew;
	private javax.swing.JPanel jPanel;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPopupMenu jPopup;
	private javax.swing.JMenuItem jPopupAdd;
	private javax.swing.JMenuItem jPopupCopy;
	private javax.swing.JMenuItem jPopupCopyNew;
	private javax.swing.JMenuItem jPopupDelete;
	private javax.swing.JRadioButtonMenuItem jRMenuLookCross;
	private javax.swing.JRadioButtonMenuItem jRMenuLookDefault;
	private javax.swing.JRadioButtonMenuItem jRMenuLookGTK;
	private javax.swing.JRadioButtonMenuItem jRMenuLookJava;
	private javax.swing.JRadioButtonMenuItem jRMenuLookLinux;
	private javax.swing.JRadioButtonMenuItem jRMenuLookWindows;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JSeparator jSeparator;
	private javax.swing.JTextField jTextField1;
	private javax.swing.JTextField jTextField2;
	private javax.swing.JTextField jTextField3;
	private javax.swing.JTextField jTextFieldNewId;
	private javax.swing.JTree jTree;
	private javax.swing.JLabel lblSelect;
	private javax.swing.JMenuItem miExit;
	private javax.swing.JMenuItem miBuild;
	private javax.swing.JMenuItem miNewCourse;
	private javax.swing.JMenuItem miNewLecture;
	private javax.swing.JMenuItem miNewPractice;
	private javax.swing.JMenuItem miNewProject;
	private javax.swing.JMenuItem miNewTask;
	private javax.swing.JMenuItem miSaveCourse;
	private javax.swing.JMenuItem miSelectCourse;
	// End of variables declaration
}
