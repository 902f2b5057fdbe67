package com.meldeno.loyalty.activity

import androidx.compose.runtime.Composable

// Renders nothing
internal val mainEmptyContent: @Composable () -> Unit = {
}
