/*
 * Declares no methods; AppDataSourceImpl implements it without adding any.
 */
package com.nordanor.android.en.source;

public interface AppDataSource {
}
