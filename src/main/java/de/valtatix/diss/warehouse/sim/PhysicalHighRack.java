package de.valtatix.diss.warehouse.sim;

import de.valtatix.diss.io.SimpleIO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * PhysicalHighRack holds the slots of the rack in a two-dimensional vector,
 * indexed by the slots' positions, and additionally in a list.
 * <p>
 * <b>Please note:</b> The slot layout is defined by a
 * <code>HighRackStructure</code>
 * 
 * @see PhysicalCrane
 * @see PhysicalSlot
 * @see HighRackStructure
 * 
 */

public class PhysicalHighRack {

    /**
     * Indexed [y][x]. Only a slot's first cell holds it; the other cells it covers stay null.
     */
    Vector<Vector<PhysicalSlot>> slots;
    List<PhysicalSlot> slotList;

    int sizeX;

    int sizeY;

    /**
     * Konstruktor dieser Klasse<br>
     * <p>
     * Constructor of this class
     */
    PhysicalHighRack(HighRackStructure structure) {

        slots = new Vector<Vector<PhysicalSlot>>(structure.getStructX().length);
        slotList = new ArrayList<PhysicalSlot>();

        // Rows of structX give the Y size and its columns the X size, e.g. 5 rows of 16 give 16x5.
        sizeY = structure.getStructX().length;
        sizeX = structure.getStructX()[0].length;
        
        System.out.println("Size: " + sizeX + "x" + sizeY);

        for (int i = 0; i < structure.getStructX().length; i++) {
            slots.add(new Vector(structure.getStructX()[0].length)); // new
            // row, filled with null references
            for (int k = 0; k < structure.getStructX()[0].length; k++) {
                slots.get(i).add(null);
            }
        }
        
        for(StoragePlace sp : HighRackStructureReader.readStructure(structure)){
        	// The reader only builds PhysicalSlot objects, so every place passes this check.
        	if(sp instanceof PhysicalSlot){
        		slotList.add((PhysicalSlot) sp);
        		slots.get(sp.getPositionY()).set(sp.getPositionX(), (PhysicalSlot) sp);
        	}

        }       
    }

    public void printSlotContent() {
        for (Vector<PhysicalSlot> vec : slots) {
            for (PhysicalSlot ps : vec) {
            	if(ps != null){
            		SimpleIO.println("Slot: " + ps.getNumber() + "  Position: " + ps.getPositionX() + "x" +
            				ps.getPositionY() + "  Size: " + ps.getSize() + "  Content: " + ps.getContent());
            	}
            }
        }
    }

	/**
	 * Returns the slot object on the position x=posX and y=posY
	 * 
	 * @param posX
	 *            X-Wert der Zielposition
	 *            <p>
	 *            X-Value of the target position
	 * @param posY
	 *            Y-Wert der Zielposition
	 *            <p>
	 *            Y-Value of the target position
	 * @return the slot starting at the given position, or null if no slot
	 *         starts there
	 * @throws CraneException if the position is outside the rack
	 */

	PhysicalSlot getSlotAtPosition(int posX, int posY) {
        // Negative or too large coordinates throw, including the loading position x=-1. Inside the
        // rack the result may be null.
        if ((posX < sizeX) && (posY < sizeY) && (posX >= 0) && (posY >= 0)) {
            return slots.get(posY).get(posX);
        } else {
            throw new CraneException("There is not slot at position x"+ posX + "y" + posY);
        }
    }

    int getSizeY() {
        return sizeY;
    }

    int getSizeX() {
        return sizeX;
    }

    List<PhysicalSlot> getSlotList() {
        return slotList;
    }

}
