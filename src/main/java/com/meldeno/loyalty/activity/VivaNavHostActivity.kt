package com.meldeno.loyalty.activity

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.meldeno.loyalty.ui.digitalreceipt.DigitalReceiptDetail
import com.meldeno.loyalty.ui.termsandconditions.TermsAndConditionsComposable
import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel

// Renders nothing
internal val navHostEmptyContent: @Composable () -> Unit = {
}

// Destination without content
internal val emptyDestinationContent1: @Composable (NavBackStackEntry) -> Unit = {
}

// Destination without content
internal val emptyDestinationContent2: @Composable (NavBackStackEntry) -> Unit = {
}

/**
 * Destination that ignores its back stack entry and takes no arguments.
 */
internal val termsAndConditionsDestination: @Composable (NavBackStackEntry) -> Unit = {
    TermsAndConditionsComposable()
}

/**
 * Reads the "digitalId" argument from the back stack entry; it is null when arguments or the key
 * are absent, and the detail screen receives that null unchanged.
 */
internal val digitalReceiptDestination: @Composable (NavBackStackEntry) -> Unit = { entry ->
    DigitalReceiptDetail(entry.arguments?.getString("digitalId"), hiltViewModel<CouponReceiptViewModel>())
}

// Destination without content
internal val emptyDestinationContent3: @Composable (NavBackStackEntry) -> Unit = {
}
