/*
 * Checks the default rack layout, its printed listing, and the fit and ordering rules of Size, all
 * on one warehouse shared by the class. The first test expects that warehouse to be the JVM's
 * first PhysicalWarehouse.
 */
package de.valtatix.diss.warehouse.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RackTest {
	/**
	 * Shared by every test, so a test that stores a packet must take it out again to leave the
	 * rack empty for the others.
	 */
	private static PhysicalWarehouse warehouse;

	@BeforeClass
	public static void createWarehouse() {
		warehouse = new PhysicalWarehouse();
	}

	@AfterClass
	public static void shutdown() {
		warehouse.getCrane().shutdown();
	}

	@Test
	public void defaultStructureGivesTwentyNineSlots() {
		assertSame(warehouse, PhysicalWarehouse.getFirstWarehouse());
		StoragePlace[] places = warehouse.getStoragePlacesAsArray();
		List<StoragePlace> list = warehouse.getStoragePlacesAsList();
		assertEquals(29, places.length);
		assertEquals(29, list.size());
		StoragePlace first = list.get(0);
		// Slot 0 starts at cell 0,0 and measures 3 wide, 3 high and 2 deep.
		assertEquals("0 at 0,0: 3x3x2", first.getNumber() + " at " + first.getPositionX() + ","
				+ first.getPositionY() + ": " + first.getWidth() + "x" + first.getHeight() + "x" + first.getDepth());
		// the slot's other cells hold none, and outside the rack there are no cells
		assertNull(warehouse.getRack().getSlotAtPosition(1, 0));
		// x 16 is outside the rack, so the lookup throws instead of returning null.
		assertThrows(CraneException.class, () -> warehouse.getRack().getSlotAtPosition(16, 0));
	}

	@Test
	public void printSlotContentListsSlotsAndContents() throws Throwable {
		// A 3x3x2 packet fits slot 0 exactly and is put straight into the slot, without the crane.
		warehouse.getRack().getSlotAtPosition(0, 0).storeElement(new DummyPacket(new Size(3, 3, 2), 7, "big"));
		try {
			String printed = RackTestSupport.printedBy(() -> warehouse.getHighRack().printSlotContent());
			// Splitting on the marker gives one more piece than there are slots, so 29 slots give
			// 30 pieces.
			assertEquals(29, printed.split("Slot: ").length - 1);
			RackTestSupport.assertInOrder(printed, "Slot: 0  Position: 0x0  Size: 3x3x2  Content: Packet 7",
					"Slot: 1  Position: 3x0  Size: 1x2x2  Content: null");
		} finally {
			// Emptied in finally, so a failed assertion does not leave slot 0 full for the other
			// tests.
			warehouse.getRack().getSlotAtPosition(0, 0).retrieveElement();
		}
	}

	@Test
	public void sizeFitsAxisByAxisAndOrdersByVolume() {
		Size slot = new Size(1, 2, 2);
		assertTrue(slot.canTakePacket(new Size(1, 2, 2)));
		// canTakePacket compares each axis on its own: 2x1x1 has the smaller volume but is too
		// wide, and 1x1x3 is too deep.
		assertFalse(slot.canTakePacket(new Size(2, 1, 1)));
		assertFalse(slot.canTakePacket(new Size(1, 1, 3)));
		// compareTo goes by volume only: 1x2x3 and 3x2x1 are both 6 and compare equal, while 8
		// against 6 gives 1 and 6 against 8 gives -1.
		assertEquals(0, new Size(1, 2, 3).compareTo(new Size(3, 2, 1)));
		assertEquals(1, new Size(2, 2, 2).compareTo(new Size(1, 2, 3)));
		assertEquals(-1, new Size(1, 2, 3).compareTo(new Size(2, 2, 2)));
	}
}
