package de.valtatix.diss.warehouse.test;

import de.valtatix.diss.io.SimpleIO;
import de.valtatix.diss.warehouse.sim.StorageException;

/**
 * Handles the user interface. It takes the user's input and 
 * translates it into operations to be executed on the warehouse
 * through class WarehouseManagement.
 */
public class WarehouseApp {
	//Defines the high bay warehouse which is controlled.
	private WarehouseManagement warehouse;
	
	
	/**
	 * Constructor. Creates a new Warehouse user interface.
	 */
	public WarehouseApp() {
		// Creating the management object also builds the physical warehouse and its crane.
		warehouse = new WarehouseManagement();
	}
	
	
	/**
	 * Sends a text that the user made an invalid choice.
	 */
	private void showInvalidChoice() {
		SimpleIO.println("Invalid choice - Please choose a valid number");
	}
	
	
	/**
	 * Reads an integer numbers from the user. This method ensures that a valid number is obtained.
	 * @return an integer value
	 */
	private int readInt() {
		int result = 0;
		boolean repeat = false;
		// Loops until the input parses. Only NumberFormatException is caught, so other failures
		// from SimpleIO propagate.
		do {
			try {
				result = SimpleIO.readInteger();
				repeat = false;
			} catch (NumberFormatException e) {
				System.out.println("Cannot read your number (without fraction digits)!");
				System.out.print("Please enter the number again.");
				repeat = true;
			}
		} while (repeat);
		return result;
	}
	
	
	/**
	 * Obtains information about a packet and stores the packet in the warehouse.
	 */
	private void storePacket() {
		
		SimpleIO.println();
		SimpleIO.println("*** Store a packet ***");
		
		// Input packet's parameters
		SimpleIO.print("Description: ");
		String description = SimpleIO.readString();
		SimpleIO.print("Width: ");
		// Dimensions are not range-checked here; zero or negative values go straight to the
		// warehouse.
		int width = readInt();
		SimpleIO.print("Height: ");
		int height = readInt();
		SimpleIO.print("Depth: ");
		int depth = readInt();
		
		SimpleIO.println("You entered packet \"" + description + "\" of size " 
	               + width + "x" + height + "x" + depth + ".");
		
		// Check if this packet shall be stored
		SimpleIO.print("Shall we store the packet? (y/n) ");
		// Only an answer of exactly "y" or "Y" stores the packet; anything else, including "yes",
		// declines.
		String save = SimpleIO.readString();
				
		// To store the packet, the warehouse management module has to be called
		// for it to allocate a slot, and to store it. It might reject the storing
		// of the packet if it cannot allocate a slot. In this case, an exception is thrown.
		if (save.compareToIgnoreCase("y") == 0)
		{
			// Only StorageException is caught. A CraneStalledException is unchecked, so it leaves
			// the menu loop and skips the shutdown in startUI.
			try {
				// Try to save the packet through the module of the warehouse management
				int packetID = warehouse.storePacket(width, height, depth, description);
				SimpleIO.println("Packet stored in rack. The ID is " + packetID);
			}
			catch(StorageException e) {
				SimpleIO.println("The warehouse was not able to store the packet! Reason: " + e.getMessage());
			}
		}
		else {
			// Packet does not have to be stored.
			SimpleIO.println("Packet not stored!");
		}
	}
	
	
	/**
	 * Prints the information about a packet
	 */
	private void showPacket(Packet p) {
		SimpleIO.println(p.getId() + ": Packet \"" + p.getDescription() + "\" Size: "
				+ p.getWidth() + "x" + p.getHeight() + "x" + p.getDepth());
	}
	
	
	/**
	 * Shows the packets that have been stored in the warehouse.
	 */
	private void showAvailablePackets() {
		Packet[] packets = warehouse.getPackets();
		SimpleIO.println("Available packets:");
		// getPackets returns an empty array, never null, when nothing is stored.
		if (packets.length > 0) {
			for(int i = 0; i < packets.length; i++) {
				showPacket(packets[i]);
			}
		}
		else {
			SimpleIO.println("No packets!");
		}
	}
	
	
	/**
	 * Shows a list of available packets and lets the user select a packet for retrieval or to abort.
	 */
	private void retrievePacket() {
		SimpleIO.println();
		
		// First, display list of stored packets
		showAvailablePackets();
		
		int selectedPacketID;
		
		SimpleIO.println();
		SimpleIO.println("*** Enter ID of packet to be retrieved (0 = Abort) ***");
		
		selectedPacketID = readInt();
		
		// 0 works as the abort code because IDGenerator never hands out 0.
		if (selectedPacketID != 0) {
			try {
				warehouse.retrievePacket(selectedPacketID);
				SimpleIO.println("Packet retrieved");
			} catch (StorageException e) {
				SimpleIO.println("The warehouse was not able to retrieve the packet! Reason: "
						 + e.getMessage());
			}
		}
		else {
			SimpleIO.println("Aborted!");
		}

	}
	
	
	/**
	 * Displays the warehouse's main menu. This menu loops until the user has typed in 
	 * the quit command. 
	 */
	private void mainMenu() {
		boolean abort;
		int userSelection;
		
		abort = false;
		do {
			SimpleIO.println();
			SimpleIO.println("*** Main Menu ***");
			SimpleIO.println("0: Quit program");
			SimpleIO.println("1: Store a packet in the warehouse");
			SimpleIO.println("2: Retrieve a packet from the warehouse");
			SimpleIO.print("Your choice: ");
			
			userSelection = readInt();
			
			// Any number other than 0, 1 or 2 prints a warning and shows the menu again.
			if (userSelection == 0) {
				abort = true;
			}
			else if (userSelection == 1) {
				storePacket();
			}
			else if (userSelection == 2) {
				retrievePacket();
			}
			else {
				showInvalidChoice();
			}
		} while (!abort);
		
	}
	
	
	/**
	 * Starts showing the user interface. This method will return
	 * if the user has closed the application. 
	 */
	public void startUI() {
		
		SimpleIO.println();
		SimpleIO.println("Welcome to TUHH/DISS Warehouse Management");
		
		mainMenu();
		
		// Reached only when the user quits through menu option 0.
		warehouse.shutdown();
		
		SimpleIO.println();
		SimpleIO.println("System ends.");
		
	}
	
	
	/**
	 * Entry point of the program. It creates and shows the user
	 * interface of the warehouse management system.  
	 */
	public static void main(String[] args) {
		WarehouseApp app = new WarehouseApp();
		app.startUI();
	}

}
