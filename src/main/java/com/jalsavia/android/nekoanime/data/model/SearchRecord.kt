/*
 * One search word, kept in the stored list of recent searches.
 */
package com.jalsavia.android.nekoanime.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchRecord(val value: String)
