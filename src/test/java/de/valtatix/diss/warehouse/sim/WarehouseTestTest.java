/*
 * Runs the WarehouseTest checks twice: once through main against the real warehouse management,
 * and once against an anonymous HighBayWarehouse that refuses every store and accepts any
 * retrieve. Both runs capture standard output and look for the "___TEST|" line of each check.
 */
package de.valtatix.diss.warehouse.sim;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// main checks the JVM's first PhysicalWarehouse, so its test runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WarehouseTestTest {

	@Test
	public void mainPassesAllSixChecksWithWarehouseManagement() throws Throwable {
		// runAtFastestSpeed starts main on its own thread, sets the slider to fastest, and fails
		// if main has not returned within three minutes.
		String printed = RackTestSupport.runAtFastestSpeed(() -> WarehouseTest.main(new String[0]));
		for (String check : new String[] { "storeAndRetrieve", "retrievePacketTwice", "storePacketTooLarge",
				"retrieveNePacket", "storePacketNoPlace", "fillAndEmpty" }) {
			assertTrue(printed, printed.contains("___TEST|" + check + " passed\n"));
		}
		// Shuts down the crane of the warehouse main used, found as the JVM's first.
		PhysicalWarehouse.getFirstWarehouse().getCrane().shutdown();
	}

	@Test
	public void runTestReportsTheChecksABrokenWarehouseFailsAndShutsTheCraneDown() throws Throwable {
		HighBayWarehouse broken = new HighBayWarehouse() {
			public int storePacket(int width, int height, int depth, String description) throws StorageException {
				throw new StorageException("always full");
			}

			public void retrievePacket(int id) {
				// never rejects an unknown ID
			}
		};
		PhysicalWarehouse physical = new PhysicalWarehouse();
		// The broken warehouse fails storeAndRetrieve and retrieveNePacket but passes
		// storePacketTooLarge, where refusing the store is the expected answer.
		String printed = RackTestSupport.printedBy(() -> new WarehouseTest(physical, broken, true).runTest(true));
		RackTestSupport.assertInOrder(printed,
				"___TEST|storeAndRetrieve failed Exception was thrown although packet could have been stored",
				"___TEST|retrieveNePacket failed: Although packet not in warehouse, got no exception",
				"___TEST|storePacketTooLarge passed");
		// After runTest(true) no rack window is left showing.
		assertNull(RackTestSupport.showingWindow());
	}
}
