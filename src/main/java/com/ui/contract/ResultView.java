/*
 * BaseMvpFragment calls showResult with an empty list once a page's view exists.
 */
package com.ui.contract;

import com.ui.bean.ResultItem;

import java.util.List;

public interface ResultView {

    void showResult(List<ResultItem> list);
}
