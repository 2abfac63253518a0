package com.fenlalix.yatutarsa.ui.screen

import com.fenlalix.yatutarsa.data.Lottery

// Forwards a click to the callback with the bound lottery.
private class LotteryClickAction(private val onLotteryClick: kotlin.Function1<Lottery, kotlin.Unit>, private val lottery: Lottery) : kotlin.Function0<kotlin.Unit> {
  /**
   * Passes the lottery fixed at construction, the same instance on every call.
   */
  public override fun invoke() {
    onLotteryClick(lottery)
  }
}
