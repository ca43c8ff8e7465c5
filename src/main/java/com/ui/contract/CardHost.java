/*
 * BaseMvpFragment calls addCards with an empty list once a page's view is created.
 */
package com.ui.contract;

import com.ui.item.CardItem;

import java.util.List;

public interface CardHost {

    void addCards(List<CardItem> cardItems);
}
