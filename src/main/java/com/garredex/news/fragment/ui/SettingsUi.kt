/*
 * Compose pieces of the hidden debug menu: an invisible full-screen tap target that counts taps,
 * the password dialog that owns the state DebugMenuCard edits, and a switch row and a clickable
 * label that turn grey when disabled.
 */
package com.garredex.news.fragment.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.garredex.news.R
import com.garredex.news.viewmodel.MainViewModel

/** 투명한 영역: 1초 안에 세 번 누르면 [onTripleTap] */
@Composable
fun TransparentOverlay(onTripleTap: () -> Unit) {
    // Both counters are remembered, so they survive recomposition between taps.
    val lastTapTime = remember { mutableLongStateOf(0L) }
    val tapCount = remember { mutableIntStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                val now = System.currentTimeMillis()
                // The one-second limit applies between consecutive taps, not to the whole
                // sequence: taps at 0, 800 and 1700 ms count 1, 2, 3 and fire, while a tap 1200 ms
                // after the previous one resets the count and starts again at 1.
                if (now - lastTapTime.longValue > 1000L) tapCount.intValue = 0
                tapCount.intValue += 1
                lastTapTime.longValue = System.currentTimeMillis()
                if (tapCount.intValue >= 3) {
                    // The reset makes a fourth quick tap begin a new count rather than fire again.
                    tapCount.intValue = 0
                    onTripleTap()
                }
            }
    )
}

/** 비밀번호를 맞히면 디버그 메뉴가 켜지는 다이얼로그 */
@Composable
fun ShowPwDialog(context: Context, debugVisible: Boolean, viewModel: MainViewModel, onDismiss: (Boolean) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    // These holders are created here, not in DebugMenuCard, so what is typed and toggled survives
    // that card's recompositions; the switch starts on and the enabled flag starts off.
    val inputState = remember { mutableStateOf("") }
    val checkedState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf(false) }
    val enabledState = remember { mutableStateOf(false) }
    // Keyed on Unit, so focus is requested only once each time the dialog enters the composition.
    LaunchedEffect(Unit) { requestFocusAfterDelay(focusRequester) }
    // Back or a tap outside the card closes the dialog by reporting false.
    Dialog(onDismissRequest = { onDismiss(false) }) {
        Card(shape = RoundedCornerShape(8.dp)) {
            // The expected password comes from a string resource and is passed down for the card
            // to compare against.
            DebugMenuCard(
                focusRequester,
                context.getString(R.string.test_pw),
                debugVisible,
                viewModel,
                onDismiss,
                inputState,
                checkedState,
                errorState,
                enabledState,
            )
        }
    }
}

@Composable
fun SwitchLabel(checked: Boolean, enabled: Boolean, label: String, onCheckedChange: (Boolean) -> Unit) {
    // Keyed on checked, so the local state resets whenever the caller passes a new value, while a
    // toggle updates it at once before the caller is told.
    val checkedState = remember(checked) { mutableStateOf(checked) }
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = if (enabled) Color.Black else Color.Gray)
        Switch(
            checked = checkedState.value,
            enabled = enabled,
            onCheckedChange = {
                checkedState.value = it
                onCheckedChange(it)
            },
        )
    }
}

@Composable
fun ClickableLabel(modifier: Modifier, checkedState: Boolean, label: String, onClick: () -> Unit) {
    // When checkedState is false, clicks are ignored and the label is drawn grey.
    Box(modifier = modifier.clickable(enabled = checkedState, onClick = onClick), contentAlignment = Alignment.Center) {
        Text(label, color = if (checkedState) Color.Black else Color.Gray)
    }
}
