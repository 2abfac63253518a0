package com.fenlalix.yatutarsa.ui.screen

// Maps an item index to the key of the item at that index.
private class ItemKeyAt(private val key: kotlin.Function1<kotlin.Any?, kotlin.Any?>, private val items: kotlin.collections.List<kotlin.Any?>) : kotlin.Function1<kotlin.Int, kotlin.Any?> {
  /**
   * An index outside 0 until items.size throws IndexOutOfBoundsException; key only sees the item.
   */
  public override fun invoke(index: kotlin.Int): kotlin.Any? {
    return key(items.get(index))
  }
}
