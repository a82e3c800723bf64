/*
 * Five retention period constants, declared NONE, DAY, WEEK, MONTH, YEAR.
 */
package app.ui.handlers;

public enum RetentionPeriod {
    NONE,
    DAY,
    WEEK,
    MONTH,
    YEAR
}
