/*
 * Builds map style expressions as trees and flattens them into nested Object arrays.
 */
package unnamed;

/** A map style expression: an operator with its arguments, written out as nested arrays. */
public class FilterExpression {
    public final String operator;
    public final FilterExpression[] arguments;

    public FilterExpression(String operator, FilterExpression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static FilterExpression get(String property) {
        return new FilterExpression("get", new LiteralExpression(property));
    }

    public Object[] toArrayValue() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            FilterExpression argument = arguments[i];
            // Literals end the recursion and go in as their literal value, while other arguments
            // become nested arrays. For example, get("a") inside "all" gives {"all", {"get", L}},
            // where L is that literal's value.
            array[i + 1] = argument instanceof LiteralExpression ? ((LiteralExpression) argument).toLiteral() : argument.toArrayValue();
        }
        return array;
    }
}
