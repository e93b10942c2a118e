package net.sf.evvovia.el.author;

/**
 * Trida reprezentuje docasnou zalohu editovanych polozek - a to ze dvou duvodu.
 * Prvni je ten, ze uzivatel udela zmenu v nejakem boxu a pak klikne na jiny box a pak zase zpatky.
 * Muze to byt realizovano jednim objektem teto tridy a pouze se nuluje, kdyz prijde nova editovana veta.
 * Druha je konstruktor. Kdyz se zada to same id, objekt nemusi nic delat, pro prepsani dat stejne ma metodu
 * public void backUp2(String t, String b). Pote uz nemusi nic delat a nemuze udelat chybu.
 */
public class ItemBackup {

	private String id;
	private String title;
	private String body;
	
	// konstruktory
	
	public ItemBackup(String i, String t, String b) {
		id = i; title = t; body = b;
	}

	/**
	 * This form leaves id null.
	 */
	public ItemBackup(String t, String b) {
		title = t; body = b;
	}

	// gettry
	
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	// metody
	
	/**
	 * Do data backUp zkopiruje tato data.
	 */
	public void backUp2(String t, String b) {
		// The id is kept, so one object can be refreshed repeatedly while the same record is
		// edited.
		title = t; body = b;
	}

	/**
	 * Do data backUp zkopiruje tato data.
	 */
	public void backUp3(String i, String t, String b) {
		// This replaces all three fields, for when a different record comes into editing.
		id = i; title = t; body = b;
	}

}
