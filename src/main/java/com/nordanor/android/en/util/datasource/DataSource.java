/*
 * Declares an interface with no members; DataSourceImpl implements it.
 */
package com.nordanor.android.en.util.datasource;

public interface DataSource {
}
