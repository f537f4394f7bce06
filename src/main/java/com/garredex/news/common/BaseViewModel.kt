/*
 * Open AndroidViewModel base that passes the Application up unchanged.
 */
package com.garredex.news.common

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(context: Application) : AndroidViewModel(context)
