package com.fenlalix.yatutarsa.ui.screen

// Default content type for list items: always null.
private object NullItemKey : kotlin.Function1<kotlin.Any?, kotlin.Nothing?> {
  /**
   * Returns null for every argument, so all items get the same value.
   */
  public override fun invoke(it: kotlin.Any?): kotlin.Nothing? {
    return null
  }
}
