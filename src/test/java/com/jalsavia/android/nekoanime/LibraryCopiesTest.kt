package com.jalsavia.android.nekoanime

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import com.jalsavia.android.nekoanime.util.MappingFlow
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.mobilenativefoundation.store.store5.FetcherResult
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin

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

    @Test
    fun aFetcherExceptionBecomesAnErrorResponse() = runBlocking {
        val error = IOException("down")
        val response = MappingFlow(flowOf(FetcherResult.Error.Exception(error)), 16).first()
        assertEquals(StoreReadResponse.Error.Exception(error, StoreReadResponseOrigin.Fetcher(null)), response)
    }
}
