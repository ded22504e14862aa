package forms;

import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.function.Function;

/**
 * Maps a form field to its key.
 */
public class FieldKeyMapper implements Function<Field, String>
{
    @Override
    public String apply(Field field)
    {
        return field.getKey();
    }
}
