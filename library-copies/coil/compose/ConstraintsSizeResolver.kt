/*
 * Records the layout constraints of the node it modifies and turns the first non-zero constraints
 * into an image request size. measure stores each incoming Constraints in a state flow, then
 * measures and places the child unchanged at the origin. size suspends until that flow holds
 * non-zero constraints, so a caller waits for a measure pass with real constraints.
 */
package coil.compose

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal class ConstraintsSizeResolver : SizeResolver, LayoutModifier {

    /**
     * Read by size(), which skips any zero value, so the initial value is never reported as a
     * size.
     */
    private val _constraints = MutableStateFlow(ZeroConstraints)

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        _constraints.value = constraints
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override suspend fun size() = _constraints.mapNotNull { constraints ->
        if (!constraints.isZero) {
            // An unbounded axis becomes Undefined instead of a pixel count, e.g. maxWidth 300 with
            // unbounded height gives Size(Pixels(300), Undefined).
            val width = if (constraints.hasBoundedWidth) {
                Dimension.Pixels(constraints.maxWidth)
            } else {
                Dimension.Undefined
            }
            val height = if (constraints.hasBoundedHeight) {
                Dimension.Pixels(constraints.maxHeight)
            } else {
                Dimension.Undefined
            }
            Size(width, height)
        } else {
            null
        }
    }.first()

}
