/*
 * Shows a searchable two-column grid of betting-site cards over a drawn background and opens
 * AccessActivity for the tapped site. The activity sets BettingSitesScreen as its content. The
 * screen keeps the search text in state and derives the visible subset of the fixed BettingSites
 * list from it. It lays out a header image above a grid whose first two full-width rows are the
 * search field and the section title. Each card receives an OpenAccessAction built from the
 * current context and its site, so a tap passes that site's cardId and name on to the next screen.
 */
package com.evvedor.mars

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvedor.mars.ui.theme.IvyaviatorTheme

/**
 * Entry activity for the screen. It enables edge-to-edge drawing, so keeping content clear of the
 * system bars relies on the padding that Scaffold hands to its content.
 */
class Bettingsites : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            BettingSitesScreen()
        }
    }
}

/**
 * Near-black base passed to Scaffold as its container color; the gradient box inside paints over
 * it.
 */
private val BettingBlack = Color(0xFF02080B)

/**
 * Translucent ARGB panel fill used by SecurityPanel.
 */
private val BettingPanel = Color(0xE6071016)

/**
 * Accent green shared by the search cursor and icon, card borders and status labels, background
 * strokes and the selected nav item.
 */
private val BettingGreen = Color(0xFF37F46D)

/**
 * Muted grey for placeholder and secondary text.
 */
private val BettingMuted = Color(0xFFAAB2B8)

/**
 * Outline color for SecurityPanel's border.
 */
private val BettingBorder = Color(0xFF1D3A32)

/**
 * Fixed catalogue, shown in this order when the search is blank. Each cardId is the value later
 * sent as CARD_ID. The ids are not in list order (CARD_12 is third, CARD_24 comes before CARD_23),
 * so nothing should assume position matches the number. A few names begin with a space. Because
 * filtering uses contains, that space never blocks a match, but it is also what reaches SITE_NAME
 * and the logo's content description.
 */
private val BettingSites = listOf(

    BettingSite("CARD_1", "Betway", R.drawable.betway_clean, Color.Black),

    BettingSite("CARD_2", "SportyBet", R.drawable.sporty_clean, Color(0xFFDF1A2C)),

    BettingSite("CARD_12", "Bet365", R.drawable.bet365_clean, Color(0xFF027B5C)),

    BettingSite("CARD_14", "1xBet", R.drawable.xbet_clean, Color(0xFF195685)),

    BettingSite("CARD_11", "BetPawa", R.drawable.betpawa_clean, Color(0xFF252A2D)),

    BettingSite("CARD_9", "Betano", R.drawable.betano, Color.White),

    BettingSite("CARD_4", "Hollywoodbets", R.drawable.holly_clean, Color(0xFF662E91)),

    BettingSite("CARD_13", "MostBet", R.drawable.mostbet_clean, Color(0xFF114E91)),

    BettingSite("CARD_15", "JSP", R.drawable.jsp, Color.White),

    BettingSite("CARD_16", "SpinCity", R.drawable.spincity_clean, Color(0xFF033692)),

    BettingSite("CARD_3", "Ebet", R.drawable.ebet, Color(0xFF222A33)),

    BettingSite("CARD_5", "Castle Bet", R.drawable.castle, Color(0xFF008AFF)),

    BettingSite("CARD_6", "Africabets", R.drawable.africa, Color(0xFFFE0000)),

    BettingSite("CARD_7", "1Win", R.drawable.onewin, Color.Black),

    BettingSite("CARD_8", "WSB", R.drawable.wsb, Color.White),

    BettingSite("CARD_10", "BetBet", R.drawable.betbet, Color(0xFFFF4606)),

    BettingSite(

        cardId = "CARD_17",

        name = "MWOS",

        logoRes = R.drawable.mwos,

        background = Color(0xFF312783)

    ),

    BettingSite(cardId = "CARD_18",

        name = "elephantbet",

        logoRes = R.drawable.eleohant,

        background = Color(0xFF2072C8)

    ),

    BettingSite(cardId = "CARD_19",

        name = "Supreme bet",

        logoRes = R.drawable.supreme,

        background = Color.White

    ),

    BettingSite("CARD_20",

        name = "Premier bet",

        logoRes = R.drawable.pemer,

        background = Color(0xFF009A47)

    ),

    BettingSite(

        "CARD_21"," B9.GAME", R.drawable.b9, Color(0xFF2F4729) ),

    BettingSite("CARD_22"," Fire85", R.drawable.fire85_logo, Color.White ),

    BettingSite("CARD_24"," CV666", R.drawable.cv666, Color.White ),

    BettingSite("CARD_23"," KG999", R.drawable.kg99, Color(0xFF000000) ),

    )



