/*
 * Keeps the title and body of a course item's description as two mutable strings, both set by the
 * constructor and each replaceable by its setter.
 */
package net.sf.evvovia.el.author.description;

/**
 * Popis polozky kurzu: titulek a telo.
 */
public class Description {

	private String title;
	private String body;

	public Description(String title, String body) {
		this.title = title;
		this.body = body;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
