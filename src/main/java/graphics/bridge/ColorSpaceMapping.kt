/*
 * Converts color spaces between Compose and the Android platform in both directions. Each of the
 * sixteen predefined spaces maps to the platform space of the same name. Other RGB spaces are
 * rebuilt from primaries, white point, transfer parameters or transfer functions, and range, while
 * anything that is not RGB falls back to sRGB. The reverse direction recognizes named spaces by
 * comparing the platform id with the Named ordinal before it builds a Compose Rgb.
 */
package graphics.bridge

import android.graphics.ColorSpace.Named
import android.graphics.ColorSpace.Rgb
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.WhitePoint

/**
 * Predefined entries are matched by equality before the is Rgb branch, so a predefined RGB space
 * never reaches the generic rebuild.
 */
fun ColorSpace.toColorSpace(): android.graphics.ColorSpace =
  when (this) {
        ColorSpaces.Srgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
        ColorSpaces.Aces -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACES)
        ColorSpaces.Acescg -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACESCG)
        ColorSpaces.AdobeRgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
        ColorSpaces.Bt2020 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT2020)
        ColorSpaces.Bt709 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT709)
        ColorSpaces.CieLab -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_LAB)
        ColorSpaces.CieXyz -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_XYZ)
        ColorSpaces.DciP3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DCI_P3)
        ColorSpaces.DisplayP3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3)
        ColorSpaces.ExtendedSrgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.EXTENDED_SRGB)
        ColorSpaces.LinearExtendedSrgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        ColorSpaces.LinearSrgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_SRGB)
        ColorSpaces.Ntsc1953 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.NTSC_1953)
        ColorSpaces.ProPhotoRgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.PRO_PHOTO_RGB)
        ColorSpaces.SmpteC -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SMPTE_C)
        is androidx.compose.ui.graphics.colorspace.Rgb -> {
      val whitePoint = whitePoint.toArray()
      // The platform TransferParameters order is a, b, c, d, e, f, with gamma last.
      val transform = transferParameters?.let {
        android.graphics.ColorSpace.Rgb.TransferParameters(
          it.a, it.b, it.c, it.d, it.e, it.f, it.gamma,
        )
      }
      // Parametric spaces use the parametric constructor. Otherwise the Compose oetf and eotf are
      // wrapped as DoubleUnaryOperator with kind 0 and 1, and the min to max component range is
      // kept.
      if (transform != null) {
        android.graphics.ColorSpace.Rgb(
          name,
          primaries,
          whitePoint,
          transform,
        )
      } else {
        android.graphics.ColorSpace.Rgb(
          name,
          primaries,
          whitePoint,
          DoubleFunctionAdapter(oetf, 0),
          DoubleFunctionAdapter(eotf, 1),
          min,
          max,
        )
      }
    }
        else -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
    }

fun android.graphics.ColorSpace.toColorSpaceModel(): ColorSpace =
  when (id) {
            Named.SRGB.ordinal -> ColorSpaces.Srgb
            Named.ACES.ordinal -> ColorSpaces.Aces
            Named.ACESCG.ordinal -> ColorSpaces.Acescg
            Named.ADOBE_RGB.ordinal -> ColorSpaces.AdobeRgb
            Named.BT2020.ordinal -> ColorSpaces.Bt2020
            Named.BT709.ordinal -> ColorSpaces.Bt709
            Named.CIE_LAB.ordinal -> ColorSpaces.CieLab
            Named.CIE_XYZ.ordinal -> ColorSpaces.CieXyz
            Named.DCI_P3.ordinal -> ColorSpaces.DciP3
            Named.DISPLAY_P3.ordinal -> ColorSpaces.DisplayP3
            Named.EXTENDED_SRGB.ordinal -> ColorSpaces.ExtendedSrgb
            Named.LINEAR_EXTENDED_SRGB.ordinal -> ColorSpaces.LinearExtendedSrgb
            Named.LINEAR_SRGB.ordinal -> ColorSpaces.LinearSrgb
            Named.NTSC_1953.ordinal -> ColorSpaces.Ntsc1953
            Named.PRO_PHOTO_RGB.ordinal -> ColorSpaces.ProPhotoRgb
            Named.SMPTE_C.ordinal -> ColorSpaces.SmpteC
            else -> {
      if (this is Rgb) {
        val parameters = transferParameters?.let {
          // Compose TransferParameters takes gamma first, then a to f, so g leads here while it
          // trails in the other direction.
          TransferParameters(
            it.g,
            it.a,
            it.b,
            it.c,
            it.d,
            it.e,
            it.f,
          )
        }
        // A three-value white point is reduced to xy chromaticity by dividing by the sum: for
        // 0.9505, 1.0, 1.089 the sum is 3.0395, giving x ≈ 0.3127 and y ≈ 0.3290.
        val whitePoint = if (whitePoint.size == 3) {
          val sum = whitePoint[0] + whitePoint[1] + whitePoint[2]
          WhitePoint(whitePoint[0] / sum, whitePoint[1] / sum)
        } else {
          WhitePoint(
            whitePoint[0],
            whitePoint[1],
          )
        }
        // transform here is the platform space's RGB to XYZ matrix. The range comes from component
        // 0 only, and the platform id is kept on the new Compose space.
        androidx.compose.ui.graphics.colorspace.Rgb(
          name,
          primaries,
          whitePoint,
          transform,
          RgbTransferAdapter(this as android.graphics.ColorSpace, 0),
          RgbTransferAdapter(this as android.graphics.ColorSpace, 1),
          (this as android.graphics.ColorSpace).getMinValue(0),
          (this as android.graphics.ColorSpace).getMaxValue(0),
          parameters,
          id,
        )
      } else {
        // Platform spaces that are neither named nor RGB all map to sRGB.
        ColorSpaces.Srgb
      }
    }
        }
