package de.valtatix.diss.warehouse.sim;

/**
 * Interface models a storage place in a warehouse where any kind of goods can be stored (rows, racks, others?).
 * They need to be part of the Warehouse, and we always need to be able to match them up with the warehouse as reference.
 * Position is relative to the warehouse, the real matching needs to be done by students.
 */
public interface StoragePlace {
	/**
	 * Returns the number of the storage place, again used for ID.
	 * @return Number of the storage place
	 */
	public int getNumber();
	
	/**
	 * An storage place has positions in the dimensions x-y-z
	 * @return the physical starting position of the storage place on the x-axis
	 */
	public int getPositionX();
	
	/**
	 * An storage place has positions in the dimensions x-y-z
	 * @return the physical starting position of the storage place on the y-axis
	 */
	public int getPositionY();
	
	/**
	 * The dimensions of the storage place
	 *@return the number of containers next to each other
	 */
	
	public int getWidth();
	/**
	 * The dimensions of the storage place
	 *@return the number of containers above each other
	 */
	public int getHeight();
	/**
	 * The dimensions of the storage place
	 *@return the number of containers behind each other
	 */
	public int getDepth();
	
}
