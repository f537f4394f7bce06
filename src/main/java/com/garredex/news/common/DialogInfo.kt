package com.garredex.news.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * DialogFragment 에서 사용 할 데이터 객체
 * @property mainTitle String?
 * @property subTitle String?
 * @property isCancelable Boolean
 */
@Parcelize
data class DialogInfo(
    val mainTitle: String? = null,
    val subTitle: String? = null,
    val buttonType: CommonDialogType1Fragment.DialogButtonType,
    val isCancelable: Boolean = false
): Parcelable
