package forms;

/**
 * The kind of a prelogin form field; it decides the input type and the view a field gets.
 */
public enum FieldType
{
    Text,
    Email,
    Password,
    Phone,
    Postcode,
    Checkbox,
    Selection,
    Date
}
