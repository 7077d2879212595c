/*
 * Declares the call through which a MainActivity gets its dependencies injected.
 */
package com.jalsavia.android.nekoanime.ui

interface MainActivity_GeneratedInjector {
    fun injectMainActivity(mainActivity: MainActivity)
}
