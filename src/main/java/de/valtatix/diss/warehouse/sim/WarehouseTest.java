package de.valtatix.diss.warehouse.sim;

import de.valtatix.diss.warehouse.test.WarehouseManagement;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * This class can be used to test student implementations for high bay warehouses.
 *
 */
public class WarehouseTest {
	PhysicalHighRack physicalRack;
	HighBayWarehouse warehouse;
	PhysicalCrane crane;
	
	HashMap<Integer, DummyPacket> packets;
	List<PhysicalSlot> slots;
	
	/**
	 * Whether to demand that the students store
	 * future packets in the best fitting slot
	 */
	boolean demandBestFit = true;
	
	/**
	 * Creates a new warehouse test instance. 
	 * @param pwh A physical warehouse in which to run the tests.
	 * @param hbwh The high bay warehouse implementation of students.
	 * @param bestFit Currently not evaluated.
	 */
	public WarehouseTest(PhysicalWarehouse pwh, HighBayWarehouse hbwh, boolean bestFit) {
		// we currently don't want to bother with anything than the high rack
		physicalRack = pwh.getRack();
		warehouse = hbwh;
		crane = pwh.getCrane();
		slots = physicalRack.getSlotList();
		// sort the slots (best fit...)
		Collections.sort(slots);
		packets = new HashMap<Integer, DummyPacket>();
	}

	/**
	 * Change whether to demand best fit from the students.
	 * Normally, warehouse test will fail if students won't
	 * place packets in the best fitting storage slot.
	 * In case implementations allow other packet-slot combinations,
	 * disable this.
	 * @param demandBestFit Whether to demand the students to use the best fit.
	 */
	public void setBestFit(boolean demandBestFit) {
		this.demandBestFit = demandBestFit;
	}
	
	/**
	 * Check whether we test the best fit while checking the warehouse
	 * @return Whether we test the best fit.
	 */
	public boolean isDemandBestFit() {
		return demandBestFit;
	}
	
	/**
	 * This tests whether storing and retrieving will work correctly.
	 * @param result The string containing all the output of the test function,
	 * 		including the name of the test (which will be seen when running in OapEditor
	 */
	public void storeAndRetrieve(Vector<String> result) {
		String name = "storeAndRetrieve";
		try {
			// The sequence frees sar1's slot before the same-size sar3 arrives, so a freed slot
			// must be usable again.
			testStore(3,3,2,"sar1");
			testStore(2,2,2,"sar2");
			testRetrievePacket("sar1");
			testStore(3,3,2,"sar3");
			testRetrievePacket("sar2");
			testRetrievePacket("sar3");
		} catch (TestException te) {
			result.add (name + " failed " + te.getReason());
			return;
		}
		result.add(name + " passed");
	}

	/**
	 * This class tests if the warehouse won't retrieve a
	 * non-existent packet.
	 * @param result The string containing all the output of the test function,
	 * 		including the name of the test (which will be seen when running in OapEditor
	 */
	public void retrieveNePacket(Vector<String> result) {
		String name = "retrieveNePacket";
		try {
			// No packet is ever stored with this description, so an unused id is requested and a
			// StorageException is required.
			testRetrievePacket("abc");
		} catch (TestException te) {
			result.add(name + " failed: " + te.getReason());
			return;
		}
		result.add(name + " passed");
	}

	/**
	 * This test tries to retrieve a packet twice 
	 * (i.e. the second should fail since it's already retrieved).
	 * @param result The string containing all the output of the test function,
	 * 		including the name of the test (which will be seen when running in OapEditor
	 */
	public void retrievePacketTwice(Vector<String> result) {
		String name = "retrievePacketTwice";
		try {
			testStore(1,1,1,"rpt");
			testRetrievePacket("rpt");
			// The first retrieval removed the packet from the tracking map, so this call uses an
			// unused id and must be rejected.
			testRetrievePacket("rpt");
		} catch (TestException te) {
			result.add(name + " failed: " + te.getReason());
			return;
		}
		result.add(name + " passed");
	}

