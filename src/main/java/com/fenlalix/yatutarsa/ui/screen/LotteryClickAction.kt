package com.fenlalix.yatutarsa.ui.screen

import com.fenlalix.yatutarsa.data.Lottery

// Forwards a click to the callback with the bound lottery.
private class LotteryClickAction(private val onLotteryClick: (Lottery) -> Unit, private val lottery: Lottery) : () -> Unit {
  /**
   * Passes the lottery fixed at construction, the same instance on every call.
   */
  override fun invoke() {
    onLotteryClick(lottery)
  }
}
