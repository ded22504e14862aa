/*
 * Holds the field list callers set and a by-key map rebuilt from it in the list's setValue; five
 * getters expose that one map.
 */
package app.prelogin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.HashMap;
import java.util.List;

/**
 * The fields of a prelogin form: the list in order, and the same fields by key, which the form
 * layouts read. Setting the list refreshes the map.
 */
public class PreloginViewModel extends ViewModel {

    private final MutableLiveData<HashMap<String, Field>> data = new MutableLiveData<>();

    /**
     * Overriding setValue keeps the map current; postValue also ends in setValue on the main
     * thread, so posting refreshes it too.
     */
    private final MutableLiveData<List<Field>> fields = new MutableLiveData<List<Field>>() {
        @Override
        public void setValue(List<Field> value) {
            super.setValue(value);
            // New map each set; duplicate keys keep the later field, a null list gives an empty
            // map.
            HashMap<String, Field> byKey = new HashMap<>();
            if (value != null) {
                for (Field field : value) {
                    byKey.put(field.getKey(), field);
                }
            }
            data.setValue(byKey);
        }
    };

    /**
     * Set the list here; the getters below only read the map.
     */
    public MutableLiveData<List<Field>> fields() {
        return fields;
    }

    public LiveData<HashMap<String, Field>> getFields() {
        return data;
    }

    public LiveData<HashMap<String, Field>> getData() {
        return data;
    }

    public LiveData<HashMap<String, Field>> getFieldValues() {
        return data;
    }

    public LiveData<HashMap<String, Field>> getFieldsData() {
        return data;
    }

    public LiveData<HashMap<String, Field>> getErrors() {
        return data;
    }
}
