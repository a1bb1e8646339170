package com.evsario.corelib.control.common;

import android.view.View;

/**
 * Supplies pages to a pager. Pages are built through getPage, and onFinishPageUpdate reports when
 * a page's data is filled.
 */
public interface ICtlViewPager {
    /**
     * 전체 페이지 수를 가져옵니다.
     * @return Page의 개수
     */
    int getPageCount();
    /**
     * 페이지를 가져옵니다.
     *
     * @param pos index
     * @return  page
     */
    View getPage(int pos);
    /**
     * page 데이터 update 완료입니다.
     */
    void onFinishPageUpdate(View page);
    /**
	 * 쿼리갱신후 기존 pager에 머물던 페이지의 인덱스를 구한다.
	 */
    int getItemPosition(Object object);
}
