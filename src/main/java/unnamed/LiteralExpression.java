/*
 * Serializes as the two-element array ["literal", value], the form MapLibre expressions use;
 * toLiteral returns the bare value instead.
 */
package unnamed;

/** A literal value (text or number) inside a map style expression. */
public final class LiteralExpression extends FilterExpression {
    public final Object value;

    public LiteralExpression(Object value) {
        super("literal");
        this.value = value;
    }

    public Object toLiteral() {
        return value;
    }

    @Override
    public Object[] toArrayValue() {
        return new Object[]{"literal", value};
    }
}
