// Stand-in for androidx.hilt:hilt-navigation-compose's hiltViewModel(): the served versions (1.2.0/1.3.0) call Hilt
// runtime APIs that the project's checked-in Hilt code (hilt-android 2.42 shape) lacks. For a NavBackStackEntry it
// builds the factory with hilt-android 2.42's HiltViewModelFactory.createInternal(activity, entry, arguments,
// entry's default factory); any other owner keeps its default factory (a Hilt activity's is Hilt's already).
// System properties: none.
package androidx.hilt.navigation.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
): VM = viewModel(VM::class.java, viewModelStoreOwner, factory = hiltFactory(viewModelStoreOwner))

@PublishedApi
@Composable
internal fun hiltFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? =
    if (owner is NavBackStackEntry) HiltViewModelFactory.createInternal(
        LocalContext.current.findActivity(), owner, owner.arguments, owner.defaultViewModelProviderFactory
    ) else (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

private tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("hiltViewModel needs an Activity context, got $this")
}
