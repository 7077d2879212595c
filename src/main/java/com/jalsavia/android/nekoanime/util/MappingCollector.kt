/*
 * Applies one of many fixed transforms to each value before passing it on, with the transform
 * chosen by an integer variant fixed at construction. Each case casts the incoming Any? to the
 * type it expects, so a mismatched value fails with ClassCastException. Some cases drop values
 * instead of forwarding them. One unwraps DataStore states and rethrows read failures, one
 * confirms multicast delivery after emitting, and the default case wraps Store fetcher results
 * into read responses. The file-level suppressions allow the unchecked list casts and access to
 * library members that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jalsavia.android.nekoanime.util

import androidx.compose.ui.geometry.Size as ComposeUiSize
import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import coil.size.Dimension
import coil.size.Size
import com.jalsavia.android.nekoanime.data.datastore.model.UserDataProto
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.Episode
import com.jalsavia.android.nekoanime.data.model.asAnimeShell
import kotlinx.coroutines.flow.FlowCollector
import org.mobilenativefoundation.store.multicast5.ChannelManager
import org.mobilenativefoundation.store.store5.FetcherResult
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import kotlin.math.roundToInt

/**
 * Maps or filters each emitted value according to [variant] and forwards the result to
 * [downstream].
 */
internal class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val variant: Int
) :
    FlowCollector<Any?> {
    /**
     * Each branch forwards at most one value per call, and some forward none.
     */
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                val constraints = value as Constraints
                // Zero constraints produce no emission, so downstream sees nothing until a real
                // measure pass arrives.
                val size = if (constraints.isZero) {
                    null
                } else {
                    val width: Dimension = if (constraints.hasBoundedWidth) {
                        Dimension.Pixels(constraints.maxWidth)
                    } else {
                        Dimension.Undefined
                    }
                    val height: Dimension = if (constraints.hasBoundedHeight) {
                        Dimension.Pixels(constraints.maxHeight)
                    } else {
                        Dimension.Undefined
                    }
                    Size(width, height)
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }

            1 -> {
                // A ReadException rethrows its stored cause, and the Final and UnInitialized
                // states fail through error() with an IllegalStateException.
                when (val it = value) {
                    is ReadException<*> -> throw it.readException
                    is Data<*> -> {
                        downstream.emit(it.value)
                    }

                    is Final<*>, is UnInitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }

            2 -> {
                val composeSize = value as ComposeUiSize
                // Unspecified means no known size and maps to ORIGINAL, e.g. a size of 99.6 by
                // 40.2 becomes Pixels(100) by Pixels(40), and an infinite side becomes Undefined.
                val size = if (composeSize == ComposeUiSize.Unspecified) {
                    Size.ORIGINAL
                } else if (composeSize.width >= 0.5 && composeSize.height >= 0.5) {
                    val width: Dimension = if (composeSize.width.isFinite()) {
                        Dimension.Pixels(composeSize.width.roundToInt())
                    } else {
                        Dimension.Undefined
                    }
                    val height: Dimension = if (composeSize.height.isFinite()) {
                        Dimension.Pixels(composeSize.height.roundToInt())
                    } else {
                        Dimension.Undefined
                    }
                    Size(width, height)
                } else {
                    // Sizes smaller than half a pixel are skipped.
                    null
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }

            3 -> {
                // Cases 3 to 9 each project a single field out of UserDataProto.
                downstream.emit((value as UserDataProto).searchRecords)
            }

            4 -> {
                downstream.emit((value as UserDataProto).watchRecords)
            }

            5 -> {
                downstream.emit((value as UserDataProto).followedAnimeIds)
            }

            6 -> {
                downstream.emit((value as UserDataProto).themeConfig)
            }

            7 -> {
                downstream.emit((value as UserDataProto).updateAutoCheck)
            }

            8 -> {
                downstream.emit((value as UserDataProto).disableLandscapeMode)
            }

            9 -> {
                downstream.emit((value as UserDataProto).enablePortraitFullscreen)
            }

            10 -> {
                // The list passes through unchanged, and the cast checks only that it is a List.
                downstream.emit(value as List<*>)
            }

            11 -> {
                // reversed() builds a new list and leaves the source list as it was.
                downstream.emit((value as List<*>).reversed())
            }

            12 -> {
                downstream.emit((value as Anime).asAnimeShell())
            }

            13 -> {
                // Keeps at most the first 12 anime, and a shorter list passes whole.
                downstream.emit((value as List<Anime>).take(12))
            }

            14 -> {
                // sortedBy is stable, so episodes with equal numbers keep their incoming order.
                downstream.emit((value as List<Episode>).sortedBy { it.number })
            }

            15 -> {
                // Duplicates collapse by Anime equality, and the resulting set keeps first-seen
                // order.
                downstream.emit((value as List<Anime>).toSet())
            }

            16 -> {
                // Empty strings are dropped, but whitespace-only strings still pass.
                if ((value as String).isNotEmpty()) {
                    downstream.emit(value)
                }
            }

            17 -> {
                // Unlike case 16, this emits even when the trimmed result is empty.
                downstream.emit((value as String).trim())
            }

            18 -> {
                value as ChannelManager.Message.Dispatch.Value<*>
                downstream.emit(value.value)
                // Delivery is completed only after downstream.emit returns, so a sender waiting on
                // delivered resumes once the value is consumed. If emit throws, this code does not
                // complete it.
                value.delivered.complete(Unit)
            }

            else -> {
                val next = value as FetcherResult<Any?>
                // Data, Error.Message and Error.Exception are mapped. Any other FetcherResult throws.
                // An error gets a Fetcher origin with a null name.
                val result = when {
                    next is FetcherResult.Data -> {
                        // Data keeps the fetcher's own origin name, e.g. a result with origin
                        // "net" becomes Data with origin Fetcher("net").
                        StoreReadResponse.Data(
                            value = next.value,
                            origin = StoreReadResponseOrigin.Fetcher(next.origin)
                        )
                    }

                    next is FetcherResult.Error.Message -> {
                        StoreReadResponse.Error.Message(
                            message = next.message,
                            origin = StoreReadResponseOrigin.Fetcher(null)
                        )
                    }

                    next is FetcherResult.Error.Exception -> {
                        StoreReadResponse.Error.Exception(
                            error = next.error,
                            origin = StoreReadResponseOrigin.Fetcher(null)
                        )
                    }

                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                // Exactly one response is emitted for each mapped fetcher result.
                downstream.emit(result)
            }
        }
    }
}
