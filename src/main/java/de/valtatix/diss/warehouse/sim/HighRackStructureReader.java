package de.valtatix.diss.warehouse.sim;

import java.util.ArrayList;
import java.util.List;

// In dieser Klasse wird das physikalische Bild des Racks nachempfunden.
// Anhand der Begrenzungs-Matrizen werden die Slots von 1x1 zu NxM geformt.
// A physical map of the rack is created from the boundary matrices.
class HighRackStructureReader {

	/**
	 * Slots are numbered from 0 in the order their first cell is met, row by row. Example with the
	 * default matrices: from 0,0, x runs to the first 1 in structX (index 2). y runs to the first
	 * 1 in structY in that column (row 2). This gives a 3x3x2 slot.
	 */
	static List<StoragePlace> readStructure(HighRackStructure struct) {

		List<StoragePlace> slots = new ArrayList<StoragePlace>(); //this list will
		                                                        //be returned after the
		                                                        //rack is setup

		int[][] sX = struct.getStructX(); //extract X-dimension
		int[][] sY = struct.getStructY(); //extract Y-dimension

		// Indexed [y][x]. Marks cells already covered by a slot so they are skipped as later start
		// points.
		boolean[][] isUsed = new boolean[sY.length][sX[0].length];
                          //create matrix with the same dimension
		                  //(~ total number of cells); used to keep
		                  //track of what cells are still to be
		                  //processed

		int currSlotNumber = 0; //current slot number to be added
		for (int y = 0; y < sY.length; y++) { //iterate y-coord

			int x = 0;
            while (x < sX[0].length){ //iterate x-coord
            	for (;x < sX[0].length && isUsed[y][x];x++); //try to find next unused cell
            	if (x < sX[0].length) {                      //did we run into the border?
            		int startX=x;                       //cell was found, write down
            		int startY=y;                       //its coordinates
            		int endX = x;
            		int endY = y;

            		for(;sX[y][endX] == 0; endX++); //expand slot along the x-axis up to the boundary cell

            		// Height is read along the slot's last column, endX, not its first.
            		for(;sY[endY][endX] == 0; endY++); //expand slot along the y-axis up to the boundary cell

            		slots.add(new PhysicalSlot(currSlotNumber,startX,startY, //create new slot
            				new Size(endX-startX+1, endY-startY+1,struct.getDepth())));
            		currSlotNumber++;

            		for(int tempX = startX; tempX <= endX; tempX++){ //write down processed
            			for(int tempY = startY; tempY <= endY; tempY++){ //cells, so that they
            				isUsed[tempY][tempX] = true;        //wont be processed again
            			}
            		}
            	}
            }
		}
		return slots;
	}
}
