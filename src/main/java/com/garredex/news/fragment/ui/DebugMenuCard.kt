/*
 * Builds a 300dp-wide white debug popup: a single-line password field, a debug-display switch,
 * three server-switch rows and a close row, separated by 1dp divider spacers. All mutable state
 * comes from the caller as MutableState objects, so the caller owns it. The password handlers
 * write to inputState, enabledState and errorState. checkedState decides whether the text field
 * accepts input, while enabledState is passed to the switch and the three server rows.
 */
package com.garredex.news.fragment.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.garredex.news.R
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.garredex.news.common.ServerType
import com.garredex.news.viewmodel.MainViewModel

/**
 * 디버그 메뉴 팝업 카드.
 *
 * @param focusRequester 입력 필드의 포커스 리퀘스터
 */
@Composable
fun DebugMenuCard(
    focusRequester: FocusRequester,
    label: String,
    debugVisible: Boolean,
    viewModel: MainViewModel,
    onClose: (Boolean) -> Unit,
    inputState: MutableState<String>,
    checkedState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    enabledState: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .width(300.dp)
            .wrapContentHeight()
            .background(color = Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(26.dp))
        TextField(
            value = inputState.value,
            onValueChange = remember(label) {
                // The handler is remembered with label as its key, so it is rebuilt only when
                // label changes. The outer lambda forwards each typed value to it.
                PasswordTextChangeHandler(label, inputState, enabledState, errorState, checkedState)
            }.let { handler -> { value: String -> handler(value) } },
            modifier = Modifier.focusRequester(focusRequester),
            enabled = checkedState.value,
            // 보조 텍스트는 오류 상태와 입력값에 따라 그려진다
            supportingText = {
                if (errorState.value && inputState.value.isEmpty()) {
                    Text(stringResource(R.string.test_pw_wrong_title))
                } else if (!errorState.value && inputState.value.isEmpty()) {
                    Text(stringResource(R.string.test_pw_input_title))
                }
            },
            isError = errorState.value && inputState.value.isEmpty(),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = remember(label) {
                    // The Done key also uses a handler remembered per label, called with null.
                    // Unlike the change handler, it is not given checkedState.
                    PasswordKeyboardActions(label, inputState, enabledState, errorState)
                }.let { action -> { action(null) } },
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surface,
            ),
        )
        Spacer(Modifier.height(20.dp))
        // Every server row and the close row share this 48dp full-width modifier. The divider is a
        // plain 1dp Spacer painted with a grey background.
        val rowModifier = Modifier.fillMaxWidth().height(48.dp)
        val dividerModifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = colorResource(R.color.color_888888))
        Spacer(dividerModifier)
        // The switch starts from debugVisible rather than from a MutableState. Each toggle sends
        // its new value to saveIsDebugDisplay through a lambda remembered per viewModel.
        SwitchLabel(
            debugVisible,
            enabledState.value,
            "디버그 표시여부",
            remember(viewModel) { { checked: Boolean -> viewModel.saveIsDebugDisplay(checked) } },
        )
        Spacer(dividerModifier)
        // A new ServerSwitchAction is built on each click. The Dev, Stage and production rows pass
        // 0, 1 and 2 in that order, and the trailing Unit makes the lambda return Unit whatever
        // invoke returns.
        ClickableLabel(
            modifier = rowModifier,
            checkedState = enabledState.value,
            label = "Dev로 변경",
            onClick = remember(viewModel) { { ServerSwitchAction(viewModel, 0).invoke(); Unit } },
        )
        ClickableLabel(
            modifier = rowModifier,
            checkedState = enabledState.value,
            label = "Stage로 변경",
            onClick = remember(viewModel) { { ServerSwitchAction(viewModel, 1).invoke(); Unit } },
        )
        ClickableLabel(
            modifier = rowModifier,
            checkedState = enabledState.value,
            label = "운영으로 변경",
            onClick = remember(viewModel) { { ServerSwitchAction(viewModel, 2).invoke(); Unit } },
        )
        // The close row passes true instead of enabledState, so it can be clicked in any state. It
        // always calls onClose(false).
        ClickableLabel(
            modifier = rowModifier,
            checkedState = true,
            label = "닫기",
            onClick = remember(onClose) { { onClose(false) } },
        )
    }
}
