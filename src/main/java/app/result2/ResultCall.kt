/*
 * Adapts a Retrofit call so its outcome arrives as a ResultBase. The state and cancel methods
 * delegate to the backing call, and enqueue wraps the caller's callback in a ResultCallback that
 * holds this call.
 */
package app.result2

import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter


import java.lang.reflect.Type

class ResultCall(
  val backingCall: Call<Any?>,
  val converter: Converter<okhttp3.ResponseBody, Any?>,
  val successBodyType: Type
) : Call<ResultBase<Any?, Any?>> {

  /**
   * Builds a fresh wrapper around a cloned backing call, so the copy can be enqueued even after
   * this one has run.
   */
  override fun clone(): Call<ResultBase<Any?, Any?>> {
    return ResultCall(backingCall.clone(), converter, successBodyType)
  }

  /**
   * cancel, isExecuted, enqueue and isCanceled lock on this wrapper; request and timeout read the
   * backing call without locking.
   */
  override fun cancel() = synchronized(this) { backingCall.cancel() }

  override fun request(): Request = backingCall.request()

  override fun isExecuted(): Boolean = synchronized(this) { backingCall.isExecuted() }

  override fun enqueue(callback: Callback<ResultBase<Any?, Any?>>) = synchronized(this) {
    backingCall.enqueue(ResultCallback(this, callback))
  }

  override fun isCanceled(): Boolean = synchronized(this) { backingCall.isCanceled() }

  override fun timeout(): okio.Timeout = backingCall.timeout()

  /**
   * Only asynchronous use is supported: the outcome is built in the callback that enqueue wraps.
   */
  override fun execute(): retrofit2.Response<ResultBase<Any?, Any?>> =
    throw UnsupportedOperationException("ResultCall doesn't support execute")
}
