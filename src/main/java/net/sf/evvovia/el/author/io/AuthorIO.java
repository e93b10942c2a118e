/*
 * Reads and writes a course tree as XML files using dom4j. Loading works downward: the tree's
 * course directories are listed, and each course reads its own info file. It then lists and parses
 * every lecture, task, practice and project file, and finally reads the four section info files,
 * putting each parsed title and body into the matching Description. Saving builds a fresh document
 * for each object through the shared static factory and hands it to write, which pretty-prints it
 * over the target file. Include documents list a section's info file, navigation.xml and one
 * xi:include per item, and the class keeps no per-instance state.
 */
package net.sf.evvovia.el.author.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Iterator;

import net.sf.evvovia.el.author.Course;
import net.sf.evvovia.el.author.CourseTree;
import net.sf.evvovia.el.author.Lecture;
import net.sf.evvovia.el.author.Lectures;
import net.sf.evvovia.el.author.Practice;
import net.sf.evvovia.el.author.Practices;
import net.sf.evvovia.el.author.Project;
import net.sf.evvovia.el.author.Projects;
import net.sf.evvovia.el.author.Task;
import net.sf.evvovia.el.author.Tasks;
import net.sf.evvovia.el.author.description.Description;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Writes and reads course tree data.
 *
 */
public class AuthorIO {
  /* XML DOM4J FACTORY */
  
  private static final DocumentFactory factory = DocumentFactory.getInstance();
  
  /* COURSE TREE I/O */
  
  public CourseTree loadCourseTree(String id) throws MalformedURLException, DocumentException {
    // The id is used directly as a path, so a relative id resolves against the working directory.
    // Any parse error from a course or item file propagates, and the caller never receives the
    // partly filled tree.
    CourseTree tree = new CourseTree(new File(id)); 
    this.loadCourses(tree);
    return tree;
  }
  
  /**
   * Only the build properties are written here; course, section and item files are written by
   * saveCourses, saveCourse and the per-item save methods, none of which this method calls.
   */
  public void saveCourseTree(CourseTree tree) throws MalformedURLException, DocumentException {
    tree.writeBuildProperties();
  }
  
  /* COURSES I/O */
  
  public void loadCourses(CourseTree tree) throws MalformedURLException, DocumentException {
    // Every subdirectory except one named system (in any case) or one starting with a dot becomes
    // a course. The first file that fails to parse stops the loop, and earlier courses stay in the
    // tree.
    String[] courseIds = listCourseIds(tree);
    for ( int i = 0; i < courseIds.length; i++ ) {
      this.loadCourse(tree,courseIds[i]);
    }
  }
  
  public void saveCourses(CourseTree tree) throws UnsupportedEncodingException, DocumentException, IOException {
    // Writes each course's info, section info and include files in the order the tree's collection
    // yields them; an I/O failure stops the loop and leaves later courses unwritten.
    Iterator<Course> i = tree.getCourses().iterator();
    while ( i.hasNext() ) {
      this.saveCourse(i.next());
    }
  }
  
  /* COURSE I/O */
  
  public Course loadCourse(CourseTree tree, String id) throws MalformedURLException, DocumentException {
    Course course = new Course(tree,id);
    SAXReader xmlReader = new SAXReader(); 
    // The info file is parsed before the course joins the tree, so a missing or malformed file
    // throws DocumentException and no course is added.
    Document doc = xmlReader.read(course.getInfoFile()); 
    Description desc = course.getDescription();
    // elementText returns null when the root has no child of that name, so a file without a title
    // or body leaves null in the description.
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    course.updateNameInTree();
    // The course joins the tree before its children load. If a later item or section info file
    // fails to parse, the course stays in the tree with whatever was read up to that point.
    tree.addCourse(course);
    // Items are loaded from their directories before the section info files. All four info files
    // must exist and parse, or loading stops at that section.
    this.loadLectures(course);
    this.loadTasks(course);
    this.loadPractices(course);
    this.loadProjects(course);
    this.loadLecturesInfo(course);
    this.loadTasksInfo(course);
    this.loadPracticesInfo(course);
    this.loadProjectsInfo(course);
    return course;
  }
 
