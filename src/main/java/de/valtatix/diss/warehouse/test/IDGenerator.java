package de.valtatix.diss.warehouse.test;

/**
 * This class provides a simple factory to generate
 * increasing IDs. The method newId() can be called to
 * obtain the next ID. 
 */
public class IDGenerator {

	// Largest ID that has been generated
	private int lastID;
	
	
	public IDGenerator() {
		lastID = 0;
	}
	
	
	/**
	 * Generates a new ID.
	 * @return  A new unique ID.
	 */
	public int newId() {
		lastID++;
		// IDs start at 1, so 0 is never issued. Past Integer.MAX_VALUE the increment wraps
		// negative, and every later call throws too.
		if (lastID < 0) {
			// We were not able to generate a new ID, as we have already generated
			// all possible positive int values (2^31 - 1).
			throw new RuntimeException("ID-Generator: Out of IDs. Too many IDs have been generated.");
		}
		return lastID;
	}

}
