package com.jalsavia.android.nekoanime.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] through the [MappingCollector] variant
 * selected by [id].
 */
internal class MappingFlow(
    private val upstream: Flow<Any?>,
    private val id: Int
) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The id taken here is not the collector's variant number. 0 maps to 0, 1..8 map to
        // 2..9, 9..15 map to 11..17, and any other value maps to 19. For example, id 3
        // collects through variant 4, which emits watchRecords. Variants 1, 10 and 18 are never
        // picked from here. Each collect call wraps the downstream in a new collector.
        when (id) {
            0 -> upstream.collect(MappingCollector(collector, 0))
            1 -> upstream.collect(MappingCollector(collector, 2))
            2 -> upstream.collect(MappingCollector(collector, 3))
            3 -> upstream.collect(MappingCollector(collector, 4))
            4 -> upstream.collect(MappingCollector(collector, 5))
            5 -> upstream.collect(MappingCollector(collector, 6))
            6 -> upstream.collect(MappingCollector(collector, 7))
            7 -> upstream.collect(MappingCollector(collector, 8))
            8 -> upstream.collect(MappingCollector(collector, 9))
            9 -> upstream.collect(MappingCollector(collector, 11))
            10 -> upstream.collect(MappingCollector(collector, 12))
            11 -> upstream.collect(MappingCollector(collector, 13))
            12 -> upstream.collect(MappingCollector(collector, 14))
            13 -> upstream.collect(MappingCollector(collector, 15))
            14 -> upstream.collect(MappingCollector(collector, 16))
            15 -> upstream.collect(MappingCollector(collector, 17))
            else -> upstream.collect(MappingCollector(collector, 19))
        }
    }
}
