/*
 * Generates random strings and checks or measures password strength by the same rules: 8 to 32
 * characters, with at least one lowercase letter, uppercase letter, digit and special character.
 * Characters are sorted in a fixed order (lowercase, uppercase, digit, then SPECIAL_CHARS), so
 * each counts toward one category only, and characters in none of them, such as spaces, are
 * ignored.
 */
package com.fenvaza.mallcomm.Helpers;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

public abstract class PasswordUtils {

	// Character sets for different types of characters
	private static String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvxwyz";
	private static String DIGITS = "0123456789";
	/**
	 * Shared by generateRandomString and isSpecialChar, so editing it changes both what can be
	 * generated and what counts as special.
	 */
	private static String SPECIAL_CHARS = "~!@#$%^&*_-+=`|\\(){}[]:;\"'<>,.?/";

	/**
	 * Generates a random string of a given length from lowercase and uppercase letters,
	 * digits and special characters.
	 *
	 * @param length The length of the generated random string.
	 * @return A random string of the specified length.
	 */
	public static String generateRandomString(int length) {
		// Each position is drawn on its own with SecureRandom from the combined pool, so the
		// result need not contain every category and may fail isStrongPassword. A length of zero
		// or less gives an empty string.
		String characterSet = LOWERCASE_LETTERS + LOWERCASE_LETTERS.toUpperCase(Locale.UK) + DIGITS + SPECIAL_CHARS;
		final int characterSetLength = characterSet.length();

		Random random = new SecureRandom();
		StringBuilder stringBuilder = new StringBuilder();

		for (int i = 0; i < length; i++) {
			int index = random.nextInt(characterSetLength);
			char c = characterSet.charAt(index);
			stringBuilder.append(c);
		}

		return stringBuilder.toString();
	}

	/**
	 * Adds each value to 'a', so 0 gives 'a'; for example {2,0,19} gives "cat". Values outside 0
	 * to 25 are not checked and map to other characters.
	 */
	public static String intsToLetters(int[] array) {
		StringBuilder s = new StringBuilder();

		for (int i = 0; i < array.length; i++) {
			s.append((char) (array[i] + 'a'));
		}

		return s.toString();
	}

	// Method to check if the password is strong based on various criteria
	public static boolean isStrongPassword(String password) {
		// Length bounds are checked before scanning, so null, a 7-character or a 33-character
		// password fails at once.
		if (password == null || password.length() < 8) {
			return false;
		}
		if (password.length() > 32) {
			return false;
		}

		boolean hasLowercase = false;
		boolean hasUppercase = false;
		boolean hasDigit = false;
		boolean hasSpecialChar = false;

		// Iterate through the password characters to check criteria
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			// Character.isLowerCase and isUpperCase accept non-ASCII letters too, so é counts as
			// lowercase.
			if (Character.isLowerCase(c)) {
				hasLowercase = true;
			} else if (Character.isUpperCase(c)) {
				hasUppercase = true;
			} else if (Character.isDigit(c)) {
				hasDigit = true;
			} else if (isSpecialChar(c)) {
				hasSpecialChar = true;
			}
		}

		if (!hasLowercase) {
			return false;
		}
		if (!hasUppercase) {
			return false;
		}
		if (!hasDigit) {
			return false;
		}
		if (!hasSpecialChar) {
			return false;
		}

		return true;
	}

	// Helper method to check if the character is a special character
	public static boolean isSpecialChar(char c) {
		// Iterate through the special characters set
		for (int i = 0; i < SPECIAL_CHARS.length(); i++) {
			if (SPECIAL_CHARS.charAt(i) == c) {
				return true;
			}
		}
		return false;
	}

	// Class to represent the strength of a password
	public static class PasswordStrength {
		// Variables to hold counts for different character types and length
		int length;
		int lowercaseCount = 0;
		int uppercaseCount = 0;
		int digitCount = 0;
		int specialCount = 0;

		// Analyze the given password and update counts
		public void analyze(String password) {
			// Counts are reset on every call, so an instance can be reused; password must not be
			// null.
			length = password.length();
			lowercaseCount = 0;
			uppercaseCount = 0;
			digitCount = 0;
			specialCount = 0;

			// Iterate through the password characters to count different types
			for (int i = 0; i < password.length(); i++) {
				char c = password.charAt(i);
				if (Character.isLowerCase(c)) {
					lowercaseCount++;
				} else if (Character.isUpperCase(c)) {
					uppercaseCount++;
				} else if (Character.isDigit(c)) {
					digitCount++;
				} else if (isSpecialChar(c)) {
					specialCount++;
				}
			}
		}

		// Check if the password has at least one lowercase letter
		public boolean hasLowercase() {
			return lowercaseCount > 0;
		}

		// Check if the password has at least one digit
		public boolean hasDigit() {
			return digitCount > 0;
		}

		// Check if the password has at least one special character
		public boolean hasSpecial() {
			return specialCount > 0;
		}
		// Check if the password has at least one uppercase
		public boolean hasUppercase() {
			return uppercaseCount > 0;
		}
		/**
		 * Same 8 to 32 bounds as isStrongPassword; length is 0 until analyze has run.
		 */
		public boolean hasValidLength() {
			return length >= 8 && length <= 32;
		}
	}
}
