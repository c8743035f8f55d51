/*
 * Checks the simulated crane's rules by driving it directly or through CraneControl and matching
 * the CraneException messages it raises. Each test builds its own PhysicalWarehouse through
 * newWarehouse, which records the crane for the @After shutdown and sets the speed slider to
 * fastest, so moves finish well inside the ten-second waits. The store and retrieve test builds a
 * fresh warehouse for each scenario, so every refused request starts from an empty crane at its
 * starting place.
 */
package de.valtatix.diss.warehouse.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import de.valtatix.diss.warehouse.test.CraneControl;

public class PhysicalCraneTest {
	/**
	 * Every crane made by newWarehouse, so shutdownCranes can stop each motor even when a test
	 * fails midway.
	 */
	private final List<PhysicalCrane> cranes = new ArrayList<PhysicalCrane>();
	/**
	 * A 1x1x1 packet with ID 1, shared by the tests; loading it into a crane that already holds it
	 * triggers the non-empty error.
	 */
	private final DummyPacket small = new DummyPacket(new Size(1, 1, 1), 1, "small");

	private PhysicalWarehouse newWarehouse() throws Exception {
		PhysicalWarehouse warehouse = new PhysicalWarehouse();
		cranes.add(warehouse.getCrane());
		// Called after the warehouse exists, because fastest waits for a showing window that holds
		// the speed slider; at the fastest end a motor tick takes 10 ms.
		RackTestSupport.fastest();
		return warehouse;
	}

	private PhysicalCrane newCrane() throws Exception {
		return newWarehouse().getCrane();
	}

	@After
	public void shutdownCranes() {
		for (PhysicalCrane crane : cranes) {
			crane.shutdown();
		}
	}

	/**
	 * Matches a substring of the message, so the test pins only the part that names the broken
	 * rule.
	 */
	private static void assertCraneException(String message, ThrowingRunnable action) {
		CraneException e = assertThrows(CraneException.class, action);
		assertTrue(e.getMessage(), e.getMessage().contains(message));
	}

	@Test
	public void loadsOnlyIntoAnEmptyCraneAndUnloadsOnlyAFullOne() throws Exception {
		PhysicalCrane crane = newCrane();
		crane.loadElement(small);
		assertCraneException("load non-empty crane", () -> crane.loadElement(small));
		assertSame(small, crane.unloadElement());
		assertCraneException("unload empty crane", () -> crane.unloadElement());
	}

	@Test
	public void loadsOnlyStandingAtTheLoadingPosition() throws Exception {
		PhysicalCrane crane = newCrane();
		crane.forward();
		// Waits until the crane has left its starting x of -1, so it is surely moving when the
		// load is tried.
		RackTestSupport.waitUntil(() -> crane.getPositionX() >= 0);
		assertCraneException("while crane is moving", () -> crane.loadElement(small));
		crane.stopX();
		// Stopped at x 0 or further, the crane is still refused, because this is not the loading
		// position.
		assertCraneException("not in loading position", () -> crane.loadElement(small));
	}

	@Test
	public void storesOnlyIntoAFreeSlotThatFitsAndRetrievesOnlyAStoredPacketIntoAnEmptyCrane() throws Exception {
		// slot 1 is 1x2x2 at 3,0
		CraneControl control = new CraneControl(newCrane());
		// A 1x2x2 packet fills slot 1 exactly, so the next store fails only because the slot is
		// occupied.
		control.storePacket(3, 0, new DummyPacket(new Size(1, 2, 2), 2, "fits"));
		assertCraneException("slot_1 is not empty; it contains packet_2", () -> control.storePacket(3, 0, small));

		CraneControl second = new CraneControl(newCrane());
		assertCraneException("does not fit into slot_1",
				() -> second.storePacket(3, 0, new DummyPacket(new Size(2, 1, 1), 3, "wide")));

		CraneControl third = new CraneControl(newCrane());
		assertCraneException("retrieve packet from empty slot", () -> third.retrievePacket(3, 0));

		// 1,0 lies inside slot 0, whose first cell is 0,0
		CraneControl fourth = new CraneControl(newCrane());
		assertCraneException("No slot at x1y0", () -> fourth.storePacket(1, 0, small));

		// a crane that holds a packet keeps it and leaves the slot's packet where it is
		PhysicalWarehouse warehouse = newWarehouse();
		CraneControl fifth = new CraneControl(warehouse.getCrane());
		fifth.storePacket(3, 0, new DummyPacket(new Size(1, 2, 2), 4, "stored"));
		warehouse.getCrane().backward();
		// Driving backward until the stall brings the crane back to x -1, where loadElement
		// accepts a packet.
		RackTestSupport.waitUntil(() -> warehouse.getCrane().isStalledX());
		warehouse.getCrane().stopX();
		warehouse.getCrane().loadElement(small);
		assertCraneException("retrieve element into non-empty crane", () -> fifth.retrievePacket(3, 0));
		// Slot 1 still holds packet 4, so the refused retrieve left the slot unchanged.
		assertEquals(4, warehouse.getRack().getSlotAtPosition(3, 0).getContent().getId());
	}

	@Test
	public void movingPastTheRacksEndStallsUntilTheCraneStops() throws Exception {
		PhysicalCrane crane = newCrane();
		crane.backward();
		crane.down();
		// With both axes past the rack's ends the crane stops at x -1, y 0 and reports a stall on
		// each axis.
		RackTestSupport.waitUntil(() -> crane.isStalledX() && crane.isStalledY());
		assertEquals(-1, crane.getPositionX());
		assertEquals(0, crane.getPositionY());
		crane.stopX();
		crane.stopY();
		// a stall left from the last tick must not stop the next move
		assertFalse(crane.isStalledX());
		assertFalse(crane.isStalledY());
	}

	@Test
	public void startSetsAShutDownCraneGoingAgain() throws Exception {
		PhysicalCrane crane = newCrane();
		crane.shutdown();
		// the motor leaves its loop after the tick it is in, which takes at most 710 ms
		Thread.sleep(1500);
		crane.start();
		crane.forward();
		// Reaching x 1 shows that the restarted motor moves the crane again.
		RackTestSupport.waitUntil(() -> crane.getPositionX() >= 1);
	}
}
