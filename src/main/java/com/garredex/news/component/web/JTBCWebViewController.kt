package com.garredex.news.component.web

class JTBCWebViewController {
    /**
     * Web View Event 상태 변화 정보를 담고 있다.
     */
    enum class WebViewEventState {
        START_URL,                      /* 시작 Url 이동 */
        WEB_REQUESTED,                  /* Web Url Requested - InterceptResourceRequest */
        WEB_SHOULD_OVERRIDING,          /* Web Url 주소 변화 */
        WEB_PAGE_START,                 /* Web Url 페이지 Start */
        WEB_PAGE_END,                   /* Web Url 페이지 End */
        WEB_PAGE_ERROR,                 /* Web Url 페이지 Error */
    }

}
