package de.valtatix.diss.warehouse.sim;

/**
 *  CraneException is thrown when an unexpected event occurs during
 *  operation of the crane which prevents its continued operation.
 */
public class CraneException extends IllegalStateException {
  private String description;
  private static final long serialVersionUID = 1L;

  /**
   *  Constructor for a CraneException with a default-exception-message
   */
  public CraneException() {
    description="A storage problem has occured";
  }

  /**
   *  Constructor for a CraneException with a personalized exception-message
   *
   *  @param text is the text-message describing the exception or it's cause
   */
  public CraneException(String text) {
    description=text;
  }

  /**
   * Returns the text set by the constructor. The superclass message is never set, so this override
   * is what callers and logs see.
   */
  public String getMessage() {
    return description;
  }
}
