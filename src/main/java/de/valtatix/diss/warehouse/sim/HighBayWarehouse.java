package de.valtatix.diss.warehouse.sim;

/**
 * 
 * This interface specifies the API to the warehouse
 * 
 */
public interface HighBayWarehouse {

    /**
     * Stores a packet of the given dimensions and description in the
     * warehouse.
     * 
     * @return the packet's id
     */
    public int storePacket(int width, int height, int depth, String description) throws StorageException;

    /**
     * Retrieves the packet with the given id from the warehouse.
     */
    public void retrievePacket(int id) throws StorageException;

}
