package de.valtatix.diss.warehouse.test;

import de.valtatix.diss.warehouse.sim.StoragePlace;

/**
 * Defines a slot in the warehouse which is managed. It contains 
 * information about the size and location and to see if the slot
 * contains a packet.
 */
public class Slot implements StoragePlace {
	// Slot number
	int number;
	
	// Position of slot inside the warehouse
	int posX;
	int posY;
	
	// Size of slot, as read out from physical warehouse
	int width;
	int height;
	int depth;
	
	// Contained packet or null if slot is empty.
	Packet containedPacket;
	
	
	/**
	 * Creates a new instance of Slot and copies the numeric data
	 * from the given storage place.
	 * @param p Storage place to copy data from
	 */
	public Slot(StoragePlace p) {
		// Values are copied once; the slot does not follow later changes of the given storage
		// place.
		number  = p.getNumber();
		posX    = p.getPositionX();
		posY    = p.getPositionY();
		width   = p.getWidth();
		height  = p.getHeight();
		depth   = p.getDepth();
		
		// A null packet marks the slot as free for findSuitableSlot.
		containedPacket = null;
	}


	@Override
	public int getNumber() {
		return number;
	}
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getHeight() {
		return height;
	}
	
	@Override
	public int getDepth() {
		return depth;
	}
	
	@Override
	public int getPositionX() {
		return posX;
	}

	@Override
	public int getPositionY() {
		return posY;
	}
	
	public Packet getContainedPacket() {
		return containedPacket;
	}


	/**
	 * Passing null frees the slot; callers keep this in step with the packet table.
	 */
	public void setContainedPacket(Packet containedPacket) {
		this.containedPacket = containedPacket;
	}
	
}
