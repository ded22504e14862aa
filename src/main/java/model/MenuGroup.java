package model;

/**
 * A group of rows in the more menu that opens and closes (the profile header's account list);
 * open tells whether its rows are shown.
 */
public class MenuGroup {

    public boolean open;
}
