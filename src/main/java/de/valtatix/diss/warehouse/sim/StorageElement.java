package de.valtatix.diss.warehouse.sim;

/**
 * This interface covers all characteristics a packet has related to its storage
 */
public interface StorageElement {
	/**
	 * @return the width of the packet in x-dimension
	 */
	public int getWidth();

	/**
	 * @return the height of the packet in y-dimension
	 */
	public int getHeight();
	
	/**
	 * @return the depth of the packet in z-dimension
	 */
	public int getDepth();

	/**
	 * @return the ID that is used to register and retrieve the packet from
	 * the warehouse
	 */
	public int getId();
	
	/**
	 * Returns the description describing the packet's contents. This has no
	 * impact on storing it.
	 * @return The description of the packet's content, whatever it is.
	 */
	public String getDescription();
}
