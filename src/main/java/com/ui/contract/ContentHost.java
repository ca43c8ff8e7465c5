/*
 * Receives loaded file items and app items as two separate AppFileItem lists.
 */
package com.ui.contract;

import com.cleaner.util.AppFileItem;

import java.util.List;

public interface ContentHost {

    void onFileItemsLoaded(List<AppFileItem> fileItems);

    void onAppItemsLoaded(List<AppFileItem> appItems);
}
