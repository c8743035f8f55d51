package de.valtatix.diss.warehouse.test;

import de.valtatix.diss.warehouse.sim.StorageElement;

/**
 * A packet managed by the warehouse: its id, size and description, and the slot it is
 * stored in.
 */
public class Packet implements StorageElement {
	private int id;
	private int width;
	private int height;
	private int depth;
	private String description;

	// Slot the packet is stored in, null until it is set.
	private Slot location;


	public Packet(int id, int width, int height, int depth, String description) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.description = description;
	}


	/**
	 * Creates a copy of the given packet, location included.
	 * @param p Packet to copy
	 */
	public Packet(Packet p) {
		this(p.id, p.width, p.height, p.depth, p.description);
		location = p.location;
	}


	@Override
	public int getId() {
		return id;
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
	public String getDescription() {
		return description;
	}

	public Slot getLocation() {
		return location;
	}

	public void setLocation(Slot location) {
		this.location = location;
	}

}