/**
 * Root screen: it owns the search query, filters the catalogue from it and builds the layout. It
 * reads LocalContext once so each card's click action can start an activity.
 */
@Composable

fun BettingSitesScreen() {

    val context = LocalContext.current

    // Plain remember keeps the text across recompositions only; recreating the activity, such as
    // on rotation, resets it to empty.
    var query by remember { mutableStateOf("") }

    // Keyed on query, so the filter reruns only when the text changes. Example: "  PAWA " is not
    // blank, trims to "PAWA" and matches BetPawa alone by case-insensitive substring. By contrast,
    // "   " counts as blank and shows every site.
    val filteredSites = remember(query) {

        if (query.isBlank()) {

            // Blank input returns the catalogue itself rather than a filtered copy.
            BettingSites

        } else {

            // Trim is applied to the query only; site names are compared as stored.
            BettingSites.filter { site ->

                site.name.contains(query.trim(), ignoreCase = true)

            }

        }

    }



    // With no top or bottom bar, the padding Scaffold passes down comes from its content window
    // insets. It is applied after the gradient, so the gradient still paints under the system bars
    // while the children are inset.
    Scaffold(

        containerColor = BettingBlack

    ) { padding ->

        Box(

            modifier = Modifier

                .fillMaxSize()

                .background(

                    Brush.verticalGradient(

                        listOf(

                            Color(0xFF02070A),

                            Color(0xFF031611),

                            Color(0xFF02080B)

                        )

                    )

                )

                .padding(padding)

        ) {

            // Drawn first inside the Box, so the decorative strokes sit beneath the column that
            // follows.
            BettingBackground()



            Column(

                modifier = Modifier.fillMaxSize(),

                verticalArrangement = Arrangement.Top,

                horizontalAlignment = Alignment.Start

            ) {

                // Sits outside the grid, so it stays fixed while the cards scroll.
                BettingHeaderImage()



                // weight(1f) gives the grid the height left under the header. Two fixed columns
                // split the width after 18dp side padding and a 14dp gap: on a 360dp screen, (360
                // - 36 - 14) / 2 = 155dp per card.
                LazyVerticalGrid(

                    columns = GridCells.Fixed(2),

                    modifier = Modifier

                        .fillMaxWidth()

                        .weight(1f)

                        .padding(horizontal = 18.dp),

                    contentPadding = PaddingValues(top = 16.dp, bottom = 22.dp),

                    verticalArrangement = Arrangement.spacedBy(12.dp),

                    horizontalArrangement = Arrangement.spacedBy(14.dp)

                ) {

                    // Spans both columns, so the search field fills a full row and scrolls with
                    // the cards. Typing writes back into query, which reruns the filter above.
                    item(span = { GridItemSpan(2) }) {

                        SearchBookmakerField(

                            query = query,

                            onQueryChange = { query = it }

                        )

                    }

                    // Also spans both columns, keeping the title on its own row above the cards.
                    item(span = { GridItemSpan(2) }) {

                        SectionHeader()

                    }



                    // One single-span cell per filtered site, addressed by position with no key,
                    // so cards fill two per row. With 5 matches, the last row holds one card on
                    // the left.
                    items(filteredSites.size) { index ->

                        val site = filteredSites[index]

                        // A fresh OpenAccessAction is built each time this item composes, tying
                        // the tap to the site at this index.
                        BettingSiteCard(

                            site = site,

                            onClick = OpenAccessAction(context, site)

                        )

                    }

                }

            }

        }

    }

}



/**
 * Full-width banner whose height follows from the 2.2 ratio: a 360dp-wide screen gives about
 * 164dp. Crop fills that box and trims whatever overflows.
 */
@Composable

private fun BettingHeaderImage() {

    Image(

        painter = painterResource(R.drawable.betting_sites_header),

        contentDescription = null,

        modifier = Modifier

            .fillMaxWidth()

            .aspectRatio(2.2f),

        contentScale = ContentScale.Crop

    )

}



