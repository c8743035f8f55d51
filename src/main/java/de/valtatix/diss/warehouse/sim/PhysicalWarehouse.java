/*
 * Builds a rack from the default HighRackStructure and a crane that starts at the loading position
 * x=-1, y=0, then hands out the crane, the rack and copies of the rack's slots. A static counter
 * records how many instances were made; only the first is kept for getFirstWarehouse, and later
 * ones just print a notice.
 */
package de.valtatix.diss.warehouse.sim;

import java.util.ArrayList;
import java.util.List;

public class PhysicalWarehouse {
	private PhysicalCrane crane;
	private PhysicalHighRack highRack;
        private static PhysicalWarehouse first;
        private static int count = 0;

        public PhysicalWarehouse(){
            count++;
            highRack = new PhysicalHighRack(new HighRackStructure());
            crane = new PhysicalCrane(highRack, -1, 0);
            
            if(count > 1){
                System.out.println("more than one PhysicalWarehouse created");
            } else {
                first = this;
            }

        }

        public PhysicalHighRack getHighRack(){
            return highRack;
        }

        public static PhysicalWarehouse getFirstWarehouse(){
            return first;
        }

        public StoragePlace[] getStoragePlacesAsArray(){

            StoragePlace[] array = new StoragePlace[highRack.getSlotList().size()];
            int i = 0;

            for(StoragePlace sp : highRack.getSlotList()){
                // Each slot is copied into a DummySlot with a new Size, so callers get position,
                // number and dimensions but no access to the slot's content or storing methods.
                array[i] = new DummySlot(sp.getPositionX(), sp.getPositionY(), sp.getNumber(), new Size(sp.getWidth(), sp.getHeight(), sp.getDepth()));
                i++;
            }

            return array;
        }

        public List<StoragePlace> getStoragePlacesAsList(){
            List<StoragePlace> list = new ArrayList<StoragePlace>();
            
            for(StoragePlace sp : highRack.getSlotList()){
                list.add(new DummySlot(sp.getPositionX(), sp.getPositionY(), sp.getNumber(), new Size(sp.getWidth(), sp.getHeight(), sp.getDepth())));
            }

            return list;
        }

        public PhysicalCrane getCrane(){
            return crane;
        }

	PhysicalHighRack getRack(){
		return highRack;
	}
}
