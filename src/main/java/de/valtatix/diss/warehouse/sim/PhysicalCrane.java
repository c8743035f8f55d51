package de.valtatix.diss.warehouse.sim;

import de.valtatix.diss.io.SimpleIO;

/**
 * An object of type PhysicalCrane represents the crane unit, which can move into 4
 * directions (forward, backward, up, down)<br>
 * <br>
 * The movement is performed by an internal motor thread which changes the
 * crane's X and Y coordinates according to the current speed in each direction.
 * The crane stays still when both speeds are zero.<br>
 * <br>
 * Packets can only be loaded and unloaded at the loading position and only be
 * stored or retrieved while the crane is not moving.<br>
 * <br>
 * Every action of the crane is logged.
 *
 * <p>
 * <b>PLEASE KEEP IN MIND:</b>
 * <p>
 * <ul>
 * <li>all parameter changing method calls are synchronized</li>
 * <li>The X-value cannot be decremented below -1, as the value X=-1 is
 * reserved for the loading position. Y cannot be decremented below 0.</li>
 * </ul>
 */
public class PhysicalCrane {

    private VisualRack vr; // visualization
                                         // instance

    private StorageElement load; // a reference to the load held
                                     // by the crane

    private PhysicalHighRack rack; // a reference to the data
                                         // about the
                                         // relevant rack

    private volatile int posX; // the crane's current distance
                                         // to the x=0 position
                                         // of the rack

    private volatile int posY; // the crane's current distance
                                         // to the y=0 position
                                         // of the rack

    private MotorEmulator emu; // the crane's simulated motor
                                         // thread

    private PhysicalHistory hist; // the crane's function log

    private volatile boolean motorActive; // the crane's general
                                         // working state

    private volatile boolean isStalledX = false;

    /**
     * Both stall flags are written by the motor thread on each tick and cleared as soon as a step
     * succeeds or the axis is stopped.
     */
    private volatile boolean isStalledY = false;

    /**
     * The motor never moves X below this value, and load and unload require exactly this position.
     */
    private final int loadPosX = -1; // x-coordinate of the
                                         // loading position

	private final int loadPosY = 0; // y-coordinate of the
	                                // loading position

	PhysicalCrane(PhysicalHighRack rack, int loadingPosX,
			int loadingPosY) { // constructor

        // Start coordinates come from the arguments; load and unload still check against loadPosX
        // and loadPosY.
        posX = loadingPosX; // set current coordinates to the
        posY = loadingPosY; // values of the loading-position

		vr = new VisualRack(rack.slotList); // initialize visualization
		vr.panel.setCranePos(posX, posY);

        load = null; // there's no packet in the crane
                           // so set the internal pointer to "null."

		hist = new PhysicalHistory(); // create new internal function-log

        this.rack = rack; // set the internal
                                    // reference to the controlled
                                    // rack
        motorActive = true; // start the motor thread
        // Started last, after rack and visualization exist, because its loop reads both from the
        // first tick.
        emu = new MotorEmulator();
        emu.start();
		SimpleIO.println("PhysicalCrane simulator started, v1.2");
    }

    /**
	 * Laden von Paket anfordern! <br>
	 * <p>
	 * request for loading a storage element onto the crane
	 *
	 * @param e
	 *            Referenz auf das Paket, welches vom Kran geladen wird
	 *            <br>
	 *            This is a reference to the packet to be loaded.
	 */
	public void loadElement(StorageElement e) {

        // Moving means any nonzero speed, even while stalled at the rack end, so callers must call
        // stopX and stopY first.
        if (isMotorRunning()) { // if the crane is moving in any
                                    // direction abort now!
            shutdown();
            throw new CraneException("Attempted to load crane while crane is moving");
        }

        // Checks run in the order moving, position, emptiness. Each failure shuts the crane down
        // before throwing.
        if (posX == loadPosX && posY == loadPosY) { // if the crane stands
                                        // at the loading position
                            // new packet is loaded
            if (load == null) {

                load = e; // store reference to the packet

				String s = new StringBuilder("(crane <-- packet_").append(
                       load.getId()).append("|size:").append(
                       load.getWidth()).append("x").append(
                       load.getHeight()).append("x").append(
                       load.getDepth()).append("|").append(e.getDescription()).append(")").toString();
                SimpleIO.println(s);
                hist.add(s);

            } else {
                shutdown();
                throw new CraneException(
                        "Attempted to load non-empty crane");
            }
        } else {
            shutdown();
            throw new CraneException("Attempted to load crane while not in loading position");
        }
    }

