/*
 * Base for key-value pairs that act as Map.Entry values. Equality and hashing follow the Map.Entry
 * contract, so a pair equals any entry with an equal key and value, whatever its class. of()
 * always builds an ImmutableEntry.
 */
package util.pair;

import java.util.Objects;

import java.io.Serializable;
import java.util.Map;

public abstract class Pair2 implements Map.Entry, Comparable, Serializable {

  public static Pair2 of(Object k, Object v) {
    return new ImmutableEntry(k, v);
  }

  public abstract Object key();

  public abstract Object value();

  @Override
  public int compareTo(Object o) {
    // The cast means that comparing with anything other than a Pair2 throws ClassCastException.
    Pair2 that = (Pair2)o;
    return compareEntries(that);
  }

  public int compareEntries(Pair2 other) {
    // Passes the keys, then the values, through the CompareToBuilder chain and returns its toComparison() result.
    return new org.apache.commons.lang3.builder.CompareToBuilder()
            .append(key(), other.key())
            .append(value(), other.value())
            .toComparison();
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof Map.Entry) {
      Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
      return Objects.equals(this.getKey(), that.getKey()) &&
              Objects.equals(this.getValue(), that.getValue());
    }
    return false;
  }

  @Override
  public final Object getKey() {
    return key();
  }

  @Override
  public Object getValue() {
    return value();
  }

  @Override
  public int hashCode() {
    // XOR of the key and value hashes, with null counted as 0, as Map.Entry specifies; for
    // example, a key and value with equal hashes give 0.
    return (getKey() == null ? 0 : getKey().hashCode()) ^
            (getValue() == null ? 0 : getValue().hashCode());
  }

  @Override
  public String toString() {
    return "(" + key() + "," + value() + ")";
  }
}
