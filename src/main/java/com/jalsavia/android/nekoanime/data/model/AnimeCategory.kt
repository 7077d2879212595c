package com.jalsavia.android.nekoanime.data.model

/**
 * The site's filters. Each option is a label and the value sent for it; null means no filter.
 */
enum class AnimeCategory(val label: String, val options: List<Pair<String, String?>>) {
    TYPE("类型", listOf("全部" to null, "TV" to "TV", "剧场版" to "剧场版")),
    GENRE("类别", listOf("全部" to null) + listOf("热血", "恋爱", "搞笑", "奇幻", "日常").map { it to it }),
    YEAR("年份", listOf("全部" to null) + listOf("2025", "2024", "2023").map { it to it }),
    STATUS("状态", listOf("全部" to null, "连载中" to "连载中", "已完结" to "已完结"))
}
