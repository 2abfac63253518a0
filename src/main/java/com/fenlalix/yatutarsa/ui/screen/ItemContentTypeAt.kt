package com.fenlalix.yatutarsa.ui.screen

// Maps an item index to the content type of the item at that index.
private class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
  /**
   * Looks up items on each call, so an index outside 0 until items.size throws
   * IndexOutOfBoundsException.
   */
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