/**
 * Header block with logo and title on the left and a status pill on the right. Below them sit a
 * welcome message and a faded large logo, separated by fixed 34dp and 22dp spacers.
 */
@Composable

private fun BettingHero() {

    Column(

        modifier = Modifier.fillMaxWidth(),

        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.Start

    ) {

        Row(

            modifier = Modifier.fillMaxWidth(),

            horizontalArrangement = Arrangement.SpaceBetween,

            verticalAlignment = Alignment.Top

        ) {

            Row(

                horizontalArrangement = Arrangement.Start,

                verticalAlignment = Alignment.CenterVertically

            ) {

                Image(

                    painter = painterResource(R.drawable.logoavia),

                    contentDescription = null,

                    modifier = Modifier.size(60.dp),

                    contentScale = ContentScale.Fit

                )

                Spacer(modifier = Modifier.width(8.dp))

                Column(

                    verticalArrangement = Arrangement.Top,

                    horizontalAlignment = Alignment.Start

                ) {

                    Text(

                        text = "AVIATOR",

                        color = BettingGreen,

                        fontSize = 25.sp,

                        fontWeight = FontWeight.Black

                    )

                    Text(

                        text = "P R E D I C T O R",

                        color = Color.White,

                        fontSize = 13.sp,

                        fontWeight = FontWeight.Bold

                    )

                }

            }



            // Status pill: clip comes before background, so the fill takes the rounded shape, and
            // the border uses the same 18dp radius.
            Column(

                modifier = Modifier

                    .clip(RoundedCornerShape(18.dp))

                    .border(

                        BorderStroke(1.dp, Color(0xFF5E7376)),

                        RoundedCornerShape(18.dp)

                    )

                    .background(Color(0x660A171E))

                    .padding(horizontal = 14.dp, vertical = 10.dp),

                verticalArrangement = Arrangement.Top,

                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                Text(

                    text = "● Active",

                    color = BettingGreen,

                    fontSize = 14.sp,

                    fontWeight = FontWeight.Bold

                )

                Text(

                    text = "V14.1.0",

                    color = Color.White,

                    fontSize = 13.sp

                )

            }

        }



        Spacer(modifier = Modifier.height(34.dp))



        // Box children overlap here. The text column is aligned center-start and the 138dp logo
        // center-end, with nothing reserving space between them.
        Box(

            modifier = Modifier.fillMaxWidth(),

            contentAlignment = Alignment.TopStart

        ) {

            Column(

                modifier = Modifier.align(Alignment.CenterStart),

                verticalArrangement = Arrangement.Top,

                horizontalAlignment = Alignment.Start

            ) {

                Text(

                    text = "Welcome Back!",

                    color = Color.White,

                    fontSize = 30.sp,

                    fontWeight = FontWeight.Black

                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(

                    text = "Select your preferred betting platform\nto continue",

                    color = BettingMuted,

                    fontSize = 18.sp,

                    lineHeight = 26.sp

                )

            }



            // Drawn after the text column, so wherever they overlap the logo paints on top at 75%
            // opacity.
            Image(

                painter = painterResource(R.drawable.logoavia),

                contentDescription = null,

                modifier = Modifier

                    .size(138.dp)

                    .align(Alignment.CenterEnd),

                contentScale = ContentScale.Fit,

                alpha = 0.75f

            )

        }



        Spacer(modifier = Modifier.height(22.dp))

    }

}



/**
 * Stateless field: it shows the query it is given and reports each edit through onQueryChange, so
 * the text changes only if the caller writes the new value back.
 */
@Composable

private fun SearchBookmakerField(

    query: String,

    onQueryChange: (String) -> Unit

) {

    // A fixed 48dp height with singleLine keeps it one compact row; focused and unfocused states
    // share the same translucent container.
    OutlinedTextField(

        value = query,

        onValueChange = onQueryChange,

        modifier = Modifier

            .fillMaxWidth()

            .height(48.dp),

        placeholder = {

            Text("Search bookmaker...", color = BettingMuted)

        },

        leadingIcon = {

            SearchIcon()

        },

        singleLine = true,

        shape = RoundedCornerShape(12.dp),

        colors = OutlinedTextFieldDefaults.colors(

            focusedTextColor = Color.White,

            unfocusedTextColor = Color.White,

            focusedContainerColor = Color(0xAA071016),

            unfocusedContainerColor = Color(0xAA071016),

            cursorColor = BettingGreen,

            focusedBorderColor = Color(0xFF2C4B4C),

            unfocusedBorderColor = Color(0xFF2C3B42)

        )

    )

}

/**
 * Magnifier glyph drawn with proportional geometry on a 24dp canvas. There, the ring has radius
 * 7.44dp centered at (10.32, 10.08). The handle runs from (15.6, 15.6) to (20.64, 20.64), starting
 * about 7.6dp from the ring's center, just past its rim.
 */
@Composable

private fun SearchIcon() {

    Canvas(modifier = Modifier.size(24.dp)) {

        // Stroke width converted to pixels for the current density and shared by the ring and the
        // handle.
        val stroke = 2.6.dp.toPx()



        // Circle

        drawCircle(

            color = BettingGreen,

            radius = size.minDimension * 0.31f,

            center = Offset(size.width * 0.43f, size.height * 0.42f),

            style = Stroke(width = stroke)

        )



        // Handle

        drawLine(

            color = BettingGreen,

            start = Offset(size.width * 0.65f, size.height * 0.65f),

            end = Offset(size.width * 0.86f, size.height * 0.86f),

            strokeWidth = stroke

        )

    }

}

/**
 * Title row above the cards; weight(1f) lets the title take the free width and pushes the badge
 * text to the end.
 */
@Composable

private fun SectionHeader() {

    Row(

        modifier = Modifier

            .fillMaxWidth()

            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 2.dp),

        horizontalArrangement = Arrangement.Start,

        verticalAlignment = Alignment.CenterVertically

    ) {

        Text(

            text = "Select Your Bettingsite",

            modifier = Modifier.weight(1f),

            color = Color.White,

            fontSize = 19.sp,

            fontWeight = FontWeight.Bold

        )

        Text(

            text = "100% Secure",

            color = BettingGreen,

            fontSize = 15.sp,

            fontWeight = FontWeight.Bold

        )

    }

}



