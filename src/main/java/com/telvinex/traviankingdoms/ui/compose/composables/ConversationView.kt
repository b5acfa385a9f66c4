/*
 * Hosts a Compose chat screen inside a classic Android View. Callers set the public state
 * properties, and each write recomposes Content. Content stacks these layers in order: an optional
 * tiled background, then either a centered spinner or the message list, then a transparent tap
 * catcher while the link menu is open, then the sliding link sheet. One LazyListState is shared by
 * the composed list and scrollToBottom, so scrolling depends on Content having laid the list out.
 * The tribe-based accent color is read once, when the view is built.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.LinkType
import com.telvinex.traviankingdoms.util.delayUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConversationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(
    context,
    attrs,
    defStyle,
) {

    /**
     * Created once per view, so the scroll position survives recompositions, and scrollToBottom
     * reads and moves the same state the list uses.
     */
    private val lazyListState: LazyListState = LazyListState()

    // region STATE
    private val defaultBackgroundColor: Color
    /**
     * Every property below is backed by mutableStateOf, so assigning it from outside triggers
     * recomposition. The callbacks default to empty functions, so the view can render before a
     * caller wires them up.
     */
    var messages: List<Message> by mutableStateOf(emptyList())
    var showMessagesLoadingIndicator: Boolean by mutableStateOf(true)
    var thisUser: String by mutableStateOf("")
    var onLinkClick: (Link) -> Unit by mutableStateOf(::noopLinkClick)
    var onMessageClick: (Message) -> Unit by mutableStateOf(::noopMessageClick)
    var onInsertLinkClicked: (LinkType) -> Unit by mutableStateOf(::noopLinkTypeClick)
    var onViewClicked: () -> Unit by mutableStateOf(::noopViewClick)
    var showInsertLinkMenu: Boolean by mutableStateOf(false)
    var showingSelectionActionMenu: Boolean by mutableStateOf(false)
    var onScroll: () -> Unit by mutableStateOf(::noopScroll)
    var backgroundBitmap: Bitmap? by mutableStateOf(null)
    // endregion

    init {
        // The tribe is read only here, so a later tribe change does not update the color. Any
        // tribe other than the three listed gets the green value. Despite the field's name, the
        // result is used as the spinner color and the text color.
        val alliancePlayerTribeColor = when (PlayerHelper.getTribe()) {
            TravianConstants.TribeId.ROMANS -> Color(0xFFFFE8E4)
            TravianConstants.TribeId.TEUTONS -> Color(0xFFE1F2FF)
            TravianConstants.TribeId.GAULS -> Color(0xFFFFFBD4)
            else -> Color(0xFFD3FFC7)
        }
        defaultBackgroundColor = alliancePlayerTribeColor
    }

    private fun noopLinkTypeClick(it: LinkType) {
    }

    private fun noopLinkClick(it: Link) {
    }

    private fun noopMessageClick(it: Message) {
    }

    private fun noopScroll() {
    }

    private fun noopViewClick() {
    }

    @Composable
    override fun Content() {
        ChatTheme {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                val panelModifier = Modifier.fillMaxSize()
                // This layer is drawn first, so it lies under every other child of the Box.
                backgroundBitmap?.let {
                    Canvas(modifier = panelModifier) {
                        drawBackground(it, this)
                    }
                }
                // While loading, the list is not composed at all, so the list's layout info counts
                // no items.
                if (showMessagesLoadingIndicator) {
                    Box(
                        modifier = panelModifier,
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = defaultBackgroundColor)
                    }
                } else {
                    // Bubbles get a white background when a bitmap is shown and light gray
                    // otherwise.
                    Conversation(
                        messages = messages,
                        thisUser = thisUser,
                        modifier = Modifier.background(Color.Transparent),
                        textColor = defaultBackgroundColor,
                        backgroundColor = if (backgroundBitmap != null) Color.White else Color.LightGray,
                        state = lazyListState,
                        onScroll = onScroll,
                        onLinkClick = onLinkClick,
                        onMessageClick = onMessageClick,
                    )
                }
                // This full-size box has no ripple and sits above the list, so it swallows taps
                // outside the sheet and routes them to onViewClicked.
                if (showInsertLinkMenu) {
                    val interactionSource = remember {
                        MutableInteractionSource()
                    }
                    Box(
                        modifier = panelModifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onViewClicked() },
                        ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                    }
                }
                // The link sheet slides in from and out to the bottom edge by its full height
                AnimatedVisibility(
                    visible = showInsertLinkMenu,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it }),
                ) {
                    InsertLinkSheet(
                        showingSelectionActionMenu,
                        onInsertLinkClicked,
                    )
                }
            }
        }
    }

    private fun drawBackground(
        backgroundBitmap: Bitmap,
        scope: DrawScope,
    ) {
        // The repeated shader tiles the bitmap in both directions. drawPaint then fills the whole
        // canvas clip with it. A new paint is built on every draw and reset afterwards.
        Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            val image = backgroundBitmap.asImageBitmap()
            shader = ImageShader(
                image,
                TileMode.Repeated,
                TileMode.Repeated,
            )
        }.also {
            scope.drawContext.canvas.nativeCanvas.drawPaint(it)
            it.reset()
        }
    }

    // Waits until the list has laid out all messages, then scrolls to the last one if mayScroll allows it.
    suspend fun scrollToBottom(
        mayScroll: suspend (newSize: Int) -> Boolean,
    ) {
        // Polls on a background dispatcher, through delayUntil, until the list's laid-out item
        // count matches the message list.
        withContext(Dispatchers.Default) {
            delayUntil(5L) {
                hasAllMessagesLoaded()
            }
        }
        // The caller decides from the message count whether to scroll, for example only when the
        // count grew.
        val shouldScroll = mayScroll.invoke(messages.size)
        if (!shouldScroll) {
            return
        }
        // With 10 messages this scrolls to index 9. With no messages, the index of -1 is raised to
        // 0.
        lazyListState.scrollToItem((messages.size - 1).coerceAtLeast(minimumValue = 0))
    }

    private fun hasAllMessagesLoaded(): Boolean {
        // This returns true once the list reports as many items as there are messages. With no
        // messages and no layout, both values are 0, so the wait ends at once.
        return messages.size == lazyListState.layoutInfo.totalItemsCount
    }
}
