package com.fenlalix.yatutarsa.data

import java.util.Date

/**
 * One giveaway as stored in the "lotteries" collection. Every field has a default, so a
 * parameterless constructor exists for Firestore's toObject.
 */
data class Lottery(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val prizes: String = "",
    val endDate: Date? = null,
    val isActive: Boolean = true,
    val link: String = "",
    val category: String = ""
)