	/**
	 * This test fills the warehouse, the tries to store a single packet.
	 * The test succeeds if the packet isn't stored because there isn't enough space.
	 * @param result The string containing all the output of the test function,
	 * 		including the name of the test (which will be seen when running in OapEditor
	 */
	public void storePacketNoPlace(Vector<String> result) {
		String name = "storePacketNoPlace";
		try {
			// Each store is judged against findSlot, so a packet may pass either stored or
			// rejected, depending on free slots. spnp3 is not retrieved and stays in the warehouse
			// for later tests if it was stored.
			testStore(4,2,2,"spnp1");
			testStore(4,2,2,"spnp2");
			testStore(4,2,2,"spnp3");
			testRetrievePacket("spnp1");
			testRetrievePacket("spnp2");
		} catch (TestException te) {
			result.add(name + " failed: " + te.getReason());
			return;
		}
		result.add(name + " passed");
	}
	
	/**
	 * This test tries to store a packet which is too large for the warehouse.
	 * Nothing should be stored.
	 * @param result The string containing all the output of the test function,
	 * 		including the name of the test (which will be seen when running in OapEditor
	 */
	public void storePacketTooLarge(Vector<String> result) {
		String name = "storePacketTooLarge";
		try {
			// Each packet is oversized along a different axis. If findSlot still finds a slot,
			// storing is expected to succeed instead.
			testStore(2,5,2,"sptl1");
			testStore(5,2,2,"sptl2");
			testStore(2,2,3,"sptl3");
		} catch (TestException te) {
			result.add(name + " failed: " + te.getReason());
			return;
		}
		result.add(name + " passed");
	}
	
	/**
	 * This test tries to fill the entire warehouse with packets
	 * of dimension 1x1x2. Then, it tries to retrieve all of them.
	 * @param result The string containing all the output of the test function,
	 * 		including the name of the test (which will be seen when running in OapEditor
	 */
	public void fillAndEmpty(Vector<String> result) {
		String name = "fillAndEmpty";
		try {
			// The loop bound is the slot count, so one 1x1x2 packet per slot is attempted. Packets
			// left by earlier tests still occupy slots.
			for (int i=1; i<=physicalRack.slotList.size(); ++i) {
				testStore(1,1,2,"fae"+i);
			}
			for (int i=1; i<=physicalRack.slotList.size(); ++i) {
				testRetrievePacket("fae"+i);
			}
		} catch (TestException te) {
			result.add(name + " failed: " + te.getReason());
			return;
		}
		result.add(name + " passed");
	}
	
	/**
	 * This run all the tests in the TestClass. If they are written well,
	 * everything is possible, even storing and retrieval of packets
	 * @param demandBestFit true if the students should always choose the best slot
	 */
	public void runTest(boolean demandBestFit) {
		// Tests share the warehouse and the packets map, so packets left by one test occupy slots
		// in the next and the order matters.
		this.demandBestFit = demandBestFit;
		Vector<String> result = new Vector<String>();
		storeAndRetrieve(result);
		retrieveNePacket(result);
		retrievePacketTwice(result);
		storePacketTooLarge(result);
		storePacketNoPlace(result);
		physicalRack.printSlotContent();
		fillAndEmpty(result);
		
		for (String s: result) {
			dbg(s + "\n");
		}
		crane.shutdown();
	}

	/**
	 * Using this method instead of System.out prevents Oapendo from stopping
	 * the execution
	 * @param s The string to print
	 */
	public static void dbg(String s) {
		System.out.print("___TEST|" + s);
	}
	
	/**
	 * Prints without the "___Test" prefix 
	 * @param s The string to print
	 */
	public static void dbgc(String s) {
		System.out.print(s);
	}
	
	/**
	 * Finds a slot that fits the requested size and returns it
	 */
	private PhysicalSlot findSlot(Size size) {
		// A slot counts as occupied when its content is not null. Returns null when no free slot
		// is large enough in every axis.
		PhysicalSlot bestSlot = null;
		// iterate the storage places until we find a slot to take
		for (PhysicalSlot ps : slots) {
			// if the content is not null, there's a packet in there
			if (ps.getContent() == null) {				
				// if we find a slot that fits and is free, take it
				if (ps.getSize().canTakePacket(size)) {
					bestSlot = ps;
					break;
				}
			}
		}		
		return bestSlot;
	}