	/**
	 * Der Aufruf dieser Methode entlädt den Kran an der Beladeposition! <br>
	 * <p>
	 * This method unloads the crane at the loading position and returns the
	 * unloaded packet.
	 *
	 * @return the unloaded packet
	 */
    public StorageElement unloadElement() {

        if (isMotorRunning()) { // if the crane is moving in any
                                    // direction abort now!
            shutdown();
            throw new CraneException("Attempted to unload crane while crane is moving");
        }
        // Emptiness is checked before position. An empty crane away from the loading position
        // therefore reports the empty-crane error.
        if (load != null) {
            if (posX == loadPosX && posY == loadPosY) {

                StorageElement e = load; // storing current reference of load interimly

                String s = new StringBuilder("(crane --> packet_")
                        .append(load.getId()).append("|").append(
                                "size:").append(load.getWidth()).append(
                                "x").append(load.getHeight()).append("x")
                                .append(load.getDepth()).append("|")
								.append(e.getDescription()).append(")")
								.toString();
                SimpleIO.println(s);
                hist.add(s);

				// Cleared only after logging, since the log line reads from load.
				load = null; // set the crane to "empty"
				return e; // return the packet
            } else {
                shutdown();
                throw new CraneException(
                        "Attempted to unload crane while not in loading position");
            }
        } else {
            shutdown();
            throw new CraneException("Attempted to unload empty crane");
        }
    }

	/**
	 * Der Aufruf dieser Methode führt dazu, dass der Kran das Paket aufnimmt,
	 * das im Slot an der aktuellen Position gespeichert ist. <br>
	 * <p>
	 * This method takes the packet stored in the slot at the crane's
	 * current position onto the crane.
	 *
	 */
	public void retrieveElement() {

        if (isMotorRunning()) { // if the crane is moving in any
                                    // direction abort now!
            shutdown();
            throw new CraneException("Attempted to retrieve element while crane is moving");
        }

        // Outside the rack this call itself throws. Null means the cell lies inside a larger slot
        // but is not its first cell, and only first cells hold slots.
        PhysicalSlot slot = rack.getSlotAtPosition(posX, posY);
        if (slot == null) {
            shutdown();
            throw new CraneException("No slot at x" + posX + "y" + posY);
        }
        if (load != null) {
            shutdown();
            throw new CraneException("Attempted to retrieve element into non-empty crane");
        }
        // This call empties the slot. An empty slot yields null, which is then reported as an
        // error.
        load = slot.retrieveElement();
        if(load == null){
        	shutdown();
        	throw new CraneException("Crane attempted to retrieve packet from empty slot");
        }
        String s = new StringBuilder("(slot").append(slot.getNumber())
                .append("|x").append(slot.getPositionX()).append("y")
                .append(slot.getPositionY()).append("|").append(
                        slot.getSize()).append(" --> packet: id=")
                        .append(load.getId()).append(" size:").append(
                        		load.getWidth()).append("x").append(
                        		load.getHeight()).append("x").append(
                        		load.getDepth()).append(") ").toString();
        vr.panel.rmTakenSlot(slot);
        SimpleIO.println(s);
        hist.add(s);
    }

	/**
	 * Der Aufruf dieser Methode legt das Paket des Krans im Slot an der
	 * aktuellen Position ab.
	 *
	 * This method stores the crane's packet into the slot at the crane's
	 * current position.
	 *
	 */
    public void storeElement() {
        if (isMotorRunning()) { // if the crane is moving in any
                                    // direction abort now!
            shutdown();
            throw new CraneException("Attempted to store element while crane is moving");
        }
        PhysicalSlot slot = rack.getSlotAtPosition(posX, posY);
        
        if (slot == null) {
            shutdown();
            throw new CraneException("No slot at x" + posX + "y" + posY);
        }

        if (load == null) {
        	shutdown();
            throw new CraneException("Empty crane tried to store a packet");
        }
        
        // Checked before storeElement so the message can name the packet already inside. After
        // this, a false from storeElement means the packet does not fit.
        if(slot.getContent() != null){
        	shutdown();
            throw new CraneException("slot_" + slot.getNumber() + " is not empty; it contains packet_"
            		+ slot.getContent().getId());
        }

        if(!slot.storeElement(load)){
        	shutdown();
        	throw new CraneException("packet_" + load.getId() +" of size" +
        			load.getWidth() + "x" + load.getHeight() + "x" + load.getDepth() +
        			" does not fit into slot_" + slot.getNumber() + " of size " + slot.getSize());
        }
        
        String s = new StringBuilder("(slot_").append(slot.getNumber()).append("|x").append(slot.getPositionX()).append("y")
                .append(slot.getPositionY()).append("|").append(
                        slot.getSize()).append(" <-- packet_")
                        .append(load.getId()).append(" size:").append(
                        		load.getWidth()).append("x").append(
                        		load.getHeight()).append("x").append(
                        		load.getDepth()).append(") ").toString();
        vr.panel.addTakenSlot(slot);
        SimpleIO.println(s);
        hist.add(s);
        

		// Released only after a successful store; on any failure above, the crane keeps its
		// packet.
		load = null; // release packet
    }

	/**
	 * methods for changing the crane's moving direction
	 */

	/**
	 * sets the speed in X-direction to 1
	 */
    public synchronized void forward() {
        // Speeds are only requested here. The motor thread applies one cell per tick until the
        // matching stop call.
        emu.speedX = 1; // the X-value is increased by
        // MotorEmulator
    }

