package com.fenlalix.yatutarsa.ui.screen

// Default content type for list items: always null.
private object NullContentType : (Any?) -> Nothing? {
  /**
   * Returns null for every argument, so all items get the same value.
   */
  override fun invoke(it: Any?): Nothing? {
    return null
  }
}