/**
 * One grid card: its width comes from the grid cell and its height is fixed at 74dp. Clip precedes
 * background and clickable, so both the fill and the ripple stay within the rounded shape. Padding
 * comes last, so it insets the logo without shrinking the tappable area.
 */
@Composable

private fun BettingSiteCard(

    site: BettingSite,

    onClick: () -> Unit

) {

    Column(

        modifier = Modifier

            .height(74.dp)

            .clip(RoundedCornerShape(12.dp))

            .background(site.background)

            .border(

                BorderStroke(1.dp, BettingGreen.copy(alpha = 0.45f)),

                RoundedCornerShape(12.dp)

            )

            .clickable(onClick = onClick)

            .padding(horizontal = 14.dp, vertical = 8.dp),

        verticalArrangement = Arrangement.Center,

        horizontalAlignment = Alignment.CenterHorizontally

    ) {

        // Logo scaled with Fit into 90% of the inner width by 42dp, keeping its aspect ratio; the
        // site name serves as its accessibility description.
        Image(

            painter = painterResource(site.logoRes),

            contentDescription = site.name,

            modifier = Modifier

                .fillMaxWidth(0.9f)

                .height(42.dp),

            contentScale = ContentScale.Fit

        )

        Spacer(modifier = Modifier.height(2.dp))

        // Same label on every card; it does not depend on site data.
        Text(

            text = "● Available",

            color = BettingGreen,

            fontSize = 10.sp,

            fontWeight = FontWeight.Bold

        )

    }

}



/**
 * Panel row. The first padding comes before clip and background, so it acts as an outer top
 * margin. The final 18dp padding insets the icon and texts inside the bordered area.
 */
@Composable

