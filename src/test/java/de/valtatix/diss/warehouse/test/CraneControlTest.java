/*
 * Checks that CraneControl refuses bad requests: a null packet before any move, and a target
 * beyond the rack, where the crane stalls. Each test gets a fresh warehouse at the fastest speed
 * and shuts it down through the control afterwards.
 */
package de.valtatix.diss.warehouse.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import de.valtatix.diss.warehouse.sim.PhysicalCrane;
import de.valtatix.diss.warehouse.sim.PhysicalWarehouse;
import de.valtatix.diss.warehouse.sim.RackTestSupport;

public class CraneControlTest {
	private PhysicalCrane crane;
	private CraneControl control;

	@Before
	public void createCrane() throws Exception {
		crane = new PhysicalWarehouse().getCrane();
		control = new CraneControl(crane);
		RackTestSupport.fastest();
	}

	@After
	public void shutdown() {
		control.shutdown();
	}

	@Test
	public void nullPacketIsRefusedBeforeTheCraneMoves() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> control.storePacket(5, 2, null));
		// 100 ms is ten ticks at the fastest speed, enough for any started move to show; x stays
		// at its start, -1.
		Thread.sleep(100);
		assertEquals(-1, crane.getPositionX());
	}

	@Test
	public void targetBeyondTheRackStallsTheCrane() {
		CraneStalledException stalled = assertThrows(CraneStalledException.class, () -> control.retrievePacket(16, 0));
		// The crane stops at x 15, the last place it can reach, and the message names it.
		assertEquals("Crane stalled at position x=15", stalled.getMessage());
	}
}
