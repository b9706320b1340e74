/*
 * What the FAQ presenter needs from its screen: a way back.
 */
package com.nordanor.android.en.ui.screen.faq;

public interface FaqView {

    void goBack();
}
