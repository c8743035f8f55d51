package de.valtatix.diss.warehouse.sim;

/**
 * Ein Paket kann innerhalb des Hochregals vom Kran in jedem Slot gespeichert
 * werden -- solange das Maß des Pakets nicht größer als das des Slots
 * ist. <br>
 * A packet may be stored into any slot within the high rack by the crane
 * as long as the packet's dimension is not larger than the slot's dimension.
 */
class DummyPacket implements StorageElement {
    /**
     * Width, height and depth map to the size's X, Y and Z dimensions, the same mapping slots use.
     */
    private Size size;

    private int id;

    private String description;

    /**
     * Stays null until setSlot is called. Nothing here keeps it in step with the slot's own
     * content.
     */
    private PhysicalSlot slot;

    /**
     * Konstruktor
     * 
     */
    public DummyPacket(Size size, int id, String description) {
        this.size = size;
        this.id = id;
        this.description = description;
    }

    public int getWidth() {
        return size.getDimX();
    }

    public int getHeight() {
        return size.getDimY();
    }

    public int getDepth() {
        return size.getDimZ();
    }

    public int getId() {
        return id;
    }

    /**
     * Gibt das Paket als String zurück.
     * <p>
     * String containing the packet's ID.
     * 
     * @return die Paket-Id als String
     */
    public String toString() {
        // Only the id appears, e.g. "Packet 7"; size and description are left out.
        return new StringBuilder("Packet ").append(getId()).toString();
    }

    /**
     * Legt eine Referenz auf ein Slot Objekt ab, in dem das Paket derzeit
     * physikalisch gespeichert ist
     * <p>
     * sets a reference to a slot where the packet is physically stored
     * 
     * @param slot
     *            Referenz auf das <code>PhysicalSlot</code> Objekt mit dem das Paket
     *            assoziiert wird
     */
    public void setSlot(PhysicalSlot slot) {
        this.slot = slot;
    }

    /**
     * Liefert die Referenz auf den Slot, in dem das Paket gespeichert ist.
     * <p>
     * returns the reference to the slot the packet is stored in.
     * 
     * @return Referenz auf das Slot Objekt in dem das Paket gespeichert
     *         ist.
     */
    public PhysicalSlot getSlot() {
        return slot;
    }

    /**
     * Liefert die Dimensionen des Pakets.
     * <p>
     * returns the dimensions of this packet
     * 
     * @return ein Size Objekt, das die Dimensionen beschreibt
     */
    public Size getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

}
