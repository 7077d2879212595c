package com.jalsavia.android.nekoanime

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import org.junit.Test

/** The copies in library-copies/ stay out of the build: the libraries' own classes are the ones loaded. */
class LibraryCopiesTest {
    @Test
    fun theLibrariesOwnClassesAreLoaded() {
        // Coil 2.7's resolver, which SubcomposeAsyncImage calls; the copy had no such method.
        Class.forName("coil.compose.ConstraintsSizeResolver").getDeclaredMethod("setConstraints-BRTryo0", Long::class.java)
        // Foundation's Modifier.indication takes any InteractionSource; the copy took a private class.
        Class.forName("androidx.compose.foundation.IndicationKt")
            .getMethod("indication", Modifier::class.java, InteractionSource::class.java, Indication::class.java)
    }
}
