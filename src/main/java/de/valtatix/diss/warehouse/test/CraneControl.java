package de.valtatix.diss.warehouse.test;

import de.valtatix.diss.warehouse.sim.PhysicalCrane;
import de.valtatix.diss.warehouse.sim.StorageElement;

/**
 * Class to control the crane in the warehouse.
 * Instances can access the technical crane to move it to certain positions.
 */
public class CraneControl {
	
	/**
	 * The crane handle is set once in the constructor and is never null afterwards.
	 */
	private PhysicalCrane crane;
	
	
	public CraneControl(PhysicalCrane cr) {
		if (cr == null) {
			throw new IllegalArgumentException("Constructor CraneControl - Parameter to was null");
		}
		crane = cr;
	}
	
	
	/**
	 * Checks if the crane has been stalled short of the target. If so, throws a
	 * CraneStalledException. A stall at or past the target is an overshoot, which the next
	 * pass of navigateXTo corrects. The stall flag is read before the position.
	 * @param x  Target x position of crane
	 * @param forward  true while the crane drives forward, false while it drives backward
	 */
	private void testStalledX(int x, boolean forward) {
		if (crane.isStalledX() && (forward ? crane.getPositionX() < x : crane.getPositionX() > x)) {
			throw new CraneStalledException("Crane stalled at position x=" + crane.getPositionX());
		}
	}
	
	/**
	 * Checks if the crane has been stalled short of the target. If so, throws a
	 * CraneStalledException. A stall at or past the target is an overshoot, which the next
	 * pass of navigateYTo corrects. The stall flag is read before the position.
	 * @param y  Target y position of crane
	 * @param up  true while the crane drives up, false while it drives down
	 */
	private void testStalledY(int y, boolean up) {
		if (crane.isStalledY() && (up ? crane.getPositionY() < y : crane.getPositionY() > y))
			throw new CraneStalledException("Crane stalled at position y=" + crane.getPositionY());
	}
	
	
	/** 
	 * Moves crane in x-direction to specified position.
	 * @param x  Target x position of crane (from left to right)
	 */
	private void navigateXTo(int x) {
		// Repeats the approach until the position is exact. The crane can coast past the target
		// after stopX, and the next pass drives it back the other way. Each wait loop busy-polls
		// the position and throws CraneStalledException on a stall short of the target; a stall at
		// or past it is such an overshoot.
		do {
			int currentX = crane.getPositionX();
			if (currentX < x) {
				crane.forward();
				while (crane.getPositionX() < x) {
					// On the way
					testStalledX(x, true);
				}
			}
			else if (currentX > x) {
				crane.backward();
				while (crane.getPositionX() > x) {
					// On the way
					testStalledX(x, false);
				}
			}
			// Reached once the target is hit or passed, and also when the crane was already at x.
			crane.stopX();
		} while (crane.getPositionX() != x);
	}
	
	
	/**
	 * Moves crane into y-direction to the specified position.
	 * If the crane is not exactly on the specified position because of the laws of physics, then the crane
	 * is moved back up or down until it is on the right position.
	 * @param y  Target y position of crane (from bottom to top)
	 */
	private void navigateYTo(int y) {
		// Same overshoot-and-correct loop as navigateXTo, for the vertical axis.
		do {
			int currentY = crane.getPositionY();
			if (currentY < y) {
				crane.up();
				while (crane.getPositionY() < y) {
					// On the way
					testStalledY(y, true);
				}
			}
			else if (currentY > y) {
				crane.down();
				while (crane.getPositionY() > y) {
					// On the way
					testStalledY(y, false);
				}
			}
			crane.stopY();
		} while (crane.getPositionY() != y);
	}	
	
	
	/**
	 * Move crane to the specified position
	 * @param x  Target x position where to move crane to
	 * @param y  Target y position where to move crane to
	 */
	private void navigateTo(int x, int y) {
		// The horizontal move finishes before the vertical move starts, so the crane never travels
		// diagonally.
		navigateXTo(x);
		navigateYTo(y);
	}

	
	/**
	 * Moves crane to loading position
	 */
	private void navigateToLoadingPos() {
		navigateTo(crane.getLoadingPosX(), crane.getLoadingPosY());
	}
	
	
	/**
	 * Loads the given packet at the loading position, moves the crane to the specified
	 * position on the warehouse map and stores the packet there. It automatically 
	 * considers the current position and decides if the crane has to move to 
	 * the left or to the right and up or down.
	 * Note that this method blocks the method call until the crane is in the correct position.
	 * @param x x position (from left to right)
	 * @param y y position (from bottom to top)
	 * @param packet Packet to be stored; must not be null
	 */
	public void storePacket(int x, int y, StorageElement packet) {
		// Checked before any movement, so a null packet never sets the crane in motion.
		if (packet == null) {
			throw new IllegalArgumentException("CraneControl.storePacket - Parameter packet was null");
		}
		
		// Move crane to the loading station, so that a packet can be loaded.
		// Note that the crane is empty.
		navigateToLoadingPos();
		
		// Load the crane with the packet.
		crane.loadElement(packet);
		
		// We now move the crane to the position of the determined slot. Note that
		// the crane might be stalled if something is wrong with the code.
		navigateTo(x, y);
		
		// Unload the packet into the slot
		crane.storeElement();
	}
	
	
	/**
	 * Move the crane to the specified position and load it with a packet if one is stored 
	 * in the slot at this position. 
	 * @param x x position (from left to right)
	 * @param y y position (from bottom to top)
	 * @return The retrieved packet or null if no packet stored in slot.
	 */
	public StorageElement retrievePacket(int x, int y) {
		// We first move the crane to the slot
		navigateTo(x, y);
		
		// The crane gets loaded with the packet, or not. This information
		// is not available through the crane.
		crane.retrieveElement();
		
		// Go back to the loading position
		navigateToLoadingPos();
		
		// And return the element, which might be null 
		return (crane.unloadElement());
	}
	
	
	/**
	 * Turn off the warehouse crane and release all resources
	 */
	public void shutdown() {
		crane.shutdown();
	}
	
}
