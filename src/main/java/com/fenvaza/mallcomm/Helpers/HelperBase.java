/*
 * Empty abstract base class that declares no members.
 */
package com.fenvaza.mallcomm.Helpers;

public abstract class HelperBase {
}
