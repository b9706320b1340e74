/*
 * Declares a type that supplies its values as a raw, untyped Set.
 */
package app.collect;

import java.util.Set;

public interface SetSource
{
    public Set getValues();
}
