package de.valtatix.diss.warehouse.sim;

/**
 * The test exception will be thrown on completion of a test,
 * supplying a string with the result
 *
 */
class TestException extends Exception {
	/**
	 * Needed for exception serialization
	 */
	private static final long serialVersionUID = 1L;
	
	private String reason;
	
	/**
	 * The test exception is thrown on completion of a test,
	 * supplying a string with the result
	 * @param reason The result of the test
	 */
	TestException(String reason) {
		// Only getReason exposes this text; getMessage is not overridden and stays null for this
		// exception.
		this.reason = reason;
	}
	
	/**
	 * Retrieves the reason you were looking for.
	 * @return The result of the test
	 */
	String getReason() {
		return reason;
	}
	
}
