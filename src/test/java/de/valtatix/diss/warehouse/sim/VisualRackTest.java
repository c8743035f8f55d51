/*
 * Checks the rack window: its title, that the speed slider sets how fast the crane moves, and that
 * a stored packet is drawn and erased again. Pixels are read by painting the draw panel into an
 * image, not from the screen.
 */
package de.valtatix.diss.warehouse.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.Test;

import de.valtatix.diss.warehouse.test.CraneControl;

public class VisualRackTest {

	@Test
	public void windowShowsStoredPacketsAndTheSliderSetsTheCraneSpeed() throws Exception {
		PhysicalCrane crane = new PhysicalWarehouse().getCrane();
		Frame window = RackTestSupport.showingWindow();
		assertEquals("Rack GUI", window.getTitle());

		// at the slider's default a cell takes 710 ms
		crane.forward();
		Thread.sleep(300);
		// After 300 ms at the default speed the crane has not got past x 0.
		assertTrue(crane.getPositionX() <= 0);
		RackTestSupport.fastest();
		// At the fastest speed the crane reaches the rack's far end at x 15.
		RackTestSupport.waitUntil(() -> crane.getPositionX() == 15);
		crane.stopX();

		// slot 1 (1x2 at 3,0) is drawn from 180,140 to 220,220; its packet as an oval in its colour
		VisualRack.DrawPanel panel = (VisualRack.DrawPanel) ((JFrame) window).getContentPane().getComponent(1);
		int packetColour = new Color(33, 111, 29).getRGB();
		CraneControl control = new CraneControl(crane);
		control.storePacket(3, 0, new DummyPacket(new Size(1, 2, 2), 1, "packet"));
		// 200,180 is the middle of slot 1's drawn area, where the packet's oval lies.
		assertEquals(packetColour, pixel(panel, 200, 180));
		control.retrievePacket(3, 0);
		assertNotEquals(packetColour, pixel(panel, 200, 180));
		crane.shutdown();
	}

	private static int pixel(VisualRack.DrawPanel panel, int x, int y) {
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image.getRGB(x, y);
	}
}
