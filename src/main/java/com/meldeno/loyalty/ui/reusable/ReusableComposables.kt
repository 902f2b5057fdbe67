package com.meldeno.loyalty.ui.reusable

import android.content.Context
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.meldeno.loyalty.R
import com.meldeno.loyalty.network.response.PromotionItem
import com.meldeno.loyalty.ui.theme.BackGround
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.ui.theme.shimmerHighLight
import com.meldeno.loyalty.util.screenSizeHeight
import com.skydoves.landscapist.ShimmerParams
import com.skydoves.landscapist.coil.CoilImage

/**
 * composables which can be reused in multiple screens
 */

/**
 * Placeholder text for search fields
 */
internal val SearchPlaceholder: @Composable () -> Unit = {
    Text(text = "Search", color = BackGround)
}

/**
 * White search icon for search fields
 */
internal val SearchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = null,
        tint = Color.White
    )
}

/**
 * Shared composables and helpers used across screens.
 */
object ReusableComposables {

    /**
     * Caller modifier comes first, then the full-width fill and a fixed 50dp height are chained
     * onto it.
     */
    @Composable
    fun RedButton(
            handler: () -> Unit,
            backGroundColor: Color = MaterialTheme.colors.primary,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            content: @Composable() RowScope.() -> Unit
    ) {
        Button(
                onClick = handler,
                modifier = modifier.fillMaxWidth(1.0f).height(50.dp),
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(backgroundColor = backGroundColor),
                content = content
        )
    }

    /**
     * Outlined button of full width and fixed 40dp height. It uses the filled-button colour set,
     * so backGroundColor fills the outline's inside.
     */
    @Composable
    fun CustomOutlinedButton(
            handler: () -> Unit,
            enabled: Boolean = true,
            modifier: Modifier = Modifier,
            backGroundColor: Color = MaterialTheme.colors.primary,
            content: @Composable() RowScope.() -> Unit
    ) {
        OutlinedButton(
                onClick = handler,
                modifier = modifier.fillMaxWidth(1.0f).height(40.dp),
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(backgroundColor = backGroundColor),
                content = content,
        )
    }

