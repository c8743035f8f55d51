package de.valtatix.diss.warehouse.test;

import de.valtatix.diss.warehouse.sim.HighBayWarehouse;
import de.valtatix.diss.warehouse.sim.PhysicalCrane;
import de.valtatix.diss.warehouse.sim.PhysicalWarehouse;
import de.valtatix.diss.warehouse.sim.StorageException;
import de.valtatix.diss.warehouse.sim.StoragePlace;

/**
 * This class provides an interface for applications that need storage in 
 * a high bay warehouse. It contains all methods that are required to
 *   - Store a packet
 *   - Retrieve a packet
 *   - Get information about the packets that are stored
 */
public class WarehouseManagement implements HighBayWarehouse {

	// This array defines the "map" of the warehouse, and tells for each slot
	// in it if a packet is stored, and where it is stored, 
	private Slot[] slots;
	
	// Lists the packets that are currently stored in the warehouse, and
	// the slots in slot holders where they are stored in.
	private Packet[] packets;
	
	// ID generator required to provide new IDs for packets
	private IDGenerator idGenerator;
	
	// The crane control logic, which enables that the crane can be moved
	// to certain slots.
	private CraneControl craneControl;
	
	
	/**
	 * Builds the physical warehouse itself; the crane and the slot data both come from that single
	 * instance.
	 */
	public WarehouseManagement() {
		// Create technical physical warehouse and retrieve handle for crane.
		PhysicalWarehouse warehouse = new PhysicalWarehouse();
		PhysicalCrane crane =  warehouse.getCrane();
		craneControl = new CraneControl(crane);
		
		idGenerator = new IDGenerator();
		
		// Get all storage places from the warehouse, so that they can be remembered which
		// are (still) free or not.
		readSlots(warehouse);
		
		// Each packet takes one slot, so the packet table has as many entries as there are slots.
		packets = new Packet[slots.length];
	}

	
	/**
	 * Retrieves positions of all available storage slots and stores them in an array so that
	 * we can remember them and find out free or used slots. 
	 */
	private void readSlots(PhysicalWarehouse warehouse) {
		// slots[i] mirrors storage place i, and the crane is steered by these copied positions.
		StoragePlace[] storageplace = warehouse.getStoragePlacesAsArray();
		slots = new Slot[storageplace.length];
		for(int i = 0; i < slots.length; i++) {
			// create a copy in our local data structure
			slots[i] = new Slot(storageplace[i]);
		}
	}
	
	
	/**
	 * Searches for a free slot in the warehouse that is suitable to hold the packet. 
	 * To check for suitability, its dimensions are examined. Among the suitable free
	 * slots, the one with the smallest volume is returned.
	 * Consider that there is always just one thread that stores elements. And no
	 * locks are required.
	 * @param p  Packet to find a slot for. Note that not the new position is set,
	 *           but before the packet can be stored, the packet must be added to
	 *           the table. 
	 * @return  Returns the slot index where the packet shall go to. Throws an
	 *          exception if no free slot can be found.
	 */
	private int findSuitableSlot(Packet p) throws StorageException {
		// -1 means no fit. Starting at MAX_VALUE lets the first fitting slot always win.
		int result = -1;
		int resultVolume = Integer.MAX_VALUE;
		
		// A simple linear search over all slots.
		for(int i = 0, numSlots = slots.length; i < numSlots; i++) {
			// For the sake of readability, define some shortcuts
			Slot s = slots[i];
			// We retrieve the slot with the smallest suitable volume, to use the warehouse
			// space as good as possible.
			if (s.getContainedPacket() == null) {
				// Dimensions are compared axis by axis; the packet is never rotated to fit.
				if (s.getHeight() >= p.getHeight() && s.getWidth() >= p.getWidth() 
						&& s.getDepth() >= p.getDepth()) {
					// The strict comparison keeps the lowest index among equal volumes. For
					// example, free fitting slots of volume 8, 6 and 6 yield index 1.
					if (s.getHeight() * s.getWidth() * s.getDepth() < resultVolume) {
						resultVolume = s.getHeight() * s.getWidth() * s.getDepth();
						result = i;
					}
				}
			}
		}

		if (result < 0) {
			throw new StorageException("Cannot store packet. No slot that fits.");
		}
		
		return (result);
	}
	
	
	/**
	 * Adds a packet to the first free entry of the table of available packets and returns the index
	 * where the packet was added to.
	 * @param p  Packet to be added to list of packets
	 * @return the index in the packet list where the packet can be found
	 * @throws StorageException if the packet list is full, an exception is thrown
	 */
	private int addPacket(Packet p) throws StorageException {
		int index;
		// Empty body: the loop only advances index to the first null entry.
		for (index = 0; index < packets.length && packets[index] != null; index++) {
		}

		// If no free entry could be found, the packet cannot be stored.
		if (index >= packets.length) {
			throw new StorageException("Cannot store packet. Already too many packets stored.");
		}

		// Put the new packet in this entry.
		packets[index] = p;
		
		return index;
	}
	
	
	/**
	 * Counts the number of packets that are stored in the packet table. This is required
	 * to retrieve an array of packets.
	 * @return Number of packets stored in the table.
	 */
	private int numberPacketsStored() {
		int result;
		result = 0;
		for(int i = 0; i < packets.length; i++) {
			if (packets[i] != null) {
				result++;
			}
		}
		return result;
	}
	
	
	/**
	 * Returns the packets that are stored at the moment
	 * @return Copies of the currently stored packets
	 */
	public Packet[] getPackets() {
		// Counted first so the result array has no trailing null entries.
		Packet[] result = new Packet[numberPacketsStored()];
		int resultIndex = 0;
		for (int i = 0; i < packets.length; i++) {
			if (packets[i] != null) {
				// Callers get new Packet objects built from the table entries, not the entries
				// themselves.
				result[resultIndex] = new Packet(packets[i]);
				resultIndex++;
			}
		}
		return result;
	}
	
	
	/**
	 * Stores a packet with the given size and description in the warehouse and returns
	 * the ID that can be used to retrieve the packet later.
	 * @param width Width of packet
	 * @param height Height of packet
	 * @param depth Depth of packet
	 * @param description A brief description what the packet contains
	 * @return ID of the stored packet
	 * @throws StorageException if the warehouse was not able to store the packet 
	 */
	public int storePacket(int width, int height, int depth, 
			               String description) throws StorageException {
		// Create the packet
		Packet newPacket = new Packet(idGenerator.newId(), width, height, depth, description);
		
		// Find a slot that is suitable for this packet. Note that this method throws
		// an exception if it was not able to store the packet
		int slotIndex = findSuitableSlot(newPacket);
		// An ID was already drawn before the slot search, so a failed store leaves a gap in the
		// IDs.
		int slotX = slots[slotIndex].getPositionX();
		int slotY = slots[slotIndex].getPositionY();
		
		// Store packet in the slot using the crane
		craneControl.storePacket(slotX, slotY, newPacket);
		// Bookkeeping runs only after the crane returns. If the crane stalls, the slot stays free
		// and the packet is not listed.
		slots[slotIndex].setContainedPacket(newPacket);
		
		// Set the location of the packet in the warehouse, so that
		// it can be found later on!
		newPacket.setLocation(slots[slotIndex]);
		
		// adds the packet so that we remember the id and the position
		addPacket(newPacket);
		
		return newPacket.getId();
	}
	
	
	/**
	 * Tries to find a packet with the given id in the array of packets
	 * @param id Packet Id
	 * @return Index into table of packets
	 * @throws StorageException  If no packet with the searched ID is found.
	 */
	private int findPacket(int id) throws StorageException {
		int packetIndex;
		// Null entries are skipped before the ID comparison, so free table entries never match.
		for (packetIndex = 0; packetIndex < packets.length && 
		    (packets[packetIndex] == null || packets[packetIndex].getId() != id); packetIndex++) {
		}
		if (packetIndex >= packets.length) {
			throw new StorageException("Packet with id=" + id + " is not stored.");
		}
		else {
			return packetIndex;
		}
	}
	
	
	/**
	 * Retrieves the packet with one id from the warehouse.
	 * @param id Id of packet to retrieved
	 * @throws StorageException if the warehouse was not able to retrieve the packet 
	 */
	public void retrievePacket(int id) throws StorageException {
		
		// An unknown ID throws here, before the crane moves.
		int packetIndex = findPacket(id);
		// Retrieve the slot where this packet is stored in
		Slot slot = packets[packetIndex].getLocation();
		int slotX = slot.getPositionX();
		int slotY = slot.getPositionY();
		
		// Retrieve packet from warehouse. Note that the crane can stall.
		craneControl.retrievePacket(slotX, slotY);
		
		// Remove the packet from the packet table
		packets[packetIndex] = null;
		// Cleared only after the crane is back; a stall leaves the packet recorded as stored.
		slot.setContainedPacket(null);
		
	}
	
	
	/**
	 * Turn off the warehouse crane and release all resources
	 */
	public void shutdown() {
		craneControl.shutdown();
	}

}