	/**
	 * Checks the consistency of the warehouse
	 * @throws TestException If something isn't consistent
	 */
	private void checkConsistency() throws TestException {
		// iterate over all packets to find whether the ones
		// stored in the warehouse are the same		
		for (DummyPacket dp : packets.values()) {
			// Each tracked packet must still be in the slot recorded for it, with the same id.
			if (dp.getSlot().getContent() == null ||
					dp.getSlot().getContent().getId() != dp.getId())
				throw new TestException("A packet is missing from the warehouse");
		}

		int numPackets = 0;

		// now iterate over all storage places to check whether they
		// contain stuff
		for (PhysicalSlot ps : slots) {
			if (ps.getContent() != null) {
				++numPackets;				
			}
		}
				
		// Counting occupied slots catches packets the implementation stored that are not tracked
		// here.
		if (numPackets != packets.size())
			throw new TestException("Number of packets in warehouse not consistent with storage and retrieve operations");
	}
	
	/**
	 * This method tries to retrieve the packet with the given description
	 * @throws TestException If the tests fails, giving the reason
	 */
	private void testRetrievePacket(String description) throws TestException {
		boolean gotStorageException = false;
		String exceptionText = "";
		// search for the packet
		DummyPacket p = null;
		// When descriptions repeat, the last match in map iteration order wins.
		for (DummyPacket dp : packets.values()) {
			if (dp.getDescription().compareTo(description) == 0)
				p = dp;
		}

		int id = 0;

		if (p == null) {
			// if we couldn't find the packet, get one that's not registered
			while (packets.containsKey(id)) ++id;
			
		} else {
			// okay, we found the packet, get its id
			id = p.getId();
		}

		// now, try to retrieve it
		dbg("Retrieving packet with id " + id + " and description " + description + "\n");
		try {
			warehouse.retrievePacket(id);
		} catch (StorageException se) {
			gotStorageException = true;
			exceptionText = se.getMessage();
		}
		
		if (p == null) {
			// if we haven't found the packet in the warehouse,
			// we have to check whether an exception was thrown
			if (!gotStorageException)
				throw new TestException("Although packet not in warehouse, got no exception");
			
			dbg("Correctly reported error: " + exceptionText);
		} else {
			// otherwise, check whether the update is consistent
			if (p.getSlot().getContent() != null) {
				throw new TestException("Packet is still in warehouse");
			} else {
				// Untracking must happen before checkConsistency, which would otherwise report
				// this packet as missing.
				packets.remove(id);
				p.setSlot(null);
				// consistency should be kept now
				this.checkConsistency();
				
				dbg("Retrieved packet with ID " + id);
			}
		}

		// also check all storage places to check that the id is
		// gone
		for (PhysicalSlot ps : slots) {
			if (ps.getContent() != null) {
				if (ps.getContent().getId() == id) {
					throw new TestException("Packet with ID " + id + " still in warehouse");
				}
			}			
		}		
		dbgc(" ... OK\n\n");
	}
	
	/**
	 * This method tries to store a packet with the dimensions given
	 * and compares its results with the actual contents of the warehouse.
	 * The method quits with TestException if anything goes wrong and 
	 * continues if there's obviously no place.
	 */
	private void testStore(int width, int height, int depth, String descr) throws TestException {
		int id = 0;
		Size size = new Size(width, height, depth);
		boolean gotStorageException = false;
		String exceptionText = "";
		
		// calculate the slot that should be taken and see if there is one
		PhysicalSlot bestSlot = findSlot(size);
		
		// now, store the packet in the warehouse and get the generated ID
		dbg("Storing packet with description " + descr + " of size " + width + "x" + height + "x" + depth + "\n");
		try {
			id = warehouse.storePacket(width, height, depth, descr);
		} catch (StorageException se) {
			gotStorageException = true;
			exceptionText = se.getMessage();
		}
		
		// If storing threw, id stays 0; testStored then returns before the id is used.
		DummyPacket packet = new DummyPacket(size, id, descr);
		testStored(bestSlot, packet, gotStorageException, exceptionText);
		dbgc(" ... OK\n\n");
 	}
 
