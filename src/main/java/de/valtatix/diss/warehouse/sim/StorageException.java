package de.valtatix.diss.warehouse.sim;

/**
 * Exception that is thrown during storage/retrieval operations
 * when something goes wrong
 */
public class StorageException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String reason;
	
	/**
	 * Creates a new exception. This exception holds information about
	 * reasons as to why storing or retrieving didn't work out.
	 * @param reason What has gone wrong.
	 */
	public StorageException(String reason) {
		// The reason is kept here instead of being passed to Exception, which is why getMessage is
		// overridden to return it.
		this.reason = reason;
	}
	
	@Override
	public String getMessage() {
		return reason;
	}
}
