/*
 * Holds a slot's position, number and size as a plain StoragePlace with no content; width, height
 * and depth read the X, Y and Z dimensions of the Size passed in.
 */
package de.valtatix.diss.warehouse.sim;

class DummySlot implements StoragePlace{
	private Size size;
	
	private int positionX;
	
	private int positionY;
	
	private int number;
	
	DummySlot(int posX, int posY, int number, Size size){
		this.size = size;
		positionX = posX;
		positionY = posY;
		this.number = number;
	}
	
	@Override
	public int getNumber() {
		return number;
	}

	@Override
	public int getPositionX() {
		return positionX;
	}

	@Override
	public int getPositionY() {
		return positionY;
	}

	@Override
	public int getWidth() {
		return size.getDimX();
	}

	@Override
	public int getHeight() {
		return size.getDimY();
	}

	@Override
	public int getDepth() {
		return size.getDimZ();
	}

}
