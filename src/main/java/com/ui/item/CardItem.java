package com.ui.item;

/**
 * A card on a page that hosts cards.
 */
public interface CardItem {
}
