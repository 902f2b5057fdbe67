/*
 * Builds the profile editing screen in Compose. EditProfileComposable reads the view model's
 * LiveData selectors and its list of row groups, draws each group in a card through
 * EditProfileItemContent, and ends with a save button. ExpandableContent animates a group's rows
 * in and out and picks an input widget by each row's header: a gender dropdown, a birth-date
 * dialog, AndroidView pickers for country and nationality, or a text field. Picked values leave
 * through the update callbacks, and the observed selectors feed current values back in on later
 * recompositions. DatePickerComposable and DropdownGender each keep a little local state of their
 * own.
 */
package com.meldeno.loyalty.ui.profile

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.meldeno.loyalty.R
import com.meldeno.loyalty.model.EditProfileRow
import com.meldeno.loyalty.model.EditProfileStates
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.ui.theme.greyTexBackground
import com.meldeno.loyalty.util.DateUtility
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.toDisplayFormat
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

@ExperimentalAnimationApi
@Composable
fun EditProfileComposable(
    scope: CoroutineScope,
    vivaBaseViewModel: VivaBaseViewModel
) {
    // The observed values are assigned to these on every recomposition, so they always hold the
    // latest emitted value or the fallback given to observeAsState.
    var gender: String?
    var nationality: String
    var country: String?
    var dateOfBirth: String?

    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_PROFILE) }

    // Keyed on scope, so this runs on first composition and again only if a different scope
    // instance is passed in; rows are shrunk before user details are fetched.
    LaunchedEffect(scope) {
        vivaBaseViewModel.shrinkRows(true)
        vivaBaseViewModel.fetchUserDetails()
    }

    // Until nationalitySelector emits, "UAE" is shown; the other selectors fall back to an empty
    // string, which DatePickerComposable reads as "no date set".
    nationality = vivaBaseViewModel.nationalitySelector.observeAsState("UAE").value

    country = vivaBaseViewModel.countrySelector.observeAsState("").value

    dateOfBirth = vivaBaseViewModel.dateSelector.observeAsState("").value

    gender = vivaBaseViewModel.genderSelector.observeAsState("").value

    // The whole surface scrolls, and the 75dp bottom padding on the column keeps the save button
    // clear of the bottom edge.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()), // Enables scrolling
        color = greyBackground
    ) {
        Column(
            Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 75.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Before editProfileRows emits, the fallback list of personalDetails then
            // addressDetails is drawn, so two cards appear at once.
            val editProfileContentList: ArrayList<EditProfileStates> = vivaBaseViewModel.editProfileRows.observeAsState(
                arrayListOf(
                    vivaBaseViewModel.personalDetails,
                    vivaBaseViewModel.addressDetails,
                )
            ).value

            // editProfileContentList[index] below is the same element as editProfileStates; index
            // is also passed on to EditProfileItemContent.
            editProfileContentList.forEachIndexed { index, editProfileStates ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(4.dp),
                    backgroundColor = Color.White,
                    elevation = 1.dp
                ) {
                    // EditProfileItemContent returns a composable lambda, and the trailing ()
                    // calls it at once inside the card.
                    EditProfileItemContent(
                        editProfileContentList[index],
                        vivaBaseViewModel,
                        index,
                        nationality,
                        dateOfBirth,
                        gender,
                        country
                    )()
                }
                Spacer(modifier = Modifier.height(20.dp))
            }

            // The save handler is built anew on each recomposition from the current scope and view
            // model.
            ReusableComposables.RedButton(
                handler = EditProfileSaveAction(scope, vivaBaseViewModel),
                modifier = Modifier.fillMaxWidth(0.6f)
            ) {
                // this is the button's content scope, handed to the shared save-button layout.
                EditProfileButtonContents.saveButtonContent(this)
            }

        }
    }
}

/**
 * Each row is laid out as a header (with a red asterisk when mandatory) followed by an input
 * chosen by exact header text, and every input reports through one of the callbacks passed in
 * here.
 */
