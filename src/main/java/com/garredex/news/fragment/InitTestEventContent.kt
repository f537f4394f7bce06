/*
 * Lays a transparent overlay over the fragment; a triple tap sets showDialog, which keeps the
 * password dialog up until the dialog reports false through its callback.
 */
package com.garredex.news.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.garredex.news.fragment.ui.ShowPwDialog
import com.garredex.news.fragment.ui.TransparentOverlay

/**
 * 테스트 이벤트 Compose UI 컨텐츠 - 세 번 누르면 비밀번호 입력 다이얼로그 표시
 */
@Composable
fun InitTestEventContent(fragment: MainFragment) {
    val showDialog = remember { mutableStateOf(false) }
    val isDebugDisplay = remember { mutableStateOf(false) }
    // Keyed on the flag's value, so loadDebugDisplay runs again whenever the flag changes.
    LaunchedEffect(isDebugDisplay.value) { loadDebugDisplay(isDebugDisplay) }
    val context = LocalContext.current
    TransparentOverlay { showDialog.value = true }
    if (showDialog.value) {
        ShowPwDialog(context, isDebugDisplay.value, fragment.mainViewModel) { showDialog.value = it }
    }
}
