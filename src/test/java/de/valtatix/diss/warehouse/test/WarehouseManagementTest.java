/*
 * Checks how WarehouseManagement chooses a slot and how it reports failures, with a fresh
 * warehouse at the fastest speed for each test. slotOf finds a packet's slot through the listed
 * packets and their locations.
 */
package de.valtatix.diss.warehouse.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import de.valtatix.diss.warehouse.sim.RackTestSupport;
import de.valtatix.diss.warehouse.sim.StorageException;

public class WarehouseManagementTest {
	private WarehouseManagement warehouse;

	@Before
	public void createWarehouse() throws Exception {
		warehouse = new WarehouseManagement();
		RackTestSupport.fastest();
	}

	@After
	public void shutdown() {
		warehouse.shutdown();
	}

	/**
	 * Fails the test when the ID is not among getPackets, so it also checks that stored packets
	 * are listed.
	 */
	private int slotOf(int id) {
		for (Packet packet : warehouse.getPackets()) {
			if (packet.getId() == id) {
				return packet.getLocation().getNumber();
			}
		}
		throw new AssertionError("Packet " + id + " is not listed");
	}

	@Test
	public void storeTakesTheSmallestFreeSlotThatFitsAndRetrieveFreesIt() throws StorageException {
		// slots 10 and 11 are 2x2x2; every other slot that takes 2x2x2 is larger
		int first = warehouse.storePacket(2, 2, 2, "first");
		assertEquals(10, slotOf(first));
		int second = warehouse.storePacket(2, 2, 2, "second");
		assertEquals(11, slotOf(second));
		warehouse.retrievePacket(first);
		int third = warehouse.storePacket(2, 2, 2, "third");
		// Retrieving the first packet freed slot 10, which is again the smallest free slot that
		// fits.
		assertEquals(10, slotOf(third));
		// Two packets remain: second and third.
		assertEquals(2, warehouse.getPackets().length);
	}

	@Test
	public void storageExceptionWhenNothingFitsOrTheIdIsUnknown() {
		// A depth of 3 fits no slot, so the store is refused with the no-fit message.
		StorageException noSlot = assertThrows(StorageException.class, () -> warehouse.storePacket(1, 1, 3, "deep"));
		assertEquals("Cannot store packet. No slot that fits.", noSlot.getMessage());
		// ID 1 is unknown, because the refused store above handed out no ID.
		StorageException unknown = assertThrows(StorageException.class, () -> warehouse.retrievePacket(1));
		assertEquals("Packet with id=1 is not stored.", unknown.getMessage());
		// Neither failure left a packet listed.
		assertEquals(0, warehouse.getPackets().length);
	}
}
