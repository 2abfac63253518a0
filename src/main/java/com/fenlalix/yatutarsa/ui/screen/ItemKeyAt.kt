package com.fenlalix.yatutarsa.ui.screen

// Maps an item index to the key of the item at that index.
private class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
  /**
   * An index outside 0 until items.size throws IndexOutOfBoundsException; key only sees the item.
   */
  override fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