  public void saveCourse(Course course) throws UnsupportedEncodingException, DocumentException, IOException {
    // Builds a section root carrying the course id, with title and body children, which is the
    // shape loadCourse reads back.
    Document doc = factory.createDocument();
    Element root = factory.createElement("section");
    root.addAttribute("id",course.getId());
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(course.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(course.getDescription().getBody());
    root.add(title);
    root.add(body);
    // The course info file is written before the section files, so a later failure leaves it
    // updated while some section files keep their old content. Per section, only the info and
    // include files are written; item files come from saveLecture, saveTask, savePractice and
    // saveProject.
    write(doc,course.getInfoFile());
    this.saveLecturesInfo(course.getLectures());
    this.saveLecturesInclude(course.getLectures());
    this.saveTasksInfo(course.getTasks());
    this.saveTasksInclude(course.getTasks());
    this.savePracticesInfo(course.getPractices());
    this.savePracticesInclude(course.getPractices());
    this.saveProjectsInfo(course.getProjects());
    this.saveProjectsInclude(course.getProjects());
  }
  
  /* LECTURES I/O */

  public void loadLectures(Course course) throws MalformedURLException, DocumentException {
    // Ids come from the .xml files in the lectures directory; a missing directory yields no ids
    // and so no lectures.
    String[] lectureIds = listLectureIds(course.getLectures());
    for ( int i = 0; i < lectureIds.length; i++ ) {
      this.loadLecture(course,lectureIds[i]);
    }
  }
  
  public void saveLectures(Course course) throws UnsupportedEncodingException, DocumentException, IOException {
    // Writes one file per lecture in the collection's iteration order; the first failure stops the
    // rest.
    Iterator<Lecture> i = course.getLectures().getLectures().iterator();
    while ( i.hasNext() ) {
      this.saveLecture(i.next());
    }
  }
  
  /* LECTURE I/O */
  
  public Lecture loadLecture(Course course, String id) throws MalformedURLException, DocumentException {
    Lectures lectures = course.getLectures();
    // The lecture is built against the course's own Lectures so that getFile can locate it. It is
    // added to that collection only after its file parses, so a bad file leaves no half-read
    // entry.
    Lecture lecture = new Lecture(lectures,id);
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(lecture.getFile()); 
    Description desc = lecture.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    lecture.updateNameInTree();
    lectures.addLecture(lecture);
    return lecture;
  }
 
  public void saveLecture(Lecture lecture) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    // The root is named lecture and carries the id, unlike the section info files, whose root has
    // no id attribute.
    Element root = factory.createElement("lecture");
    root.addAttribute("id",lecture.getId());
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(lecture.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(lecture.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,lecture.getFile());
  }
  
  /* LECTURES-INFO I/O */
  
  public Lectures loadLecturesInfo(Course course) throws MalformedURLException, DocumentException {
    // Fills the Description of the course's existing Lectures object in place and returns that
    // same object.
    Lectures lectures = course.getLectures();
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(lectures.getInfoFile()); 
    Description desc = lectures.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    return lectures;
  }
 
  public void saveLecturesInfo(Lectures lectures) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    // No id attribute is written; only title and body are kept, which is all loadLecturesInfo
    // reads back.
    Element root = factory.createElement("section");
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(lectures.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(lectures.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,lectures.getInfoFile());
  }
  
  /* LECTURES INCLUDE I/O */
  
  public void saveLecturesInclude(Lectures lectures) throws UnsupportedEncodingException, DocumentException, IOException {
    // The xi prefix is bound to this namespace URI and declared on the root, so each xi:include
    // element added below shares that declaration.
    Namespace ns = new Namespace("xi","http://evvovia.sf.net/ns/axi/1.0");
    Document doc = factory.createDocument();
    Element root = factory.createElement("article");
    root.addAttribute("lang","cs");
    root.add(ns);
    doc.add(root);
    Element title = factory.createElement("title");
    // addText appends to the newly created, empty title element, so here it has the same effect as
    // setText.
    title.addText(lectures.getDescription().getTitle());
    root.add(title);    
    // The first two includes are fixed: the section's info file, then navigation.xml. Item
    // includes follow in the collection's iteration order.
    Element include = factory.createElement("xi:include");
    include.addAttribute("href","lectures-info.xml");
    root.add(include);
    Element include2 = factory.createElement("xi:include");
    include2.addAttribute("href","navigation.xml");
    root.add(include2);    
    Iterator<Lecture> i = lectures.getLectures().iterator();
    while ( i.hasNext() ) {
      Lecture l = i.next();
      Element include3 = factory.createElement("xi:include");
      // Each href is relative. A lecture with id intro gives lectures/intro.xml, and intro.xml is
      // the name listLectureIds strips back to the id intro.
      include3.addAttribute("href","lectures" + "/" + l.getId() + ".xml");
      root.add(include3);
    }
    // The include list is rebuilt from the collection on every save, so items removed from the
    // collection drop out of the document.
    write(doc,lectures.getFile());
  }
   
  /* TASKS-INFO I/O */
  
  public Tasks loadTasksInfo(Course course) throws MalformedURLException, DocumentException {
    // Fills and returns the course's existing Tasks object; a missing or malformed tasks info file
    // throws DocumentException, and loadCourse then stops.
    Tasks tasks = course.getTasks();
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(tasks.getInfoFile()); 
    Description desc = tasks.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    return tasks;
  }
 
  public void saveTasksInfo(Tasks tasks) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    Element root = factory.createElement("section");
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(tasks.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(tasks.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,tasks.getInfoFile());
  }
  
  /* TASKS INCLUDE I/O */
  
  public void saveTasksInclude(Tasks tasks) throws UnsupportedEncodingException, DocumentException, IOException {
    // Same layout as the lectures include document: tasks-info.xml, navigation.xml, then one
    // tasks/<id>.xml include per task.
    Namespace ns = new Namespace("xi","http://evvovia.sf.net/ns/axi/1.0");
    Document doc = factory.createDocument();
    Element root = factory.createElement("article");
    root.addAttribute("lang","cs");
    root.add(ns);
    doc.add(root);
    Element title = factory.createElement("title");
    title.addText(tasks.getDescription().getTitle());
    root.add(title);    
    Element include = factory.createElement("xi:include");
    include.addAttribute("href","tasks-info.xml");
    root.add(include);
    Element include2 = factory.createElement("xi:include");
    include2.addAttribute("href","navigation.xml");
    root.add(include2);    
    Iterator<Task> i = tasks.getTasks().iterator();
    while ( i.hasNext() ) {
      Task t = i.next();
      Element include3 = factory.createElement("xi:include");
      // A task with id t1 gives the href tasks/t1.xml.
      include3.addAttribute("href","tasks" + "/" + t.getId() + ".xml");
      root.add(include3);
    }
    write(doc,tasks.getFile());
  }
   
  /* PRACTICES-INFO I/O */
  
  public Practices loadPracticesInfo(Course course) throws MalformedURLException, DocumentException {
    // Fills and returns the course's existing Practices object; a parse failure here ends
    // loadCourse before the projects info is read.
    Practices practices = course.getPractices();
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(practices.getInfoFile()); 
    Description desc = practices.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    return practices;
  }
 
  public void savePracticesInfo(Practices practices) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    Element root = factory.createElement("section");
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(practices.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(practices.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,practices.getInfoFile());
  }
  
  /* PRACTICES INCLUDE I/O */
  
  public void savePracticesInclude(Practices practices) throws UnsupportedEncodingException, DocumentException, IOException {
    // Same layout as the other include documents, pointing at practices-info.xml, navigation.xml
    // and each practices/<id>.xml.
    Namespace ns = new Namespace("xi","http://evvovia.sf.net/ns/axi/1.0");
    Document doc = factory.createDocument();
    Element root = factory.createElement("article");
    root.addAttribute("lang","cs");
    root.add(ns);
    doc.add(root);
    Element title = factory.createElement("title");
    title.addText(practices.getDescription().getTitle());
    root.add(title);    
    Element include = factory.createElement("xi:include");
    include.addAttribute("href","practices-info.xml");
    root.add(include);
    Element include2 = factory.createElement("xi:include");
    include2.addAttribute("href","navigation.xml");
    root.add(include2);    
    Iterator<Practice> i = practices.getPractices().iterator();
    while ( i.hasNext() ) {
      Practice p = i.next();
      Element include3 = factory.createElement("xi:include");
      include3.addAttribute("href","practices" + "/" + p.getId() + ".xml");
      root.add(include3);
    }
    write(doc,practices.getFile());
  }
   
  /* PROJECTS-INFO I/O */
  
  public Projects loadProjectsInfo(Course course) throws MalformedURLException, DocumentException {
    // Fills and returns the course's existing Projects object; this is the last file loadCourse
    // reads.
    Projects projects = course.getProjects();
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(projects.getInfoFile()); 
    Description desc = projects.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    return projects;
  }
 
  public void saveProjectsInfo(Projects projects) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    Element root = factory.createElement("section");
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(projects.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(projects.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,projects.getInfoFile());
  }
  
  /* PROJECTS INCLUDE I/O */
  
  public void saveProjectsInclude(Projects projects) throws UnsupportedEncodingException, DocumentException, IOException {
    // Same layout as the other include documents, pointing at projects-info.xml, navigation.xml
    // and each projects/<id>.xml.
    Namespace ns = new Namespace("xi","http://evvovia.sf.net/ns/axi/1.0");
    Document doc = factory.createDocument();
    Element root = factory.createElement("article");
    root.addAttribute("lang","cs");
    root.add(ns);
    doc.add(root);
    Element title = factory.createElement("title");
    title.addText(projects.getDescription().getTitle());
    root.add(title);    
    Element include = factory.createElement("xi:include");
    include.addAttribute("href","projects-info.xml");
    root.add(include);
    Element include2 = factory.createElement("xi:include");
    include2.addAttribute("href","navigation.xml");
    root.add(include2);    
    Iterator<Project> i = projects.getProjects().iterator();
    while ( i.hasNext() ) {
      Project p = i.next();
      Element include3 = factory.createElement("xi:include");
      include3.addAttribute("href","projects" + "/" + p.getId() + ".xml");
      root.add(include3);
    }
    write(doc,projects.getFile());
  }

  /* TASK I/O */
  
  public Task loadTask(Course course, String id) throws MalformedURLException, DocumentException {
    Tasks tasks = course.getTasks();
    // Follows loadLecture: the task is added to the course's Tasks only after its file parses.
    Task task = new Task(tasks,id);
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(task.getFile()); 
    Description desc = task.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    task.updateNameInTree();
    tasks.addTask(task);
    return task;
  }

  public void loadTasks(Course course) throws MalformedURLException, DocumentException {
    // Task ids come from the .xml files in the tasks directory; a missing directory loads nothing.
    String[] taskIds = listTaskIds(course.getTasks());
    for ( int i = 0; i < taskIds.length; i++ ) {
      this.loadTask(course,taskIds[i]);
    }
  }
  
  public void saveTask(Task t) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    // The root is named task and carries the id; title and body mirror what loadTask reads.
    Element root = factory.createElement("task");
    root.addAttribute("id",t.getId());
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(t.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(t.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,t.getFile());
  }

  /* PRACTICE I/O */
  
  public Practice loadPractice(Course course, String id) throws MalformedURLException, DocumentException {
    Practices practices = course.getPractices();
    // The practice is added to the course's Practices only after its file parses.
    Practice practice = new Practice(practices,id);
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(practice.getFile()); 
    Description desc = practice.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    practice.updateNameInTree();
    practices.addPractice(practice);
    return practice;
  }

  public void loadPractices(Course course) throws MalformedURLException, DocumentException {
    // Practice ids come from the .xml files in the practices directory; a missing directory loads
    // nothing.
    String[] practiceIds = listPracticeIds(course.getPractices());
    for ( int i = 0; i < practiceIds.length; i++ ) {
      this.loadPractice(course,practiceIds[i]);
    }
  }
  
  public void savePractice(Practice t) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    // The root is named practice; the output otherwise matches the task and project item files.
    Element root = factory.createElement("practice");
    root.addAttribute("id",t.getId());
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(t.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(t.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,t.getFile());
  }

  /* PROJECT I/O */
  
  public Project loadProject(Course course, String id) throws MalformedURLException, DocumentException {
    Projects projects = course.getProjects();
    // The project is added to the course's Projects only after its file parses.
    Project project = new Project(projects,id);
    SAXReader xmlReader = new SAXReader(); 
    Document doc = xmlReader.read(project.getFile()); 
    Description desc = project.getDescription();
    desc.setTitle(doc.getRootElement().elementText("title"));
    desc.setBody(doc.getRootElement().elementText("body"));
    project.updateNameInTree();
    projects.addProject(project);
    return project;
  }

  public void loadProjects(Course course) throws MalformedURLException, DocumentException {
    // Project ids come from the .xml files in the projects directory; a missing directory loads
    // nothing.
    String[] projectsIds = listProjectIds(course.getProjects());
    for ( int i = 0; i < projectsIds.length; i++ ) {
      this.loadProject(course,projectsIds[i]);
    }
  }
  
  public void saveProject(Project t) throws UnsupportedEncodingException, DocumentException, IOException {
    Document doc = factory.createDocument();
    // The root is named project and carries the id; title and body mirror what loadProject reads.
    Element root = factory.createElement("project");
    root.addAttribute("id",t.getId());
    doc.add(root);
    Element title = factory.createElement("title");
    title.setText(t.getDescription().getTitle());
    Element body = factory.createElement("body");
    body.setText(t.getDescription().getBody());
    root.add(title);
    root.add(body);
    write(doc,t.getFile());
  }

  /* FILE I/O */
  
  /**
   * Lists course tree course IDs.
   * @param tree
   * @return Array of IDs obtained by listing first-level subdirectories ignoring names starting with "." and "SYSTEM".
   */
  protected String[] listCourseIds(CourseTree tree) {
    // Only the tree directory's direct children are examined; nested directories are not scanned.
    File treeDir = tree.getDirectory();
    File[] courseDirs = treeDir.listFiles(new FileFilter() {
      public boolean accept(File f) {
        // The name is compared to system ignoring case, so SYSTEM and System are skipped too, as
        // is any name starting with a dot. Plain files are never courses.
        if ( f.isDirectory() && !f.getName().equalsIgnoreCase("system") && !f.getName().startsWith(".") ) {
          return true;
        }
        else {
          return false;
        }
      }
    });
    // listFiles returns null when the path is not a directory or cannot be read. This becomes an
    // empty array, so loadCourses loads nothing instead of failing.
    if ( courseDirs == null ) {
      courseDirs = new File[0];
    }
    // Ids follow the order listFiles returns, which Java does not guarantee, so course load order
    // can differ between systems.
    String[] ids = new String[courseDirs.length];
    for ( int i = 0; i < courseDirs.length; i++ ) {
      ids[i] = courseDirs[i].getName();
    }
    return ids;
  }

  /**
   * Lists course lectures IDs.
   * @param lectures
   * @return Array of IDs obtained by listing all .xml files of the lectures directory and stripping the last four characters (the extension) of each name.
   */
  protected String[] listLectureIds(Lectures lectures) {
    File lecturesDir = lectures.getDirectory();
    // The filter accepts only .xml files, so subdirectories and other files (a version-control
    // folder, a backup copy) are not taken for items.
    File[] lectureFiles = lecturesDir.listFiles(new FileFilter() {
      public boolean accept(File f) {
        // endsWith is case-sensitive, so a file named NOTES.XML is not picked up.
        return f.isFile() && f.getName().endsWith(".xml");
      }
    });
    // A missing lectures directory gives null here and therefore no ids, not an error.
    if ( lectureFiles == null ) {
      lectureFiles = new File[0];
    }
    // Cutting four characters is safe because each accepted name ends with .xml; a file named just
    // .xml would yield an empty id.
    String[] ids = new String[lectureFiles.length];
    for ( int i = 0; i < lectureFiles.length; i++ ) {
      String name = lectureFiles[i].getName();
      // The ".xml" extension is dropped, so "intro.xml" becomes "intro".
      ids[i] = name.substring(0,name.length() - 4);
    }
    return ids;
  }

  /**
   * Lists course tasks IDs.
   * @param tasks
   * @return Array of IDs obtained by listing all .xml files of the tasks directory and stripping the last four characters (the extension) of each name.
   */
  protected String[] listTaskIds(Tasks tasks) {
    File tasksDir = tasks.getDirectory();
    File[] taskFiles = tasksDir.listFiles(new FileFilter() {
      public boolean accept(File f) {
        // Only regular files ending in lowercase .xml count as tasks; subdirectories are skipped.
        return f.isFile() && f.getName().endsWith(".xml");
      }
    });
    // A missing or unreadable tasks directory yields no ids.
    if ( taskFiles == null ) {
      taskFiles = new File[0];
    }
    String[] ids = new String[taskFiles.length];
    for ( int i = 0; i < taskFiles.length; i++ ) {
      String name = taskFiles[i].getName();
      // Drops the four-character .xml suffix, so t1.xml becomes t1.
      ids[i] = name.substring(0,name.length() - 4);
    }
    return ids;
  }
  
  /**
   * Lists course practices IDs.
   * @param practices
   * @return Array of IDs obtained by listing all .xml files of the practices directory and stripping the last four characters (the extension) of each name.
   */
  protected String[] listPracticeIds(Practices practices) {
    File practicesDir = practices.getDirectory();
    File[] practiceFiles = practicesDir.listFiles(new FileFilter() {
      public boolean accept(File f) {
        // Only regular files ending in lowercase .xml count as practices.
        return f.isFile() && f.getName().endsWith(".xml");
      }
    });
    // A missing or unreadable practices directory yields no ids.
    if ( practiceFiles == null ) {
      practiceFiles = new File[0];
    }
    String[] ids = new String[practiceFiles.length];
    for ( int i = 0; i < practiceFiles.length; i++ ) {
      String name = practiceFiles[i].getName();
      // Drops the .xml suffix, so p1.xml becomes p1.
      ids[i] = name.substring(0,name.length() - 4);
    }
    return ids;
  }
  
 /**
   * Lists course projects IDs.
   * @param projects
   * @return Array of IDs obtained by listing all .xml files of the projects directory and stripping the last four characters (the extension) of each name.
   */
  protected String[] listProjectIds(Projects projects) {
    File projectsDir = projects.getDirectory();
    File[] projectFiles = projectsDir.listFiles(new FileFilter() {
      public boolean accept(File f) {
        // Only regular files ending in lowercase .xml count as projects.
        return f.isFile() && f.getName().endsWith(".xml");
      }
    });
    // A missing or unreadable projects directory yields no ids.
    if ( projectFiles == null ) {
      projectFiles = new File[0];
    }
    String[] ids = new String[projectFiles.length];
    for ( int i = 0; i < projectFiles.length; i++ ) {
      String name = projectFiles[i].getName();
      // Drops the .xml suffix, so a file named alpha.xml gives the id alpha.
      ids[i] = name.substring(0,name.length() - 4);
    }
    return ids;
  }
  
  public void write(Document doc, File f) throws DocumentException, UnsupportedEncodingException, IOException {
    // dom4j's pretty-print format indents output and trims text, so leading and trailing
    // whitespace in a title or body is not preserved on save.
    OutputFormat outformat = OutputFormat.createPrettyPrint(); 
    // FileOutputStream creates or truncates the file. If it throws, nothing has been opened and
    // the try block is never reached.
    XMLWriter writer = new XMLWriter(new FileOutputStream(f), outformat); 
    try {
      writer.write(doc);
      writer.flush();
    }
    finally {
      // close runs even when writing fails, so the writer is released, but the file may already be
      // truncated or only partly written.
      writer.close();
    }
  }

 }
