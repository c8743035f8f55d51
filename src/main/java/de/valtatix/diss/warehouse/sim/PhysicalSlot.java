package de.valtatix.diss.warehouse.sim;

/**
 * A PhysicalSlot has a position which specifies the X and Y components of the
 * slot's coordinates within the warehouse-simulator, a size, a number and
 * optionally a stored packet.<br>
 * 
 * @see PhysicalHighRack
 * 
 */
public class PhysicalSlot implements StoragePlace, Comparable<PhysicalSlot> {
    private StorageElement content; // the packet
    // that's
    // stored in this slot, null if
    // empty
    private int positionX; // the
    // horizontal position of the slot

    private int positionY;
    // the vertical position of the
    // slot

    private Size size; // the

    // maximum allowed size of packets to
    // be stored in this slot

    private int number; //the slot's unique number

    //package-private constructor
    PhysicalSlot(int number, int positionX, int positionY, Size size) {

        this.positionX = positionX;
        this.positionY = positionY;

        this.size = size;
        // Numbers come from the reader's scan order, starting at 0.
        this.number = number;
    }

    //returns the stored packet and sets the internal reference null
    StorageElement retrieveElement() {
        // Returns null when the slot is already empty; the slot is empty afterwards either way.
        StorageElement se = content;
        content = null;
        return se;
    }


    //stores packet into slot. returns true on success or false if already occupied or too small
    boolean storeElement(StorageElement packet) throws CraneException {
        // check if already occupied
        if (content != null) {
            // An occupied slot refuses without replacing the stored packet.
            return false;
        } else {
        	// check if size is sufficient, return false if not
        	if(!size.canTakePacket(new Size(packet.getWidth(), packet.getHeight(), packet.getDepth()))){
        		// Fit is decided by Size.canTakePacket against the packet's width, height and
        		// depth.
        		return false;
        	} else {
        		//everything ok - store
        		content = packet;
        	}
        }
        return true;
    }
    
    //return this slot's size
    Size getSize(){
    	return size;
    }

 //returns the slot's content
    public StorageElement getContent(){
        return content;
    }

	public int getNumber() {
		return number;
	}

	public int getPositionX() {
		return positionX;
	}

	public int getPositionY() {
		return positionY;
	}
	
	public int getWidth(){
        return size.getDimX();
	}
	
	public int getHeight(){
        return size.getDimY();
	}
	
	public int getDepth(){
        return size.getDimZ();
	}

    // sorting by size
	@Override
    public int compareTo(PhysicalSlot otherSlot){
        // Orders slots by their Size, so sorting a slot list follows Size's own ordering, not
        // position or number.
        return (this.size).compareTo(otherSlot.getSize());
    }

}
