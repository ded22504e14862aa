package checkbox;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkboxes of one choice, such as the channel types offered at registration.
 */
public class CheckboxGroup
{
    private final List<CheckboxField> fields = new ArrayList<>();

    public void add(CheckboxField field)
    {
        fields.add(field);
    }

    /**
     * The first checked field, or null when none is checked.
     */
    public CheckboxField getSelected()
    {
        for (CheckboxField field : fields)
        {
            if (field.isChecked())
            {
                return field;
            }
        }
        return null;
    }
}
