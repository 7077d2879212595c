/*
 * Lets Java call Compose functions whose value-class parameters it cannot pass, converting dp from
 * Int and colours from Long. A colour's packed ULong bits are reinterpreted as Long and back, so
 * no bits change on the way.
 */
package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.jalsavia.android.nekoanime.ui.theme.pink30 as themePink30
import com.jalsavia.android.nekoanime.ui.theme.pink50 as themePink50

/**
 * The Compose calls that SharedContentLambda.java needs and Java cannot spell: functions
 * with mangled names, and colours, which are inline values. Colours pass as their packed Long.
 */
object ComposeCalls {
    /**
     * Theme and white colours as raw bits, read by SharedContentLambda for the episode badges.
     */
    @JvmField val pink30 = themePink30.value.toLong()
    @JvmField val pink50 = themePink50.value.toLong()
    @JvmField val white = Color.White.value.toLong()

    @JvmStatic fun size(modifier: Modifier, size: Int) = modifier.size(size.dp)

    @JvmStatic fun offset(modifier: Modifier, x: Int, y: Int) = modifier.offset(x.dp, y.dp)

    /**
     * Color(color.toULong()) rebuilds the exact colour from the same bits.
     */
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape) =
        modifier.background(Color(color.toULong()), shape)

    @JvmStatic @Composable
    fun Icon(painter: Painter, contentDescription: String, modifier: Modifier, tint: Long) =
        androidx.compose.material3.Icon(painter, contentDescription, modifier, Color(tint.toULong()))
}
