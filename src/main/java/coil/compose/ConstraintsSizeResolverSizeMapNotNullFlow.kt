package coil.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] through the [ConstraintsSizeResolverSizeMapNotNullCollector] variant
 * selected by [classId].
 */
internal class ConstraintsSizeResolverSizeMapNotNullFlow(
    private val upstream: Flow<Any?>,
    private val classId: Int
) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The classId taken here is not the collector variant number. 0 maps to 0, 1..8 map to
        // 2..9, 9..15 map to 11..17, and any other value maps to 19. For example, classId 3
        // collects through variant 4, which emits watchRecords. Variants 1, 10 and 18 are never
        // picked from here. Each collect call wraps the downstream in a new collector.
        when (classId) {
            0 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 0))
            1 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 2))
            2 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 3))
            3 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 4))
            4 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 5))
            5 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 6))
            6 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 7))
            7 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 8))
            8 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 9))
            9 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 11))
            10 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 12))
            11 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 13))
            12 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 14))
            13 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 15))
            14 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 16))
            15 -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 17))
            else -> upstream.collect(ConstraintsSizeResolverSizeMapNotNullCollector(collector, 19))
        }
    }
}