	/**
	 * sets the speed in X-direction to -1
	 */
    public synchronized void backward() {
        emu.speedX = -1; // the X-value is decreased by
        // MotorEmulator
    }

	/**
	 * sets the speed in Y-direction to 1
	 */
    public synchronized void up() {
        emu.speedY = 1; // the Y-value is increased by
        // MotorEmulator
    }

	/**
	 * sets the speed in Y-direction to -1
	 */
    public synchronized void down() {
        emu.speedY = -1; // the Y-value is decreased by
        // MotorEmulator
    }

	/**
	 * sets the speed in Y-direction to 0
	 */
    public synchronized void stopY() {
        emu.speedY = 0;
        isStalledY = false; // a stall of the last tick must not stop the next move
    }

	/**
	 * sets the speed in X-direction to 0
	 */
    public synchronized void stopX() {
        emu.speedX = 0;
        isStalledX = false; // a stall of the last tick must not stop the next move

    }

	/**
	 * returns the current position at the X-axis
	 */
    public synchronized int getPositionX() {
        return posX;
    }

	/**
	 * returns the current position at the Y-axis
	 */
    public synchronized int getPositionY() {
        return posY;
    }

    /**
     * Ends the motor loop after its current tick and closes the visualization. Every rule
     * violation above calls this before throwing.
     */
    public void shutdown() {
        motorActive = false;
		vr.shutdown(); // shutdown visualization
    }

    public void start() {

        // Acts only when the motor was shut down and its thread has already left its loop.
        if ((!motorActive) && (!emu.isAlive())) {

            motorActive = true;
            // A thread runs only once, so a fresh motor takes the place of the finished one.
            emu = new MotorEmulator();
            emu.start();
			SimpleIO.println("PhysicalCrane simulator started.");
        }
    }

    public int getLoadingPosX() {
        return loadPosX;
    }

    public int getLoadingPosY() {
        return loadPosY;
    }

	/**
	 * returns true if the crane could not move further along the X-axis
	 * because the end of the rack was reached.
	 */
    public synchronized boolean isStalledX() {
        return isStalledX;
    }

    public synchronized boolean isStalledY() {
        return isStalledY;
    }

    protected void finalize() {
        shutdown();
    }

    /**
     * Reads only the speeds, through the emulator's own lock.
     */
    private synchronized boolean isMotorRunning() {
        if (emu.getSpeedX() != 0 || emu.getSpeedY() != 0) {
            return true;
        } else {
            return false;
        }
    }
                                                                            
	// MotorEmulator is responsible for moving the crane.
	// posX and posY defines, where the crane will be placed in the rack

    private class MotorEmulator extends Thread {

        /**
         * Speeds are -1, 0 or 1, set only by the crane's direction and stop methods.
         */
        private volatile int speedX; // X-value is emulated by the run-
                                    // method

        private volatile int speedY; // Y-value is emulated by the run-
                                    // method

        MotorEmulator() {
            speedX = 0;
            speedY = 0;
        }

        public void run() {
            // Each tick applies at most one step per axis. X stays within -1 and sizeX-1, and Y
            // within 0 and sizeY-1. A step that would leave this range is skipped and flags the
            // axis as stalled, but the speed stays set.
            while (motorActive) {

                // Example with 16 columns: at x=15 moving forward, 15+1 >= 16, so x stays 15 and
                // isStalledX becomes true.
                if (((posX + speedX) >= rack.getSizeX()) && (speedX > 0)
                        || ((posX + speedX) < loadPosX) && (speedX < 0)) { // target
                    // outside the rack?
                    isStalledX = true; // yes --> crane is stalled
                    vr.panel.setCranePos(posX, posY);
                    
                } else { // no --> everything is normal
                	posX = posX + speedX; // so carry on with moving instructions
                    isStalledX = false;
                    vr.panel.setCranePos(posX, posY);
                }

                if (((posY + speedY) >= rack.getSizeY()) && (speedY > 0)
        				|| ((posY + speedY) < 0) && (speedY < 0)){ // target outside the rack?
					isStalledY = true; // yes --> crane is stalled
					vr.panel.setCranePos(posX, posY);
                } else {
                	isStalledY = false;
                	posY = posY + speedY;
                    vr.panel.setCranePos(posX, posY);
                }

                try {
                    yield();

					sleep(vr.getSpeedInGraphicalSimulation()
					+ Math
									.round(vr
											.getSpeedInGraphicalSimulation()));
                } catch (Exception e) {
                }
            } // end while

			// if method lands here, the crane was shut down

			SimpleIO.println();
			SimpleIO.println("PhysicalCrane was shut down.");

        } // end of run()-method

        protected void finalize() {
            shutdown();
        }

        private synchronized int getSpeedX() {
            return speedX;
        }

        private synchronized int getSpeedY() {
            return speedY;
        }

    } // end of class MotorEmulator

} // end class PhysicalCrane
