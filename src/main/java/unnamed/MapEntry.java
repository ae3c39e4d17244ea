/*
 * Read-only map entry carrying next and previous links so entries can form a doubly linked chain.
 * setValue always throws.
 */
package unnamed;

import java.util.Map;

public final class MapEntry implements Map.Entry {
  public MapEntry next;
  public MapEntry previous;
  public final Object key;
  public final EntryValue value;

  public MapEntry(Object key, EntryValue value) {
    this.key = key;
    this.value = value;
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj instanceof MapEntry) {
      MapEntry that = (MapEntry) obj;
      // Keys are compared with equals but values by identity, so entries with equal yet distinct
      // values differ; hashCode still combines both hash codes.
      return this.key.equals(that.key) && (this.value == that.value);
    }

    return false;
  }

  public final Object getKey() {
    return this.key;
  }

  public final Object getValue() {
    return this.value;
  }

  public final int hashCode() {
    return this.key.hashCode() ^ this.value.hashCode();
  }

  public final Object setValue(Object v) {
    throw new UnsupportedOperationException("An entry modification is not supported");
  }

  public final String toString() {
    return this.key + "=" + this.value;
  }
}
