/*
 * Adapts a function object to DoubleUnaryOperator: applyAsDouble casts it to v0.TransferFunction,
 * invokes it on x and returns the result as a Double.
 */
package graphics.bridge

import java.util.function.DoubleUnaryOperator

class DoubleFunctionAdapter(
    val function: kotlin.jvm.internal.m_2,
  val kind: Int,
) : DoubleUnaryOperator {
  override fun applyAsDouble(x: Double): Double = when (kind) {
    0 -> ((function as v0.TransferFunction).invoke(x) as Number).toDouble()
    else -> ((function as v0.TransferFunction).invoke(x) as Number).toDouble()
  }
}
