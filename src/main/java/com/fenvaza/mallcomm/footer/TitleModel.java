package com.fenvaza.mallcomm.footer;

/**
 * A header or footer row that shows one text.
 */
public interface TitleModel {

    String getText();
}
