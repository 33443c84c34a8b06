package app.result2

import A5.Request

import Bh.Call
import Bh.Callback
import Bh.Converter

import analytics.logs.DelegatingHolder

import java.lang.reflect.Type

class ResultCall(
  val backingCall: Call,
  val converter: Converter,
  val successBodyType: Type
) : Call {

  /**
   * The clone keeps converter and body type but wraps a clone of the backing call.
   */
  override fun clone(): Call {
    return ResultCall(backingCall.clone(), converter, successBodyType)
  }

  override fun cancel() = synchronized(this) { backingCall.cancel() }

  override fun request(): Request = backingCall.request()

  override fun isExecuted(): Boolean = synchronized(this) { backingCall.isExecuted() }

  /**
   * Locking on this orders enqueue with cancel and isExecuted; the callback is wrapped together
   * with this call.
   */
  override fun enqueue(callback: Callback) = synchronized(this) {
    backingCall.enqueue(DelegatingHolder(this, 16, callback))
  }
}
