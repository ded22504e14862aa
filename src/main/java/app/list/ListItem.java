/*
 * Describes one row: its view type, an optional id, a payload for the layout, and a key that joins
 * type and id. The row's identity is fixed when it is built, and only the position index can be
 * set later.
 */
package app.list;

public class ListItem {

    /**
     * All fields are zero and the payload is null, so its key is 0.
     */
    public static final ListItem EMPTY = new ListItem();

    private final long key; /* combination of type and id */
    private final int type; /* view holder type */
    private final int id; /* optional id */

    private final Object payload; /* holds an object for the layout */
    private Integer position; /* keeps track of position index (optional) */

    private ListItem() {
        this.key = 0;
        this.type = 0;
        this.id = 0;
        this.payload = null;
        this.position = null;
    }

    public long getKey() {
        return key;
    }

    /**
     * Returns 0 when no position is set; use hasPosition to tell that apart from a real 0.
     */
    public Integer getPosition() {
        return position != null ? position : 0;
    }

    public Object getPayload() {
        return payload;
    }

    public int getId() {
        return id;
    }

    public <T> T payloadAs(Class<T> clazz) {
        // A null payload or a payload of another class gives null.
        if (clazz.isInstance(payload)) {
            return clazz.cast(payload);
        } else {
            return null;
        }
    }

    public int getType() {
        return type;
    }

    public boolean hasPosition() {
        return position != null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ListItem(int type, int id, Object payload) {

        // The type fills the high 32 bits and the id, masked to unsigned, fills the low 32 bits;
        // type 2 with id 5 gives 2·2^32 + 5 = 8589934597, and id -1 gives 4294967295 in the low
        // half instead of a sign-extended value.
        this.key = ((long)type << 32) | (id & 0xffffffffL) ;
        this.type = type;
        this.id = id;
        this.payload = payload;
        this.position = null;

    }
}