	/**
	 * This method is called by testStore. It validates whether the storage was
	 * correct (i.e. there was a place and the packet is present and the IDs are distinct first).
	 * @param bestSlot The slot that should have been taken, null if there's no slot.
	 * @param packet A packet wrapper that also contains the size.
	 * @param gotStorageException Whether a storage exception was thrown by the implementation.
	 * @param exceptionText The text that came with the exception if there was one.
	 * @return False if there was no slot, true if there was one and the packet wasn't rejected.
	 * @throws TestException If any other error occurs.
	 */
	private boolean testStored(PhysicalSlot bestSlot, DummyPacket packet, boolean gotStorageException, String exceptionText) throws TestException {
		// now check whether the placement was correct (e.g. there was a place for a 1x1x1 packet)
		if (bestSlot == null) {
			// if not, an exception must have been thrown
			if (!gotStorageException)
				throw new TestException("Although there was no fitting slot, no exception was thrown");
			
			dbg("Correctly rejected: " + exceptionText);
			return false;
		} else {
			if (gotStorageException) 
				throw new TestException("Exception was thrown although packet could have been stored");
		}
		
		// A returned id must not match one that is still stored.
		if (packets.containsKey(packet.getId()))
			throw new TestException("ID (" + packet.getId() + ") is currently already in use");
		
		// put the packet in the packets list
		packets.put(packet.getId(), packet);

		int numPackets = 0;
		
		// now iterate over all storage places to check whether there's the
		// same packet	
		for (PhysicalSlot ps : slots) {
			if (ps.getContent() != null) {
				if (ps.getContent().getId() == packet.getId()) {
					// check whether the actual slot is larger than the
					// calculated one -> this is wrong
					if (ps.compareTo(bestSlot) > 0 && demandBestFit) {
						throw new TestException("Slot taken wasn't the best fit");
					}
					
					// if we're okay, set the packet's slot to NOT null
					packets.get(packet.getId()).setSlot(ps);
				}				
				// now, check whether the keys of all the storage areas are there
				if (packets.get(ps.getContent().getId()) == null)
					throw new TestException("There's a packet in the warehouse that should not be there");
				
				++numPackets;
			}
		}

		if (numPackets != packets.size())
			throw new TestException("Inconsistent number of packets stored");
		
		// We changed a lot, so check for consistency now.
		this.checkConsistency();

		dbg("Stored packet with ID " + packet.getId());
		
		return true;
	}
	/**
	 * This starts the warehouse test.
	 * @param args Are discarded
	 */
	public static void main(String[] args) {
		// Each test sits in its own try, so a runtime exception from the implementation does not
		// skip the remaining tests. Unlike runTest, the crane is not shut down here.
		HighBayWarehouse whm1 = new WarehouseManagement();
		WarehouseTest wht = new WarehouseTest(PhysicalWarehouse.getFirstWarehouse(), whm1, true);
		Vector<String> result = new Vector<String>();
		try {
			wht.storeAndRetrieve(result);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage()); 
			System.out.println("===========================================");
		}
		try {
			wht.retrievePacketTwice(result);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("===========================================");
		}
		try {
			wht.storePacketTooLarge(result);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("===========================================");
		}
		try {
			wht.retrieveNePacket(result);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("===========================================");
		}
		try {
			wht.storePacketNoPlace(result);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("===========================================");
		}
		try {
			PhysicalWarehouse.getFirstWarehouse().getHighRack().printSlotContent();
			wht.fillAndEmpty(result);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("===========================================");
		}
		
		System.out.println("===========================================");
		System.out.println("Messages: ");
		System.out.println("===========================================");
		for (String s: result) {
			dbg(s + "\n");
		}
	}
}
