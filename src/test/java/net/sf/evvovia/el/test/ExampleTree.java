/*
 * Copies example/vyuka-test, relative to the working directory, into a new temporary folder and
 * returns the copy, so each test can change files freely.
 */
package net.sf.evvovia.el.test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Kopie prikladoveho stromu kurzu (example/vyuka-test) v docasnem adresari, pro kazdy test zvlast.
 */
public class ExampleTree {

	public static File copy() throws IOException {
		Path from = Paths.get("example", "vyuka-test");
		Path to = Files.createTempDirectory("el-author").resolve("vyuka-test");
		try (Stream<Path> paths = Files.walk(from)) {
			// Files.walk yields each directory before its contents, starting with from itself;
			// relativize then gives an empty path, so the first copy creates the target folder.
			for (Path p : (Iterable<Path>) paths::iterator) {
				Files.copy(p, to.resolve(from.relativize(p).toString()));
			}
		}
		return to.toFile();
	}
}
