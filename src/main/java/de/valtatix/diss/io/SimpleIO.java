package de.valtatix.diss.io;

import java.util.Scanner;

/**
 * Simple console input and output: prints to standard output and reads whole lines from
 * standard input.
 */
public class SimpleIO {

	// Created on the first read, so it reads from whatever System.in is at that time.
	private static Scanner input;

	public static void print(String s) {
		System.out.print(s);
	}

	public static void println() {
		System.out.println();
	}

	public static void println(String s) {
		System.out.println(s);
	}

	/**
	 * Reads one line of standard input.
	 * @return the line without its line break
	 * @throws java.util.NoSuchElementException when the input has ended
	 */
	public static synchronized String readString() {
		if (input == null) {
			input = new Scanner(System.in);
		}
		return input.nextLine();
	}

	/**
	 * Reads one line of standard input as a whole number.
	 * @return the number
	 * @throws NumberFormatException if the line is not a whole number
	 */
	public static int readInteger() {
		return Integer.parseInt(readString().trim());
	}
}
