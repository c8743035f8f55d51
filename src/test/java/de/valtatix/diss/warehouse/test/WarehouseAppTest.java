/*
 * Drives the WarehouseApp console menu by replacing standard input with typed lines, then checks
 * the printed answers in order.
 */
package de.valtatix.diss.warehouse.test;

import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import de.valtatix.diss.warehouse.sim.RackTestSupport;

public class WarehouseAppTest {

	@Test
	public void menuStoresListsRetrievesAndQuits() throws Throwable {
		String typed = "x\n7\n" // not a number, then an invalid choice
				+ "2\n0\n" // nothing to retrieve; abort
				+ "1\nbox\n2\n2\n2\ny\n" // stored as ID 1
				+ "1\nhuge\n9\n9\n9\ny\n" // fits nowhere
				+ "1\nsmall\n1\n1\n1\nn\n" // declined
				+ "2\n99\n" // unknown ID
				+ "2\n1\n" // retrieved
				+ "0\n";
		// Set before main runs: SimpleIO creates its Scanner on the first read, so it reads this
		// stream.
		System.setIn(new ByteArrayInputStream(typed.getBytes("UTF-8")));
		String printed = RackTestSupport.runAtFastestSpeed(() -> WarehouseApp.main(new String[0]));
		// Each text must follow the one before, so the listing of box is expected twice: before
		// the refused retrieve and before the successful one.
		RackTestSupport.assertInOrder(printed,
				"Cannot read your number", "Invalid choice",
				"No packets!", "Aborted!",
				"(slot_10|x8y2|2x2x2 <-- packet_1", "Packet stored in rack. The ID is 1",
				"not able to store the packet! Reason: Cannot store packet. No slot that fits.",
				"Packet not stored!",
				"1: Packet \"box\" Size: 2x2x2", "not able to retrieve the packet! Reason: Packet with id=99 is not stored.",
				"1: Packet \"box\" Size: 2x2x2", "(crane --> packet_1", "Packet retrieved",
				"System ends.");
		// Quitting with 0 leaves no rack window showing.
		assertNull(RackTestSupport.showingWindow());
	}
}
