/*
 * Declares an empty type used to tag objects that can be scaled.
 */
package app.callbacks;

public interface ScaleTarget
{
}
