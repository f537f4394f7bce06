/*
 * Shared callback that takes a duration as an Int and a String and ignores both.
 */
package com.garredex.news.audioplayer

object DurationHandler : ((intDuration:Int, strDuration:String) -> Unit) {
    override fun invoke(intDuration: Int, strDuration: String) {
        // Do nothing.
    }
}
