package model;

/**
 * Checks the text of a form field.
 */
public interface FieldValidator
{
    boolean validate(String text);
}
