package graphics.bridge

import android.graphics.ColorSpace.Named
import android.graphics.ColorSpace.Rgb
import v0.ColorSpaceModel
import v0.NamedColorSpaces
import v0.RgbColorSpaceModel
import v0.RgbTransferParameters
import v0.WhitePoint

/**
 * Each named model maps to the matching platform constant. Models that are neither named nor RGB
 * fall back to sRGB.
 */
fun ColorSpaceModel.toColorSpace(): android.graphics.ColorSpace =
  when (this) {
        NamedColorSpaces.SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
        NamedColorSpaces.ACES -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACES)
        NamedColorSpaces.ACESCG -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACESCG)
        NamedColorSpaces.ADOBE_RGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
        NamedColorSpaces.BT2020 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT2020)
        NamedColorSpaces.BT709 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT709)
        NamedColorSpaces.CIE_LAB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_LAB)
        NamedColorSpaces.CIE_XYZ -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_XYZ)
        NamedColorSpaces.DCI_P3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DCI_P3)
        NamedColorSpaces.DISPLAY_P3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3)
        NamedColorSpaces.EXTENDED_SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.EXTENDED_SRGB)
        NamedColorSpaces.LINEAR_EXTENDED_SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        NamedColorSpaces.LINEAR_SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_SRGB)
        NamedColorSpaces.NTSC_1953 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.NTSC_1953)
        NamedColorSpaces.PRO_PHOTO_RGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.PRO_PHOTO_RGB)
        NamedColorSpaces.SMPTE_C -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SMPTE_C)
        is RgbColorSpaceModel -> {
      val whitePoint = whitePoint.toArray()
      // With transfer parameters the platform space gets a parametric curve. Without them it is
      // built from the oetf and eotf functions plus an explicit min and max range.
      val transform = transferParameters?.let {
        android.graphics.ColorSpace.Rgb.TransferParameters(
          it.b, it.c, it.d, it.e, it.f, it.gamma, it.a,
        )
      }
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

/**
 * Matching by id relies on each named platform space having an id equal to its Named ordinal.
 * Unnamed spaces that are not Rgb become sRGB.
 */
fun android.graphics.ColorSpace.toColorSpaceModel(): ColorSpaceModel =
  when (id) {
            Named.SRGB.ordinal -> NamedColorSpaces.SRGB
            Named.ACES.ordinal -> NamedColorSpaces.ACES
            Named.ACESCG.ordinal -> NamedColorSpaces.ACESCG
            Named.ADOBE_RGB.ordinal -> NamedColorSpaces.ADOBE_RGB
            Named.BT2020.ordinal -> NamedColorSpaces.BT2020
            Named.BT709.ordinal -> NamedColorSpaces.BT709
            Named.CIE_LAB.ordinal -> NamedColorSpaces.CIE_LAB
            Named.CIE_XYZ.ordinal -> NamedColorSpaces.CIE_XYZ
            Named.DCI_P3.ordinal -> NamedColorSpaces.DCI_P3
            Named.DISPLAY_P3.ordinal -> NamedColorSpaces.DISPLAY_P3
            Named.EXTENDED_SRGB.ordinal -> NamedColorSpaces.EXTENDED_SRGB
            Named.LINEAR_EXTENDED_SRGB.ordinal -> NamedColorSpaces.LINEAR_EXTENDED_SRGB
            Named.LINEAR_SRGB.ordinal -> NamedColorSpaces.LINEAR_SRGB
            Named.NTSC_1953.ordinal -> NamedColorSpaces.NTSC_1953
            Named.PRO_PHOTO_RGB.ordinal -> NamedColorSpaces.PRO_PHOTO_RGB
            Named.SMPTE_C.ordinal -> NamedColorSpaces.SMPTE_C
            else -> {
      if (this is Rgb) {
        val parameters = transferParameters?.let {
          RgbTransferParameters(
            it.g,
            it.a,
            it.b,
            it.c,
            it.d,
            it.e,
            it.f,
          )
        }
        // Three components are read as XYZ and normalized to xy chromaticity. For example, XYZ
        // (0.9505, 1.0, 1.089) sums to 3.0395, giving x ≈ 0.3127 and y ≈ 0.3290.
        val whitePoint = if (whitePoint.size == 3) {
          val sum = whitePoint[0] + whitePoint[1] + whitePoint[2]
          WhitePoint(whitePoint[0] / sum, whitePoint[1] / sum)
        } else {
          WhitePoint(
            whitePoint[0],
            whitePoint[1],
          )
        }
        RgbColorSpaceModel(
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
        NamedColorSpaces.SRGB
      }
    }
        }