    /**
     * Text drawn at the theme's medium content alpha, so it looks dimmer than surrounding text
     * with the same style.
     */
    @Composable
    fun AlphaTextView(
            text: String,
            style: TextStyle,
            modifier: Modifier = Modifier
    ) {
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Text(
                    text = text,
                    modifier = modifier,
                    style = style,
            )
        }
    }


    /**
     * 20dp vector icon with an empty content description.
     */
    @Composable
    fun TrailingImageView(@DrawableRes id: Int) {
        Image(
                imageVector = ImageVector.vectorResource(id = id),
                modifier = Modifier.size(20.dp),
                contentDescription = ""
        )
    }


    /**
     * Static local with a null default. Screens must provide a dispatcher for BackPressHandler to
     * take effect; changing it recomposes everything that reads it.
     */
    val LocalBackPressedDispatcher = staticCompositionLocalOf<OnBackPressedDispatcher?> {
        null
    }

    /**
     * Card that slides in from the end edge and fades when visible turns true, and shrinks and
     * fades out when it turns false. Only the arrow button calls toggleVisible; the trailing icons
     * have no click handlers.
     */
    @Composable
    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    fun ExpandableCard(visible: Boolean = false, toggleVisible: () -> Unit) {
        AnimatedVisibility(
                visible = visible,
                enter = expandHorizontally(expandFrom = Alignment.End, animationSpec = tween()) + fadeIn(),
                exit = shrinkHorizontally(animationSpec = tween()) + fadeOut()
        ) {
            Card(
                    modifier = Modifier
                            .width(width = 250.dp)
                            .wrapContentHeight()
                            .padding(8.dp),
                    contentColor = MaterialTheme.colors.error
            ) {
                Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    IconButton(onClick = toggleVisible) {
                        Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_drop_down_24),
                                contentDescription = null
                        )
                    }
                    Text(text = "Collapse Me", color = Color.Black,
                            modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 4.dp))
                    Row {
                        TrailingImageView(id = R.drawable.ic_share_24)
                        TrailingImageView(id = R.drawable.ic_edit_24)
                        TrailingImageView(id = R.drawable.ic_delete_24)
                    }
                }
            }
        }
    }

    /**
     * Runs onBackPressed whenever the system back event reaches this callback, while this
     * composable stays in the composition. If LocalBackPressedDispatcher has not been provided,
     * the default is null and nothing is registered, so back presses go to whatever else handles
     * them.
     */
    @Composable
    fun BackPressHandler(onBackPressed: () -> Unit) {
        // rememberUpdatedState lets the remembered callback below always call the newest lambda
        // passed in, without re-registering it on every recomposition.
        val currentOnBackPressed by rememberUpdatedState(onBackPressed)

        // Remembered so the same callback object survives recomposition; a new object each time
        // would be added to the dispatcher but never removed.
        val backCallback = remember {
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    currentOnBackPressed()
                }
            }
        }
        val backDispatcher = LocalBackPressedDispatcher.current
        // Keyed on the dispatcher: if a different one is provided, the old effect is disposed
        // (removing the callback) before it is added to the new one.
        DisposableEffect(backDispatcher) {
            // Add callback to the backDispatcher
            backDispatcher?.addCallback(backCallback)

            // When the effect leaves the Composition, remove the callback
            onDispose {
                backCallback.remove()
            }
        }
    }

    /**
     * Snackbar with the message, and an action button that calls onClickInvoke when ctaText is set.
     */
    @Composable
    fun ShowSnackBar(message: String, ctaText: String = "", onClickInvoke: () -> Unit) {
        Snackbar(
                action = { SnackBarContent(ctaText, onClickInvoke)() },
                elevation = 10.dp,
                content = { SnackBarMessageContent(message)() }
        )
    }


    /**
     * Short toast. Toast needs a thread with a Looper, so call this from the main thread.
     */
    fun ShowMessage(
            context: Context,
            message: String)
    {
        Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT
        ).show()
    }


    /**
     * Text with an optional 14dp trophy icon tinted black before it, drawn in the book weight of
     * the app font and centred in the box.
     */
    @Composable
    fun PointsOverlay(
            text: String,
            showImage: Boolean = true,
            boxModifier: Modifier,
            textModifier: Modifier,
            textStyle: TextStyle = TextStyle()
    ) {
        Box(
                modifier = boxModifier,
                contentAlignment = Alignment.Center
        ) {
            Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
            ) {
                if(showImage) {
                    Image(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_outline_emoji_events_24),
                            contentDescription = "",
                            modifier = Modifier.padding(
                                    start = 4.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 0.dp,
                            ).size(14.dp)
                                    .align(alignment = Alignment.CenterVertically),
                            colorFilter =  ColorFilter.tint(Color.Black)
                    )
                }
                Text(
                        text = text,
                        modifier = textModifier,
                        fontFamily = FontFamily(
                                Font(
                                        resId = R.font.rene_bieder_milliard_book,
                                )
                        ),
                        style = textStyle
                )
            }
        }
    }

    /**
     * Draws a spinner over a box of the given height while showProgress is true, and renders
     * nothing otherwise.
     */
    @Composable
    fun OverlayProgressBar(
            showProgress: Boolean,
            backGroundColor: Color = Color.Transparent,
            height: Int = screenSizeHeight()
    ) {
        // Focus is cleared on every composition while progress shows, which also drops the soft
        // keyboard from any focused field.
        if (showProgress) {
            val focusManager = LocalFocusManager.current
            focusManager.clearFocus()
            // zIndex(5f) draws this box above siblings with a lower z-index in the same parent.
            // The height is an Int taken as dp, defaulting to screenSizeHeight().
            Box(
                    modifier = Modifier.fillMaxWidth()
                            .clickable(
                                    enabled = false,
                                    onClick = {}
                            )
                            .zIndex(5.0f)
                            .background(backGroundColor)
                            .height(height = height.dp),
                    contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }

    /**
     * Inline spinner that fills the width under the given padding (20dp top by default) and
     * renders nothing when progressState is false.
     */
    @Composable
    fun ShowProgressView(
            progressState: Boolean,
            paddingValues: PaddingValues = PaddingValues(
                    top = 20.dp
            ),
            color: Color = primaryColor,
            alignment: Alignment = Alignment.Center
    ) {
        // Clears focus the same way as OverlayProgressBar, on each composition while shown.
        if (progressState) {
            val focusManager = LocalFocusManager.current
            focusManager.clearFocus()
            Box(
                    modifier = Modifier.fillMaxWidth()
                            .padding(paddingValues)
                            .clickable(
                                    enabled = false,
                                    onClick = {}
                            ),
                    contentAlignment = alignment
            ) {
                //Givin the color to the progress visibility from common method
                CircularProgressIndicator(color = color)
            }
        }
    }

    /**
     * Horizontally scrolling row of promotion cards; every card calls the same onImageClick, with
     * no item passed. An empty list renders nothing.
     */
    @Composable
    fun ImageCarouselComposable(
            list: ArrayList<PromotionItem>,
            rowModifier: Modifier,
            cardModifier: Modifier,
            onImageClick: () -> Unit
    ) {
        if(list.size > 0) {
            Row(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp)
                            .horizontalScroll(state = rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
            ) {
                // The last item differs from the rest: it uses FillHeight without a rounded clip
                // and is followed by a 14dp spacer. The others use Fit clipped to 12dp corners. A
                // single-item list takes only the last-item branch.
                list.forEachIndexed { index, promotionItem ->
                    if (list.size - 1 == index) {
                        Card(
                            modifier = rowModifier.clickable { onImageClick() }
                        ) {
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = cardModifier
                            ) {
                                CoilImageComposable(
                                        scaleX = 1.0f,
                                        scaleY = 1.0f,
                                        contentScale = ContentScale.FillHeight,
                                        url = promotionItem.image.orEmpty(),
                                        modifier = Modifier,
                                        placeholder = R.drawable.ic_emptybox
                                )
                            }
                        }
                        //Trailing space after the last card
                        Spacer(modifier = Modifier.width(14.dp))
                    } else {
                        Card(
                                modifier = rowModifier.clickable { onImageClick() }
                        ) {
                            Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = cardModifier
                            ) {
                                CoilImageComposable(
                                        scaleX = 1.0f,
                                        scaleY = 1.0f,
                                        contentScale = ContentScale.Fit,
                                        url = promotionItem.image.orEmpty(),
                                        modifier = Modifier.clip(
                                                shape = RoundedCornerShape(12.dp)
                                        ),
                                        placeholder = R.drawable.ic_emptybox
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like ImageCarouselComposable, but the edge spacing is padding on the first and last cards,
     * not a spacer.
     */
    @Composable
    fun OffersImageCarouselComposable(
            list: ArrayList<PromotionItem>,
            rowModifier: Modifier,
            cardModifier: Modifier,
            onImageClick: () -> Unit
    ) {
        if(list.size > 0) {
            Row(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp)
                            .horizontalScroll(state = rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
            ) {
                // The last-item check comes first, so with one item it gets only the 11dp end
                // padding and no start padding. With three items: index 0 has 11dp at the start,
                // index 1 has none, and index 2 has 11dp at the end.
                list.forEachIndexed { index, promotionItem ->
                    if (list.size - 1 == index) {
                        Card(
                                modifier = rowModifier
                                        .padding(end = 11.dp)
                                        .clickable { onImageClick() }
                        ) {
                            Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = cardModifier
                            ) {
                                CoilImageComposable(
                                        scaleX = 1.0f,
                                        scaleY = 1.0f,
                                        contentScale = ContentScale.Fit,
                                        url = promotionItem.image.orEmpty(),
                                        modifier = Modifier,
                                        placeholder = R.drawable.ic_emptybox
                                )
                            }
                        }
                    }
                    else if (index == 0)
                    {
                        Card(
                                modifier = rowModifier
                                        .padding(start = 11.dp)
                                        .clickable { onImageClick() }
                        ) {
                            Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = cardModifier
                            ) {
                                CoilImageComposable(
                                        scaleX = 1.0f,
                                        scaleY = 1.0f,
                                        contentScale = ContentScale.Fit,
                                        url = promotionItem.image.orEmpty(),
                                        modifier = Modifier,
                                        placeholder = R.drawable.ic_emptybox
                                )
                            }
                        }

                    }
                    else {
                        Card(
                                modifier = rowModifier.clickable { onImageClick() }
                        ) {
                            Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = cardModifier
                            ) {
                                CoilImageComposable(
                                        scaleX = 1.0f,
                                        scaleY = 1.0f,
                                        contentScale = ContentScale.Fit,
                                        url = promotionItem.image.orEmpty(),
                                        modifier = Modifier,
                                        placeholder = R.drawable.ic_emptybox
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Loads url with Coil, showing a shimmer from the theme background to shimmerHighLight (500 ms
     * cycle) while loading. A null url is passed on as the image model unchanged.
     */
    @Composable
    fun CoilImageComposable(
            scaleX: Float = 1.0f,
            scaleY: Float = 1.0f,
            contentScale: ContentScale = ContentScale.FillBounds,
            url: String?,
            modifier: Modifier,
            @DrawableRes placeholder: Int = R.drawable.ic_placeholder_landscape275
    ) {
        // Scale is applied as a graphics transform, so it changes the drawn size but not the
        // measured layout size.
        CoilImage(
                imageModel = url,
                modifier = modifier
                        .scale(
                                scaleX = scaleX,
                                scaleY = scaleY
                        ).background(Color.Transparent),
                alignment = Alignment.TopStart,
                contentScale = contentScale,
                shimmerParams = ShimmerParams(
                        baseColor = MaterialTheme.colors.background,
                        highlightColor = shimmerHighLight,
                        durationMillis = 500,
                        dropOff = 0.6f,
                        tilt = 10f
                ),
                failure = {
                    Image(
                            bitmap = ImageBitmap
                                    .imageResource(id = placeholder),
                            contentDescription = null,
                            alignment = Alignment.Center,
                            contentScale = contentScale,
                            modifier = modifier.scale(
                                    scaleX = scaleX,
                                    scaleY = scaleY
                            ),
                            colorFilter = ColorFilter.tint(
                                    color = shimmerHighLight
                            )
                    )
                }
        )
    }


    /**
     * Full-size empty state. Image and text each take weight 1, so each gets half the height; the
     * image fills 35% of its half and sits at the bottom, just above the text.
     */
    @Composable
    fun NoDataComposable(text: String) {
        Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize().background(Color.Transparent)
        ) {
            Image(
                    painter = painterResource(id = R.drawable.not_found),
                    contentDescription = null,
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.weight(weight = 1.0f)
                            .fillMaxSize(0.35f)
            )
            Text(
                    text = text,
                    style = MaterialTheme.typography.h3.copy(
                            fontWeight = FontWeight.Normal,
                            letterSpacing = TextUnit.Unspecified,
                    ),
                    modifier = Modifier.weight(weight = 1.0f),
                    fontFamily = FontFamily(
                            Font(
                                    resId = R.font.rene_bieder_milliard_semibold,
                            )
                    ),
            )
        }
    }
}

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
