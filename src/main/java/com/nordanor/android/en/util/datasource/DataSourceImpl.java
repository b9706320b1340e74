/*
 * An empty class implementing the member-free DataSource interface.
 */
package com.nordanor.android.en.util.datasource;

public class DataSourceImpl implements DataSource {
}
