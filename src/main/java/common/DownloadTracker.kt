package common

/** DownloadManager 에 맡긴 다운로드 id (완료 알림은 이 앱의 다운로드에만) */
object DownloadTracker {
    val downloadIds: MutableSet<Long> = mutableSetOf()
}
