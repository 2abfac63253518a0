package com.fenlalix.yatutarsa.ui.screen

// Maps an item index to the content type of the item at that index.
private class ItemContentTypeAt(private val contentType: kotlin.Function1<kotlin.Any?, kotlin.Any?>, private val items: kotlin.collections.List<kotlin.Any?>) : kotlin.Function1<kotlin.Int, kotlin.Any?> {
  /**
   * Looks up items on each call, so an index outside 0 until items.size throws
   * IndexOutOfBoundsException.
   */
  public override fun invoke(index: kotlin.Int): kotlin.Any? {
    return contentType(items.get(index))
  }
}
