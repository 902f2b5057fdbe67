package com.meldeno.loyalty.ui.reusable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.meldeno.loyalty.R
import com.meldeno.loyalty.ui.theme.primaryColor

/**
 * Full-screen modal card. A null title, subTitle, posBtnText or negBtnText hides that element; the
 * empty-string defaults still render empty Texts. dialogIcon picks the layout: null puts the title
 * in the header row, non-null puts the image there and moves the title below.
 */
@Composable
fun VivaAlertDialog(
    title: String? = "",
    subTitle: String? = "",
    posBtnText: String? = "",
    negBtnText:String?=null,
    dialogIcon: Int? = null,
    onClose: () -> Unit,
    onPosBtnClick:()->Unit,
    onNegBtnClick:()->Unit
) {

    // The scrim fills the screen at 40% black; the disabled clickable is there to mark the area,
    // and zIndex 30 draws it above siblings in the same parent only, so callers must place this
    // last in a shared Box.
    Box(
        contentAlignment = Alignment.Center, modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .padding(20.dp)
            .clickable(enabled = false, onClick = {})
            .zIndex(30f)
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .background(color = Color.White)
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // A 10dp band in primaryColor across the top of the card.
            Divider(
                thickness = 10.dp,
                modifier = Modifier.background(color = primaryColor)
            )
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .fillMaxWidth()
                ) {
                    // Only one of title or icon takes the header row; with an icon the title is
                    // drawn after the header instead (see the block below), so both branches must
                    // stay in step.
                    if (dialogIcon == null) {
                        title?.let {
                            Text(
                                text = it,
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                style = MaterialTheme.typography.h2.copy(
                                    color = primaryColor,
                                    fontSize = 24.sp
                                )
                            )
                        }

                    } else {
                        Image(
                            painter = painterResource(id = dialogIcon),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(1f)
                        )
                    }


                }
                // The close button sits in a Box stacked over the header row, so it overlaps the
                // title or icon at the top end instead of taking its own width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 20.dp,
                            end = 20.dp
                        ),
                    contentAlignment = Alignment.TopEnd
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.clickable { onClose() })
                }
            }
            // This title lacks the semibold font family used in the header branch, so the two
            // layouts render the title differently.
            if (dialogIcon != null) {
                Spacer(modifier = Modifier.height(15.dp))
                if (title != null) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.h2.copy(
                            color = primaryColor,
                            fontSize = 24.sp
                        )
                    )
                }
            }
            Divider(
                modifier = Modifier.padding(15.dp),
                thickness = 1.dp
            )
            subTitle?.let {
                Text(
                    text = it,
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3.copy(
                        fontWeight = FontWeight.Normal,
                        letterSpacing = TextUnit.Unspecified
                    ),
                    modifier = Modifier.padding(horizontal = 44.dp)
                )
            }
            Divider(
                Modifier.padding(15.dp),
                thickness = 1.dp
            )

            // Negative button comes first and is styled as an outlined white button; it is left
            // out entirely when negBtnText is null, while the 15dp spacer below is always kept.
            if (negBtnText != null){
                ReusableComposables.RedButton(
                    handler = onNegBtnClick,
                    backGroundColor = Color.White,
                    modifier =  Modifier
                        .padding(horizontal = 60.dp)
                        .border(
                            BorderStroke(
                                width = 1.dp,
                                color = Color.Black,
                            )
                        ),
                ) {

                    Text(
                        text = negBtnText,
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                        style = MaterialTheme.typography.h3.copy(
                            fontWeight = FontWeight.Normal,
                            letterSpacing = TextUnit.Unspecified
                        ),

                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Positive button is the filled default RedButton; note posBtnText defaults to "" so
            // it shows unless the caller passes null explicitly.
            if (posBtnText != null){
                ReusableComposables.RedButton(
                    handler = onPosBtnClick,
                    modifier =  Modifier.padding(horizontal = 60.dp),

                ) {

                    Text(
                        text = posBtnText,
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                        style = MaterialTheme.typography.h3.copy(
                            fontWeight = FontWeight.Normal,
                            letterSpacing = TextUnit.Unspecified
                        ),

                    )
                }
            }



        }
    }

}


/**
 * Only forwards to DrawerContent, so both show the same fixed list.
 */
@Composable
fun BottomSheetContent() {
    DrawerContent()
}

/**
 * Fixed placeholder rows; the Rows are emitted straight into whatever layout the caller provides,
 * so a Column parent is needed to stack them.
 */
@Composable
fun DrawerContent() {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text("Item 1")
        Icon(imageVector = Icons.Default.List, contentDescription = "List")
    }
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text("Item 2")
        Icon(imageVector = Icons.Default.List, contentDescription = "List")
    }
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text("Item 3")
        Icon(imageVector = Icons.Default.List, contentDescription = "List")
    }
}
/**
 * Bottom sheet body with a drag handle, close icon, image, title and description. imageDrawable
 * defaults to R.drawable.confetti.
 */
@Composable
fun BottomSheetDialogComposable(
    closeBottomSheet: () -> Unit,
    positiveButton: () -> Unit,
    imageDrawable: Int = R.drawable.confetti,
    title: String,
    titleFontSize: TextUnit = 18.sp,
    titleColor: Color = Color.Black,
    description: String,
    descriptionColor: Color = Color.Black
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Drawn as the drag handle: 50dp wide, 6dp thick, rounded by the clip.
        Divider(
            modifier = Modifier
                .width(50.dp)
                .padding(top = 20.dp)
                .align(Alignment.CenterHorizontally)
                .clip(RoundedCornerShape(3.dp)),
            thickness = 6.dp
        )
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.End,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable { closeBottomSheet() }
            )
        }

        Image(
            painter = painterResource(imageDrawable),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp)
        )

        Text(
            text = title,
            color = titleColor,
            fontSize = titleFontSize,
            modifier = Modifier.padding(horizontal = 10.dp),
            style = MaterialTheme.typography.h6.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(
                    Font(R.font.rene_bieder_milliard_semibold)
                )
            )
        )

        Spacer(modifier = Modifier.height(36.dp))

        // positiveButton is wired to a click on the description text; there is no separate button
        // in this sheet.
        Text(
            text = description,
            color = descriptionColor,
            textAlign = TextAlign.Center,
            modifier = Modifier.clickable { positiveButton() },
            style = MaterialTheme.typography.h6.copy(
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(
                    Font(R.font.rene_bieder_milliard_semibold)
                ),
                letterSpacing = TextUnit.Unspecified
            )
        )

        Spacer(modifier = Modifier.height(30.dp))

    }
}

/**
 * Button 60% of the parent width and 50dp high with a leading icon and white text.
 */
@Composable
fun CustomIconButton(
    buttonText: String,
    iconButtonClick: () -> Unit,
    imageVector: ImageVector,
) {
    Button(
        onClick = iconButtonClick,
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .height(50.dp)
    ) {
        // This Row repeats iconButtonClick with its own clickable, so a tap on the icon or text
        // runs the Row's handler and the Button ripple does not fire for that area; a tap on the
        // Button's padding still reaches onClick.
        Row(
            Modifier
                .clickable(onClick = iconButtonClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

            ) {
            Icon(
                imageVector = imageVector, contentDescription = null,
                modifier = Modifier.padding(end = 4.dp)
            )
            Text(
                text = buttonText, color = Color.White, fontSize = 15.sp,
                fontFamily = FontFamily(
                    Font(R.font.rene_bieder_milliard_semibold)
                )

            )
        }
    }
}
