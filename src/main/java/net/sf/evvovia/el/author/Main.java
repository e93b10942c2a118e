package net.sf.evvovia.el.author;

import java.io.IOException;

import net.sf.evvovia.el.author.io.AuthorIO;

import org.dom4j.DocumentException;

/**
 * Testovaci trida.
 */
public class Main {

	private static final String[] aspectNames = {
		"tasks", "lectures", "practices", "projects"};
	
	
	// TODO podivat se a uklidit
	public static void main(String[] args) throws DocumentException, IOException {
		AuthorIO io = new AuthorIO();
		// The path is the first argument, or the fixed default. Unless it holds a course pb138,
		// that variable is null and newLecture throws a NullPointerException.
		String root = args.length > 0 ? args[0] : "/home/author/tomp/vyuka-test";
		CourseTree tree = io.loadCourseTree(root);
		
		Course pb138 = tree.getCourse("pb138");
		
		Lecture last = pb138.getLectures().newLecture("last");
		last.getDescription().setTitle("Title of the last lecture");
		last.getDescription().setBody("Body of the last lecture");
		io.saveLecture(last);
		
		// A fresh load from the same directory shows whether the saved lecture is found again.
		CourseTree tree2 = io.loadCourseTree(root);
		Lecture last2 = tree2.getCourse("pb138").getLectures().getLecture("last");
		System.out.println(tree2.getCurrentLecture());
		System.out.println(last2);
	}

}