private fun SecurityPanel() {

    Row(

        modifier = Modifier

            .fillMaxWidth()

            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)

            .clip(RoundedCornerShape(16.dp))

            .background(BettingPanel)

            .border(BorderStroke(1.dp, BettingBorder), RoundedCornerShape(16.dp))

            .padding(18.dp),

        horizontalArrangement = Arrangement.Start,

        verticalAlignment = Alignment.CenterVertically

    ) {

        // 58dp circle with a faint green fill holding a single letter.
        Box(

            modifier = Modifier

                .size(58.dp)

                .clip(CircleShape)

                .background(BettingGreen.copy(alpha = 0.14f)),

            contentAlignment = Alignment.Center

        ) {

            Text(

                text = "L",

                color = BettingGreen,

                fontSize = 24.sp,

                fontWeight = FontWeight.Black

            )

        }



        Spacer(modifier = Modifier.width(18.dp))



        // weight(1f) lets the text column take the remaining width, so the trailing OK text stays
        // at the end.
        Column(

            modifier = Modifier.weight(1f),

            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start

        ) {

            Text(

                text = "Your data is protected",

                color = Color.White,

                fontSize = 18.sp,

                fontWeight = FontWeight.Bold

            )

            Spacer(modifier = Modifier.height(6.dp))

            Text(

                text = "We use advanced encryption to keep your information safe and secure.",

                color = BettingMuted,

                fontSize = 14.sp,

                lineHeight = 20.sp

            )

        }



        Text(

            text = "OK",

            color = BettingGreen,

            fontSize = 20.sp,

            fontWeight = FontWeight.Black

        )

    }

}



/**
 * Bottom bar of four labelled items. The 78dp height is set before navigationBarsPadding, so the
 * inset is taken out of it and the dark background covers only what remains. With a 48dp
 * navigation bar, that leaves 30dp, of which 6dp is top padding.
 */
@Composable

private fun BettingBottomNav() {

    Row(

        modifier = Modifier

            .fillMaxWidth()

            .height(78.dp)

            .navigationBarsPadding()

            .background(Color(0xFF061016))

            .padding(top = 6.dp),

        horizontalArrangement = Arrangement.SpaceEvenly,

        verticalAlignment = Alignment.CenterVertically

    ) {

        // Home is the only item marked selected; the icons are single letters drawn as text.
        BottomNavItem("Home", "H", selected = true)

        BottomNavItem("Signals", "S")

        BottomNavItem("History", "R")

        BottomNavItem("Profile", "P")

    }

}



/**
 * One nav item of fixed 72dp width; selected switches both the letter and the label from grey to
 * green.
 */
@Composable

private fun BottomNavItem(

    label: String,

    icon: String,

    selected: Boolean = false

) {

    Column(

        modifier = Modifier.width(72.dp),

        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.CenterHorizontally

    ) {

        Text(

            text = icon,

            color = if (selected) BettingGreen else Color(0xFF9AA2AA),

            fontSize = 20.sp,

            fontWeight = FontWeight.Bold,

            textAlign = TextAlign.Center

        )

        Text(

            text = label,

            color = if (selected) BettingGreen else Color(0xFF9AA2AA),

            fontSize = 13.sp,

            textAlign = TextAlign.Center

        )

    }

}



/**
 * Full-size decorative layer whose shapes scale with the canvas. On a 400-wide canvas, the filled
 * circle has radius 288 centered at x 360, so most of it lies off the right edge.
 */
@Composable

private fun BettingBackground() {

    Canvas(modifier = Modifier.fillMaxSize()) {

        val green = BettingGreen

        drawCircle(

            color = green.copy(alpha = 0.06f),

            radius = size.width * 0.72f,

            center = Offset(size.width * 0.9f, size.height * 0.2f)

        )

        // Outlined circle centered left of the canvas at -0.15 of its width, so only part of its
        // right arc crosses the screen.
        drawCircle(

            color = green.copy(alpha = 0.08f),

            radius = size.width * 0.95f,

            center = Offset(size.width * -0.15f, size.height * 0.58f),

            style = Stroke(width = 1.2f)

        )

        // Thin line rising slightly from left to right, from 24% to 18% of the height.
        drawLine(

            color = green.copy(alpha = 0.22f),

            start = Offset(0f, size.height * 0.24f),

            end = Offset(size.width, size.height * 0.18f),

            strokeWidth = 1.4f

        )

    }

}



/**
 * The preview wraps the screen in IvyaviatorTheme, while the activity sets it without that
 * wrapper, so theme-derived defaults can differ between preview and device.
 */
@Preview(showBackground = true)

@Composable

private fun BettingSitesScreenPreview() {

    IvyaviatorTheme {

        BettingSitesScreen()

    }

}
