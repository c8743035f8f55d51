package de.valtatix.diss.warehouse.sim;

import de.valtatix.diss.io.SimpleIO;

import java.util.ArrayList;
import java.util.List;

/**
 * instances of the PhysicalHistory class store a log of all the activities
 * of the crane as a list of strings.
 * 
 * <ul>
 * <li>function <code>add</code> appends an entry to the log.</li>
 * <li>function <code>print</code> prints all stored entries.</li>
 * </ul>
 */
class PhysicalHistory {

	/**
	 * Entries are kept in the order logged and never removed, so the list grows with every crane
	 * action.
	 */
	List<String> operations; // the logged operations

	PhysicalHistory() {
            operations = new ArrayList<String>(); // create an empty list
	}

	void add(String operation) {
            operations.add(operation);
	}

	void print() {
            for(String s : operations){
            	SimpleIO.println(s);
            }
	}

}
