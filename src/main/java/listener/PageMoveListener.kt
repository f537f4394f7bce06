package listener

/** 웹 페이지가 요청한 페이지 이동 */
interface PageMoveListener {
    fun movedPageEvent(path: String?, pageUrl: String?)
}
