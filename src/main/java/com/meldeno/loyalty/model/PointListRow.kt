/*
 * A label and its points value, both kept as display strings.
 */
package com.meldeno.loyalty.model

data class PointListRow(
    val title:String,
    val points:String
)
