package de.valtatix.diss.warehouse.sim;

/**
 * Class that represents a 3-dimensional size of something, mostly a packet.
 * Implements comparable because it provides a weak ordering on the volumes
 */
class Size implements Comparable<Size> {
	private int dimX; // dimension in x direction
	private int dimY; // dimension in y direction
	private int dimZ; // dimension in z direction
	
	/**
	 * Creates a new object containing the dimensions, which cannot
	 * be modified afterwards. The dimensions are not validated.
	 */
	public Size(int x, int y, int z) {
		dimX = x;
		dimY = y;
		dimZ = z;
	}
	
	/**
	 * Compares if a packet with the dimensions in size could be stored within the
	 * slot with this dimensions. (Not if there is enough space in the warehouse!)
	 * @param size The packet's dimensions.
	 * @return True if it fits, otherwise false.
	 */
	public boolean canTakePacket(Size size) {
		// Each axis is compared on its own with no rotation, so a 2x1x1 packet does not fit a
		// 1x2x1 slot.
		if (size.getDimX() <= this.dimX && 
				size.getDimY() <= this.dimY && 
				size.getDimZ() <= this.dimZ)
			return true;
		return false;
	}
	
	@Override
	public String toString() {
		return "" + dimX + "x" + dimY + "x" + dimZ;
	}
	
	/*
	 * getters
	 */
	/**
	 * @return the dimX
	 */
	public int getDimX() {
		return dimX;
	}

	/**
	 * @return the dimY
	 */
	public int getDimY() {
		return dimY;
	}

	/**
	 * @return the dimZ
	 */
	public int getDimZ() {
		return dimZ;
	}

	/**
	 * Orders by volume only, so sizes of different shape but equal volume compare as 0, e.g. 1x2x3
	 * and 3x2x1 both give 6.
	 */
	@Override
	public int compareTo(Size otherSize) {
		long volume = this.dimX * this.dimY * this.dimZ;
		long otherVolume = otherSize.dimX * otherSize.dimY * otherSize.dimZ;
		if (volume > otherVolume)
			return 1;
		else if (volume == otherVolume)
			return 0;
		else 
			return -1;
	}
}
