/*
 * An empty abstract class with no fields, methods or behaviour.
 */
package com.fenvaza.mallcomm.Helpers;

public abstract class PlaceholderHelper {
}
