package de.valtatix.diss.warehouse.sim;

/**
 *  HighRackStructure beschreibt eine Menge von Slots durch zwei numerische
 *    Matrizen; die eine Matrix (structX) beschreibt zu welchen Slots die
 *    vertikalen Begrenzungen verlaufen und die andere (structY) beschreibt die
 *    horizontalen Grenzen.<br>
 *
 *  <p>
 *  HighRackStructure defines a set of slots by two numeric matrices; the first
 *  matrix (structX) defines which slots are separated by vertical and the other
 *  one (structY) defines which slots are separated by horizontal boundaries.<br>
 */
class HighRackStructure {
	/**
	 * Five rows of sixteen cells. A 1 marks the cell as the last one of its slot along x. Every
	 * row ends in 1, so the reader's scan stops inside the array.
	 */
	int[][] structX=  {{0, 0, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0, 1},
            {0, 0, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0, 1},
            {0, 0, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1},
            {0, 0, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1},
            {1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}};
	
	/**
	 * A 1 marks the cell as the last one of its slot along y. The last row is all 1s for the same
	 * reason.
	 */
	int[][] structY={
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0},
        {1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0},
        {1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}};

	
	/**
	 * Every slot gets this depth; the matrices only describe X and Y.
	 */
	private final int DEPTH=2;


	/**
	* Konstruktor
	* <p>
   * constructor
	*/

	HighRackStructure(int[][] structX,int[][] structY){
		// The arrays are kept as given, not copied. Both must have the same shape and the same
		// closing 1s.
		this.structX=structX;
		this.structY=structY;
	}
	
	HighRackStructure(){
		
	}

	/**
	 *  returns the matrix structX
	 */
	int[][] getStructX() {
		return structX;
	}


	/**
	 *  returns the matrix structY
	 */
	int[][] getStructY() {
		return structY;
	}
  

    int getDepth(){
        return DEPTH;
    }
}
