package com.fenvaza.mallcomm.Helpers;

/**
 * Turns the index list MallHelper keeps for its request cipher into the key string. The indices
 * are handed back as their digits, one after another (no hidden text is looked up).
 */
public abstract class KeyDecoder {

    public static String decode(int[] indices) {
        StringBuilder key = new StringBuilder();
        for (int index : indices) {
            key.append(index);
        }
        return key.toString();
    }
}
