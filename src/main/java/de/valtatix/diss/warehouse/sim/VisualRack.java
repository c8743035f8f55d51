/*
 * Shows a rack in a Swing window with an outline per given slot, a filled shape for each occupied
 * slot's packet and an orange crane marker, beside a vertical speed slider. Callers register taken
 * slots and move the crane through the inner panel, and each change asks for a repaint. Painting
 * draws the rack outline and slot outlines first, then loads, then the crane, so the crane stays
 * on top.
 */
package de.valtatix.diss.warehouse.sim;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VisualRack {
	JFrame guiFrame = new JFrame();
	public DrawPanel panel = new DrawPanel();
	JSlider speedSlide = new JSlider(JSlider.VERTICAL, 10, 500, 150);
	/**
	 * Volatile because the slider listener writes it while other threads may read it.
	 */
	volatile int speed = 150;
	List<PhysicalSlot> givenSlots;
	
	public class DrawPanel extends JPanel {
		volatile int craneX = 0;
		volatile int craneY = 0;
		List<PhysicalSlot> filledSlots = new ArrayList<PhysicalSlot>(30);

		/**
		 * Grid cell size in pixels: slot and packet units are multiplied by it.
		 */
		static final int skew = 40; // skew in pixels between each line of the cube
		static final int offset = 20; // offset to paint at an offsetted position (so it's not exactly in the corner)
		static final int craneSizeX = 20; // size of the crane pointer
		static final int craneSizeY = 20;
		static final int panelSizeX = 680; // size of the rack outline
		static final int panelSizeY = 200;

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.setColor(Color.black);
			g.drawRect(offset, offset, panelSizeX, panelSizeY);

			// The x term adds one cell to leave the left column free; the y term flips upward rack
			// coordinates into downward screen rows, e.g. positionY 0 and height 2 give top
			// 220-80=140, so the rectangle ends at the outline's bottom edge 220.
			for (PhysicalSlot ps : givenSlots) {
				// offset+40 because one whole column is needed for the crane
				g.drawRect((ps.getPositionX() +1) * skew + offset, panelSizeY+offset-ps.getPositionY()*skew-ps.getHeight()*skew, ps.getWidth()*skew, ps.getHeight()*skew);
			}
			
			try {
				drawLoads(g);
				drawCranePosition(g);
			} catch (RuntimeException e) {
			}
		}

		void drawCranePosition(Graphics g) {
			g.setColor(Color.orange);
			g.fillRect(craneX, craneY, craneSizeX, craneSizeY);
			g.setColor(Color.black);
		}

		public void setCranePos(int x, int y) {
			// Maps rack cells to pixels, e.g. x=2, y=1 gives (150, 160).
			craneX = x * skew + 70;
			craneY = 200-y*skew;
		}

		void drawLoads(Graphics g) {
			if(filledSlots == null) return;
			for (PhysicalSlot ps : filledSlots) {
				// Colour is derived from the slot number, e.g. number 3 gives red 99, which is
				// below 125, so it draws an oval.
				g.setColor(new Color((ps.getNumber()*33)%255, (ps.getNumber()*111)%255, (ps.getNumber()*29)%255));
				if (((ps.getNumber()*33)%255) < 125) {
					// Sized by the stored packet, not the slot, so a smaller packet leaves part of
					// the slot outline visible.
					g.fillOval((ps.getPositionX() +1) * skew + offset, panelSizeY+offset-ps.getPositionY()*skew-ps.getContent().getHeight()*skew, ps.getContent().getWidth()*skew, ps.getContent().getHeight()*skew);
				} else {
					g.fillRect((ps.getPositionX() +1) * skew + offset, panelSizeY+offset-ps.getPositionY()*skew-ps.getContent().getHeight()*skew, ps.getContent().getWidth()*skew, ps.getContent().getHeight()*skew);
				}
			}
			g.setColor(Color.black);
			repaint();
		}

		public void addTakenSlot(PhysicalSlot ps) {
			filledSlots.add(ps);
			repaint();
		}

		public void rmTakenSlot(PhysicalSlot ps) {
			filledSlots.remove(ps);
			repaint();
		}
	}

	public VisualRack(List<PhysicalSlot> slots) {
		givenSlots = slots;
		guiFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		guiFrame.setTitle("Rack GUI");
		guiFrame.setSize(820, 280);
		guiFrame.setLocationRelativeTo(null);
		speedSlide.setMajorTickSpacing(100);
		speedSlide.setMinorTickSpacing(25);
		speedSlide.setPaintTicks(true);
		Hashtable labelTable = new Hashtable();
		labelTable.put( new Integer( 0 ), new JLabel("Stop") );
		labelTable.put( new Integer( 30 ), new JLabel("Slow") );
		labelTable.put( new Integer( 480 ), new JLabel("Fast") );
		speedSlide.setLabelTable( labelTable );
		speedSlide.setPaintLabels(true);
		speedSlide.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				speed = speedSlide.getValue();
			}
		});
		guiFrame.add(speedSlide, BorderLayout.EAST);
		guiFrame.add(panel);
		guiFrame.setVisible(true);
	}
	
	public void shutdown() {
		guiFrame.dispose();
	}
	
	public int getSpeedInGraphicalSimulation() {
		// Inverts the slider, so 10 gives 495 and 500 gives 5.
		return -speed + 500 + 5;
	}
}
