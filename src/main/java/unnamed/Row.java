/*
 * Holds one linear row as a constant plus coefficient-weighted terms and keeps each term
 * variable's own row set in step. add merges coefficients and drops those that cancel, apply folds
 * a term's constant into the row, and drop substitutes another row's definition for its variable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A solver row: variable = constant + the sum of coefficient * term variable. */
public final class Row {
    public LinearVariable variable;
    public float constant;
    public final LinkedHashMap<LinearVariable, Float> terms = new LinkedHashMap<>();

    public Row(LinearVariable variable) {
        this.variable = variable;
    }

    public void add(LinearVariable term, float coefficient) {
        Float old = terms.get(term);
        float sum = (old != null ? old : 0.0f) + coefficient;
        // An exact zero sum removes the term and unlinks the row from it: adding -2 to a
        // coefficient of 2 drops the term.
        if (sum == 0.0f) {
            terms.remove(term);
            term.removeRow(this);
        } else {
            terms.put(term, sum);
            term.addRow(this);
        }
    }

    public void apply(Solver solver, LinearVariable term, boolean removeFromTerm) {
        Float coefficient = terms.remove(term);
        if (coefficient == null) {
            return;
        }
        // The removed term's value is taken as its constant: coefficient 3 on a term whose
        // constant is 2 adds 6 to this row's constant.
        constant += coefficient * term.constant;
        if (removeFromTerm) {
            term.removeRow(this);
        }
    }

    public void drop(Solver solver, Row definition, boolean removeFromTerm) {
        Float coefficient = terms.remove(definition.variable);
        if (coefficient == null) {
            return;
        }
        if (removeFromTerm) {
            definition.variable.removeRow(this);
        }
        constant += coefficient * definition.constant;
        // Each scaled term of the definition merges through add: coefficient 2 on a definition x =
        // 1 + 3y adds 2 to the constant and 6 to y's coefficient.
        for (Map.Entry<LinearVariable, Float> entry : new ArrayList<>(definition.terms.entrySet())) {
            add(entry.getKey(), coefficient * entry.getValue());
        }
    }
}
