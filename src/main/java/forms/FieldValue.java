package forms;

/**
 * One value of a prelogin form field: the value sent to the server, the text shown for it and,
 * for a choice from a list, the object it stands for.
 */
public class FieldValue
{
    private static final FieldValue EMPTY = new FieldValue("");

    public final String value;
    public final String text;
    private final Object object;

    /**
     * Typed text: the value is the text itself.
     */
    public FieldValue(String text)
    {
        this(text, text);
    }

    /**
     * An option shown as text and sent as value.
     */
    public FieldValue(String text, String value)
    {
        this.value = value != null ? value : "";
        this.text = text != null ? text : "";
        this.object = null;
    }

    /**
     * An option picked from a list of objects, sent as value (an id or a name) and shown as text.
     */
    public FieldValue(Object value, String text, Object object)
    {
        this.value = value != null ? String.valueOf(value) : "";
        this.text = text != null ? text : "";
        this.object = object;
    }

    public static FieldValue empty()
    {
        return EMPTY;
    }

    /**
     * The object behind the option, or null when there is none or it is of another class.
     */
    public <T> T getObject(Class<T> type)
    {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
