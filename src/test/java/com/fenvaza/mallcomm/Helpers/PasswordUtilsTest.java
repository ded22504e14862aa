/*
 * Pins isStrongPassword by cases: 8 characters with upper, lower, digit and symbol pass, while 7
 * or 33 characters, a missing class, a trailing space or null fail.
 */
package com.fenvaza.mallcomm.Helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The password rules the registration steps check a new password against. */
public class PasswordUtilsTest {
  @Test
  public void strongPasswordNeedsEveryCategoryAndLengthBounds() {
    assertTrue(PasswordUtils.isStrongPassword("Abcdef1!"));
    assertFalse(PasswordUtils.isStrongPassword("Abcde1!"));
    // 10 + 23 = 33 characters, bracketing the allowed length from above.
    assertFalse(PasswordUtils.isStrongPassword("Abcdefgh1!" + "x".repeat(23)));
    assertFalse(PasswordUtils.isStrongPassword("abcdef1!"));
    assertFalse(PasswordUtils.isStrongPassword("ABCDEF1!"));
    assertFalse(PasswordUtils.isStrongPassword("Abcdefg!"));
    assertFalse(PasswordUtils.isStrongPassword("Abcdefg1 "));
    assertFalse(PasswordUtils.isStrongPassword(null));
  }
}
