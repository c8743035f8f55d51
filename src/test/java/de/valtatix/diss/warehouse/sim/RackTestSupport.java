package de.valtatix.diss.warehouse.sim;

import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.function.ThrowingRunnable;

/**
 * Test helper: moves the speed slider of the rack windows to "Fast", as a user would, waits
 * for the crane, and captures what a program prints.
 */
public class RackTestSupport {

	/**
	 * Waits for a showing rack window that holds its speed slider, since a window shows while
	 * its constructor still runs, then sets every window's speed slider to its fastest end, so
	 * that a motor tick takes 10 ms.
	 */
	public static void fastest() throws Exception {
		waitUntil(() -> Arrays.stream(Frame.getFrames()).anyMatch(frame -> frame.isShowing() && !sliders(frame).isEmpty()));
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				for (JSlider slider : sliders(frame)) {
					slider.setValue(slider.getMaximum());
				}
			}
		});
	}

	/**
	 * @return the last rack window that is showing, or null when none is
	 */
	public static Frame showingWindow() {
		Frame showing = null;
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing()) {
				showing = frame;
			}
		}
		return showing;
	}

	/**
	 * @return the sliders in the component and its children
	 */
	private static List<JSlider> sliders(Component component) {
		List<JSlider> sliders = new ArrayList<JSlider>();
		if (component instanceof JSlider) {
			sliders.add((JSlider) component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				sliders.addAll(sliders(child));
			}
		}
		return sliders;
	}

	/**
	 * Waits up to ten seconds for the condition to hold, and fails if it does not.
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Waited ten seconds in vain");
			}
			Thread.sleep(5);
		}
	}

	/**
	 * Runs the program on its own thread with the slider at its fastest and returns what
	 * it printed.
	 */
	public static String runAtFastestSpeed(Runnable program) throws Throwable {
		Thread thread = new Thread(program);
		String printed = printedBy(() -> {
			thread.start();
			fastest();
			thread.join(180000);
		});
		assertFalse("The program is still running", thread.isAlive());
		return printed;
	}

	/**
	 * Returns what the action printed to standard output.
	 */
	public static String printedBy(ThrowingRunnable action) throws Throwable {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			System.setOut(console);
		}
		return printed.toString();
	}

	/**
	 * Fails unless the texts stand in the output in the given order.
	 */
	public static void assertInOrder(String output, String... texts) {
		int from = 0;
		for (String text : texts) {
			int found = output.indexOf(text, from);
			if (found < 0) {
				throw new AssertionError("Missing \"" + text + "\" after position " + from + " in:\n" + output);
			}
			from = found + text.length();
		}
	}
}
