/*
 * Draws a header with the section title and an up or down arrow that follows the expanded flag,
 * then hands the section's rows and the current field values to ExpandableContent. Clicks and
 * edits go to the view model through small callable objects built from it, the section index or
 * the section state. The section keeps no state of its own, so expansion and field values come
 * only from the constructor arguments.
 */
package com.meldeno.loyalty.ui.profile

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.model.EditProfileStates
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

// One expandable section of the edit profile screen: a clickable header row followed by its fields.
@ExperimentalAnimationApi
internal class EditProfileItemContent(
    private val profileState: EditProfileStates,
    private val vivaBaseViewModel: VivaBaseViewModel,
    private val index: Int,
    private val nationality: String,
    private val dob: String?,
    private val gender: String?,
    private val country: String?
) {
    @Composable
    operator fun invoke() {
        // The whole header row, title and arrow together, is the click target, and the index
        // identifies this section to the toggle handler.
        Row(modifier = Modifier.clickable(onClick = EditProfileToggleClick(vivaBaseViewModel,index)),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(text = profileState.title, modifier = Modifier.padding(horizontal = 15.dp, vertical = 20.dp), style = MaterialTheme.typography.h6.copy(fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium))))
            // The empty content description gives the arrow no spoken label, so the title text
            // alone describes the row.
            Icon(imageVector = if (profileState.isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, contentDescription = "", modifier = Modifier.padding(horizontal = 15.dp, vertical = 20.dp))
        }
        // Null dob, gender and country become empty strings so the fields always get non-null
        // values, and the callback objects are rebuilt on every recomposition.
        ExpandableContent(profileState.row, profileState.isExpanded, nationality, dob?:"", gender?:"", country?:"",EditProfileDateSelected(vivaBaseViewModel),
            EditProfileNationalitySelected(vivaBaseViewModel),EditProfileGenderSelected(vivaBaseViewModel),EditProfileCountrySelected(vivaBaseViewModel),
            EditProfileRowUpdated(vivaBaseViewModel,profileState))
    }
}
