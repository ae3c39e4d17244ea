/*
 * Keeps rows in insertion order; setValue and substitute hand the work to the variable, passing
 * this solver so it can reach the rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds rows of linear equations and substitutes known values and definitions into them. */
public final class Solver {
    public final List<Row> rows = new ArrayList<>();

    public Row addRow(LinearVariable variable) {
        Row row = new Row(variable);
        rows.add(row);
        return row;
    }

    public void setValue(LinearVariable variable, float value) {
        variable.applyRows(this, value);
    }

    public void substitute(Row definition) {
        definition.variable.dropRows(this, definition);
    }
}
