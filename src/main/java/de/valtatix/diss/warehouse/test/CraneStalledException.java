package de.valtatix.diss.warehouse.test;

/**
 * Defines an exception that is thrown if the crane stalled.
 */
public class CraneStalledException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	String reason;
	
	public CraneStalledException(String reason) {
		this.reason = reason;
	}
	
	@Override
	public String getMessage() {
		// Returns the stored reason; the superclass message is never set.
		return reason;
	}

}
