/*
 * An episode of an anime, known only by its number.
 */
package com.jalsavia.android.nekoanime.data.model

data class Episode(val number: Int)
