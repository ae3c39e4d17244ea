/*
 * Base for date adapters whose adjustDate hook returns its input unchanged unless a subclass
 * overrides it.
 */
package unnamed;

import java.util.Date;

public abstract class DateAdapterBase {

    public static final DateTypeToken dateTypeToken = new DateTypeToken(Date.class);

    public DateAdapterBase(Class dateClass) {
    }

    public Date adjustDate(Date date) {
        return date;
    }
}
