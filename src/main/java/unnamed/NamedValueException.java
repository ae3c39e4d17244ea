package unnamed;

public final class NamedValueException extends LayerProperty {
    public NamedValueException(String str, Object obj) {
        // Adds nothing; passes both arguments unchanged to LayerProperty.
        super(str, obj);
    }
}
