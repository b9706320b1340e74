/*
 * Marker type for the language screen; it declares no callbacks.
 */
package com.nordanor.android.en.ui.screen.language;

public interface LanguageView {
}