@ExperimentalAnimationApi
@Composable
fun ExpandableContent(
    rowList: List<EditProfileRow>,
    visible: Boolean = true,
    nationality: String,
    dob: String,
    gender: String,
    country: String,
    updateDateOfBirth: (String) -> Unit,
    updateNationality: (String) -> Unit,
    updateGender: (String) -> Unit,
    updateCountry: (String) -> Unit,
    onValueChanged: (Int, String) -> Unit,
) {
    // The four transition specs are remembered without keys, so they are built once while this
    // composable stays in composition; all run for 200 ms.
    val enterFade = remember {
        fadeIn(
            animationSpec = tween(200, easing = FastOutLinearInEasing),
            initialAlpha = 0f
        )
    }
    val enterExpand = remember {
        expandVertically(animationSpec = tween(200))
    }
    val exitFade = remember {
        fadeOut(
            animationSpec = tween(200, easing = LinearOutSlowInEasing),
            targetAlpha = 0f
        )
    }
    val exitShrink = remember {
        shrinkVertically(animationSpec = tween(200))
    }

    // Expand and fade share the same 200 ms, so they play together; on exit the shrink and
    // fade-out likewise play together.
    AnimatedVisibility(
        visible = visible,
        enter = enterExpand + enterFade,
        exit = exitShrink + exitFade
    ) {
        Column(
            modifier = Modifier.padding(24.dp)
        ) {
            Spacer(modifier = Modifier.height(40.dp))
            // index is the row's position within rowList, and it becomes the position reported
            // through onValueChanged by the date picker and text fields.
            rowList.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = item.rowHeader,
                        modifier = Modifier.padding(top = 20.dp),
                        color = greyTexBackground,
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold))
                    )
                    // Mandatory rows get a 4dp gap and a red asterisk after the header.
                    if (item.isMandatory) {
                        Spacer(
                            modifier = Modifier.width(4.dp)
                        )
                        Text(
                            text = "*",
                            modifier = Modifier.padding(top = 20.dp),
                            color = colorResource(R.color.red),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold))
                        )
                    }
                }

                when {
                    // This spacing check ignores case, while the widget choice below matches the
                    // exact strings, so a header differing only in case gets the 8dp gap but falls
                    // through to the text field.
                    item.rowHeader.equals("Nationality", ignoreCase = true) ||
                    item.rowHeader.equals("Country", ignoreCase = true) -> {
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    else -> {
                        Spacer(modifier = Modifier.height(15.dp))
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Any header not listed here gets a plain text field, which reports edits
                    // through onValueChanged with this row's index.
                    when (item.rowHeader) {
                        "Gender" -> {
                            DropdownGender(
                                gender = gender,
                                updateGender = updateGender,
                                editProfileRow = item
                            )
                        }

                        "Date of Birth" -> {
                            DatePickerComposable(
                                dob = dob,
                                updateDateOfBirth = updateDateOfBirth,
                                onValueChanged = onValueChanged,
                                editProfileRow = item,
                                index = index
                            )
                        }

                        "Country" -> {
                            // The factory is remembered per country and updateCountry, so the same
                            // instance is reused until one of them changes.
                            val factory = remember(country,updateCountry) {
                                CountryPickerFactory(
                                    country = country,
                                    updateCountry = updateCountry
                                )
                            }
                            AndroidView(
                                factory = factory,
                                modifier = Modifier.fillMaxWidth(1f)
                            )
                        }

                        "Nationality" -> {
                            // Same pattern as the country picker, keyed on nationality and
                            // updateNationality.
                            val factory = remember(nationality,updateNationality){
                                NationalityPickerFactory(
                                    nationality = nationality,
                                    updateNationality = updateNationality
                                )

                            }
                            AndroidView(
                                factory = factory,
                                modifier = Modifier.fillMaxWidth(1f)
                            )
                        }

                        else -> {
                            EditProfileViews.CustomTextFieldView(
                                editProfileRow = item,
                                rowValue = onValueChanged,
                                position = index
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun DatePickerComposable(
    dob: String,
    updateDateOfBirth: (String) -> Unit,
    onValueChanged: (Int, String) -> Unit,
    editProfileRow: EditProfileRow,
    index: Int
) {

    // Starts at the current moment; the branch below moves it to the day shown when the dialog
    // opens.
    val dateCalendar = Calendar.getInstance()


    // With no date set the dialog opens on yesterday.
    if (dob.isEmpty()) {
        dateCalendar.add(Calendar.DAY_OF_MONTH, -1)
    } else {
        // dob must be three hyphen-separated numbers, year first; fewer than three parts throws
        // IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        val (mYear, mMonth, mDay) = dob.split("-")
        // Kotlin's indexed set calls Calendar.set(year, month, day); the month is shifted to
        // Calendar's zero-based form, so "1990-07-15" becomes 1990, 6 (July), 15.
        dateCalendar[mYear.toInt(), mMonth.toInt() - 1] = mDay.toInt()
    }

    val mYear = dateCalendar.get(Calendar.YEAR)
    val mMonth = dateCalendar.get(Calendar.MONTH)
    val mDay = dateCalendar.get(Calendar.DAY_OF_MONTH)
    val context = LocalContext.current

    // The listener is kept across recompositions until updateDateOfBirth changes; the picker's
    // month is already zero-based, so it goes into Calendar.set unchanged.
    val dateDialogListener = remember(updateDateOfBirth ){
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->

            val selectedDateCal = Calendar.getInstance()
            selectedDateCal.set(year, monthOfYear, dayOfMonth)

            // Each part is formatted on its own with a DateUtility pattern and then joined with
            // hyphens, so the stored shape depends on those three patterns.
            val month = selectedDateCal.toDisplayFormat(DateUtility.MONTH_FORMAT)
            val date1 = selectedDateCal.toDisplayFormat(DateUtility.DATE_FORMAT)
            val year1 = selectedDateCal.toDisplayFormat(DateUtility.YEAR_FORMAT)

            updateDateOfBirth("$year1-$month-$date1")
        }
    }

    // The dialog is not remembered, so a new one is built on every recomposition with the start
    // date worked out above.
    val mDatePickerDialog = DatePickerDialog(
        context,
        dateDialogListener,
        mYear,
        mMonth,
        mDay
    )

    // The latest date that can be picked is one year before today, so no date within the last year
    // can be chosen.
    val cal = Calendar.getInstance()
    cal.add(Calendar.YEAR, -1)
    mDatePickerDialog.datePicker.maxDate = cal.timeInMillis


    // The click is enabled only while dob is empty, so once a date is set this row can no longer
    // open the dialog; the inner check repeats that condition.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(dob.isEmpty()) {
                if (dob.isEmpty()) {
                    mDatePickerDialog.show()
                }
            }
    ) {
        // Create references for the composables to constrain
        val (text, icon, divider) = createRefs()

        // The placeholder is drawn in black and a set date in grey.
        Text(
            text = if (dob.isEmpty()) "Select birth date" else dob,
            modifier = Modifier.constrainAs(text, DatePickerTopConstraints),
            color = if (dob.isEmpty()) Color.Black else greyTexBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
        )

        // rowIcon is force-unwrapped, so a row reaching here without an icon throws
        // NullPointerException.
        Image(
            imageVector = ImageVector.vectorResource(editProfileRow.rowIcon!!),
            contentDescription = "",
            modifier = Modifier
                .size(25.dp)
                .constrainAs(icon, DatePickerTextConstraints(text))
        )

        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(divider, DatePickerTrailingIconConstraints(icon, text))
                .fillMaxWidth()
                .height(1.dp)
                .background(greyTexBackground)
        )
    }
}

@Composable
fun DropdownGender(
    expanded: Boolean = false,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
    gender: String,
    updateGender: (String) -> Unit,
    editProfileRow: EditProfileRow
) {

    // The state objects themselves, not only their values, are handed to DropdownGenderItemClick,
    // which gives that handler access to write them.
    val expandedState = remember {
        mutableStateOf(false)
    }
    var genderDropdownExpand by expandedState

    // The order of this list fixes what each selectedIndex means: 0 is "Male", 1 is "Female".
    val list = listOf(
        "Male",
        "Female"
    )
    // -1 means nothing has been picked while this composable has been in composition; the text
    // then shows the incoming gender, and after a pick the local choice is shown even if gender
    // later changes.
    val selectedIndexState = remember {
        mutableStateOf(-1)
    }
    var selectedIndex by selectedIndexState

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // Tapping anywhere in the column opens the menu.
                genderDropdownExpand = true
            }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = if (selectedIndex == -1) gender else list[selectedIndex],
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
            )
            Image(
                imageVector = ImageVector.vectorResource(editProfileRow.rowIcon!!),
                contentDescription = "",
                modifier = Modifier
                    .size(25.dp)
            )
        }
        // Dismissing the menu, such as by tapping outside, only closes it and leaves the selection
        // unchanged.
        DropdownMenu(
            expanded = genderDropdownExpand,
            onDismissRequest = {
                genderDropdownExpand = false
            },
            modifier = Modifier.fillMaxWidth(0.7f)
        ) {

            // Each option builds its own click handler from its index and text, the update
            // callback and both state holders.
            list.forEachIndexed { index, genderOption ->

                DropdownMenuItem(
                    onClick = DropdownGenderItemClick(
                        index, updateGender, genderOption, selectedIndexState, expandedState
                    )
                ) {
                    // DropdownGenderItemContent returns a lambda on the menu item's row scope,
                    // called here with this.
                    DropdownGenderItemContent(genderOption, "", list)(this)
                }
            }
        }
        // A 1dp grey divider under the field, 8dp below the row.
        Divider(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .background(greyTexBackground),
            thickness = 1.dp
        )
    }
}
