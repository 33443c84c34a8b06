/*
 * Runs one small action picked by the integer dispatch code against a single captured value and
 * returns that action's result, or Unit for actions done only for their effect. Codes 0 through 28
 * each have a branch, and any other code falls through to the WebView back-navigation branch. Each
 * branch casts the captured value to the type it needs, so a wrong pairing of code and value
 * throws ClassCastException. Most branches are one call, such as sending an event, dismissing a
 * view or resolving a Koin dependency. Code 10 is a full bitmap decode pipeline, and code 23
 * builds an encrypted bearer token.
 */
package app.callbacks

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.webkit.WebView
import app.bootstrap.CrashReporter
import app.calendar.EpaperPagesViewModel
import app.calendar.ReloadEvent
import app.consent.settings.ConsentSettingsEvent
import app.consent.settings.EditionViewModel
import app.core2.KoinOwner
import app.digital.onboarding.BaseSubscriptionState
import app.digital.onboarding.DigitalPurchaseState
import app.digital.onboarding.DtaBottomSheet
import app.dialog.DialogController
import app.di4.SettingsKey
import app.epaper.settings.ActionToSettingsNotificationRegionFragment
import app.epaper.settings.RegionSaveAction
import app.epaper.settings.SelectHomeRegionViewModel
import app.epaper.settings.SettingsNotificationRegionFragmentArgs
import app.epaper.ui.EpaperUtils
import app.exif.ExifReader
import app.factories.SourceInputStream
import app.image.bounds.getBoundSize
import app.image.decode.DecodeRequest
import app.image.decode.DecodeResult
import app.image.decode.DensityImageSize
import app.image.decode.BitmapPaint
import app.image.decode.ExifMimeTypes
import app.image.decode.ExifOrientation
import app.image.decode.ExifStreamWrapper
import app.image.size.Dimension
import app.io.ErrorCapture
import app.imageloader.ImageLoaderHolder
import app.imageview.ImageLoader
import app.jose.crypto.RsaEncrypter
import org.koin.core.component.KoinComponent
import org.koin.core.component.createScope
import org.koin.core.component.getScopeId
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.get
import app.lambdas.OpenAiSummary
import app.lambdas.StartActivity
import app.lambdas.WebViewEffect
import app.onboarding2.HomeRegionFragment
import app.onboarding2.OnboardingEvent
import app.onboarding2.OnboardingFragment2
import app.pipeline.ProducerImpl
import app.progress.ProgressTracker
import app.sections.SectionsFragment
import app.serialization.JsonCodec
import app.storage.StoreFactory
import app.tasks.Task
import flows.SettingsStore
import homeregion.ui.HomeRegionEvent
import jose.jwe.CompressionAlgorithm
import jose.jwe.EncryptionMethod
import jose.jwe.JWEAlgorithm
import jose.jwe.JWEHeader
import jose.jwe.JWEObject
import login.web.IdTokenWebFragmentArgs
import login.web.LoginWebFragmentArgs
import stage.StageResolver
import app.math.ForwardingSource
import app.math.SourceUtils
import de.dorvonor.oneplatform.BeagleInitializer
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso.XpressoIdTokenWebFragment
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso.XpressoLoginWebFragment
import de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationRegionFragment
import io.ktor.utils.io.n_2
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Merged function object: [dispatch] selects which action runs on the captured value [_captured].
 */
public class CaseDispatchLambda(
    val dispatch: Int,
    val _captured: Any?,
) : () -> Any? {
    /**
     * The opt-in covers the kotlin.io.encoding Base64 decode used in branch 23.
     */
    @OptIn(ExperimentalEncodingApi::class)
    override fun invoke(): Any? {
        // Branches are tested in source order, but each code matches exactly one branch, so the
        // order does not change the result.
        return when {
            // Returns the Koin scope already registered under the owner's scope id, and creates
            // and registers a new one only when none exists, so repeated calls share one scope.
            dispatch == 22 -> {
                val _recv = _captured as KoinOwner
                val scopeId = _recv.getScopeId()
                _recv.getKoin().getScopeOrNull(scopeId) ?: _recv.createScope(_recv)
            }

            dispatch == 14 -> {
                // Returns the captured value unchanged, typed as BaseSubscriptionState; codes 15,
                // 7 and 25 follow the same pattern for their own types.
                _captured as BaseSubscriptionState
            }

            // Sends RegionSaveAction to the region view model. The result is discarded and Unit is
            // returned.
            dispatch == 13 -> {
            (_captured as SelectHomeRegionViewModel).sendAction(RegionSaveAction)
            Unit
            }

            // Reading the lazy nav args forces their creation. The region URL is wrapped as the
            // single Koin injection parameter.
            dispatch == 12 -> {
                val _argsLazy = (_captured as SettingsNotificationRegionFragment).navArgsLazy
                val _args = _argsLazy.value as SettingsNotificationRegionFragmentArgs
                val _b = _args.regionUrl
                ParametersHolder(arrayOf<Any?>(_b).toMutableList())
            }

            // Navigates from the notification settings fragment to the region fragment, passing
            // null for both action arguments.
            dispatch == 11 -> {
                val _navController = EpaperUtils.findNavController(_captured as SettingsNotificationFragment)
                _navController.navigate(ActionToSettingsNotificationRegionFragment(null, null))
            Unit
            }

            // Decodes the captured request into a BitmapDrawable in three reads of the same
            // guarded source: a bounds-only pass, an optional EXIF read, and the real decode. The
            // error capture is checked after each read.
            dispatch == 10 -> {
                val _recv = _captured as DecodeRequest
                run {
                    val input = (_recv).input
                    val options = (_recv).options
                    // One Options object is reused across both decode passes. The bounds pass
                    // fills outMimeType, outWidth, outHeight and outConfig, which the later steps
                    // read.
                    val bitmapOptions = BitmapFactory.Options()
                    // Keeps read errors that BitmapFactory.decodeStream may swallow, like truncated file exceptions.
                    val errorCapture = ErrorCapture(input.source())
                    // Every read below goes through this buffered view of the error-capturing
                    // source, so a failure in any pass is recorded in errorCapture.
                    val safeSource = SourceUtils.buffer(errorCapture)
                    // With inJustDecodeBounds set, BitmapFactory reads only header data and
                    // returns no bitmap.
                    bitmapOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(
                        SourceInputStream(2, SourceUtils.buffer(ForwardingSource(safeSource))),
                        null,
                        bitmapOptions,
                    )
                    // Stops before the EXIF and pixel reads if the header read already failed.
                    run {
                        val jpegException = errorCapture.exception
                        if (jpegException != null) {
                            throw jpegException
                        }
                    }
                    // Cleared here so the later decode produces pixels rather than bounds only.
                    bitmapOptions.inJustDecodeBounds = false
                    val outMimeType = bitmapOptions.outMimeType
                    // Compute the orientation of the image.
                    val readsExif = when ((_recv).origin.ordinal) {
                        0 -> false
                        1 -> outMimeType != null && ExifMimeTypes.mimeTypes.contains(outMimeType)
                        2 -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val orientation = if (readsExif) {
                        val exifReader = ExifReader(
                            ExifStreamWrapper(SourceInputStream(2, SourceUtils.buffer(ForwardingSource(safeSource)))),
                        )
                        // These are the standard EXIF orientation values. Values 2, 4, 5 and 7
                        // mirror the image, and 1 is also the default when the tag is missing.
                        val flip = when (exifReader.getAttributeInt("Orientation", 1)) {
                            2, 7, 4, 5 -> true
                            else -> false
                        }
                        // For example, orientation 7 yields flip = true and rotation = 90, while
                        // orientation 3 yields no flip and rotation = 180.
                        val rotation = when (exifReader.getAttributeInt("Orientation", 1)) {
                            3, 4 -> 180
                            5, 8 -> 270
                            6, 7 -> 90
                            else -> 0
                        }
                        ExifOrientation(rotation, flip)
                    } else {
                        ExifOrientation.DEFAULT
                    }
                    // Surfaces any error recorded while the EXIF data was read.
                    run {
                        val exifException = errorCapture.exception
                        if (exifException != null) {
                            throw exifException
                        }
                    }
                    // An immutable bitmap is requested. A rotated or flipped result is still
                    // redrawn into a new bitmap further below.
                    bitmapOptions.inMutable = false
                    val inputBitmapConfig = options.config
                    options.colorSpace?.let { bitmapOptions.inPreferredColorSpace = it }
                    bitmapOptions.inPremultiplied = options.premultiplied
                    var preferredBitmapConfig = inputBitmapConfig
                    if (orientation.flip || orientation.rotation > 0) {
                        if (inputBitmapConfig == null || inputBitmapConfig == Bitmap.Config.HARDWARE) {
                            // We need to use a software bitmap config.
                            preferredBitmapConfig = Bitmap.Config.ARGB_8888
                        }
                    }
                    // Decode JPEGs as RGB_565 when allowed.
                    if (options.allowRgb565 &&
                        preferredBitmapConfig == Bitmap.Config.ARGB_8888 &&
                        bitmapOptions.outMimeType == "image/jpeg"
                    ) {
                        // This only applies when the config is already ARGB_8888, which includes
                        // the case where a missing or HARDWARE config was replaced for a flip or
                        // rotation.
                        preferredBitmapConfig = Bitmap.Config.RGB_565
                    }
                    // Keep RGBA_F16 sources in RGBA_F16 unless a hardware bitmap is requested.
                    if (bitmapOptions.outConfig == Bitmap.Config.RGBA_F16 &&
                        preferredBitmapConfig != Bitmap.Config.HARDWARE
                    ) {
                        // This check runs last, so an RGBA_F16 source overrides the RGB_565 choice
                        // made above.
                        preferredBitmapConfig = Bitmap.Config.RGBA_F16
                    }
                    bitmapOptions.inPreferredConfig = preferredBitmapConfig
                    // The size resolver decides between density-based scaling and explicit
                    // sampling.
                    val sizeResolver = input.size()
                    if (sizeResolver is DensityImageSize &&
                        options.size == Dimension.Original
                    ) {
                        // We can use the optimized density based sampling path:
                        bitmapOptions.inSampleSize = 1
                        // BitmapFactory scales by inTargetDensity / inDensity. For example, a
                        // source density of 160 on a 480 dpi display is decoded three times
                        // larger.
                        bitmapOptions.inScaled = true
                        bitmapOptions.inDensity = sizeResolver.density
                        bitmapOptions.inTargetDensity =
                            options.context.resources.displayMetrics.densityDpi
                    } else {
                        // Note: The SDK may not set outWidth or outHeight when inJustDecodeBounds = true.
                        val outWidth = bitmapOptions.outWidth
                        val outHeight = bitmapOptions.outHeight
                        // Without usable bounds, no sampling or scaling is applied and the image
                        // decodes at full size.
                        if (outWidth <= 0 || outHeight <= 0) {
                            bitmapOptions.inSampleSize = 1
                            bitmapOptions.inScaled = false
                        } else {
                            // For a 90 or 270 degree rotation, width and height are swapped so
                            // that the target size is compared with the image as it will be
                            // displayed.
                            val srcWidth = if (orientation.rotation != 90 && orientation.rotation != 270) outWidth else outHeight
                            val srcHeight = if (orientation.rotation != 90 && orientation.rotation != 270) outHeight else outWidth
                            // Calculate the image's target size.
                            val dstSize = options.size
                            // The bound size of each requested dimension is taken using the same
                            // precision that later picks the sample and scale rules.
                            val dstWidth = if (dstSize == Dimension.Original) srcWidth else dstSize.width.getBoundSize(options.precision)
                            val dstHeight = if (dstSize == Dimension.Original) srcHeight else dstSize.height.getBoundSize(options.precision)
                            // Decode the bitmap at the closest power-of-two sample size.
                            val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                            // For example, take a 4000x3000 source and a 1000x1000 target. The
                            // width gives 4 and the height gives 2. Precision ordinal 0 takes the
                            // minimum (2), and ordinal 1 takes the maximum (4).
                            var sampleSize = when (options.precision.ordinal) {
                                0 -> min(widthSampleSize, heightSampleSize)
                                1 -> max(widthSampleSize, heightSampleSize)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            if (sampleSize < 1) {
                                sampleSize = 1
                            }
                            bitmapOptions.inSampleSize = sampleSize
                            // These ratios give the remaining scale after sampling. Continuing the
                            // example with sample 2, the ratios are 1000/2000 = 0.5 and 1000/1500
                            // ≈ 0.667.
                            val widthRatio = dstWidth / (srcWidth / sampleSize.toDouble())
                            val heightRatio = dstHeight / (srcHeight / sampleSize.toDouble())
                            // Ordinal 0 takes the larger ratio, here about 0.667, which gives
                            // roughly 1333x1000. Ordinal 1 with sample 4 gets ratios 1.0 and
                            // 1.333, takes 1.0, and yields 1000x750.
                            var sizeMultiplier = when (options.precision.ordinal) {
                                0 -> max(widthRatio, heightRatio)
                                1 -> min(widthRatio, heightRatio)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // When upscaling is not allowed, a multiplier above 1 is clamped to 1,
                            // so the sampled size is kept.
                            if (options.neverUpscale && sizeMultiplier > 1.0) {
                                sizeMultiplier = 1.0
                            }
                            // Scaling is enabled only when a non-unit multiplier remains.
                            bitmapOptions.inScaled = sizeMultiplier != 1.0
                            if (sizeMultiplier != 1.0) {
                                // Express the remaining scale as a density ratio.
                                if (sizeMultiplier > 1) {
                                    // Int.MAX_VALUE is used as the large side of the density pair
                                    // so that the ratio keeps fine precision. For example, a
                                    // multiplier of 2 gives inDensity ≈ MAX / 2 and
                                    // inTargetDensity = MAX.
                                    bitmapOptions.inDensity = (Int.MAX_VALUE / sizeMultiplier).roundToInt()
                                    bitmapOptions.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    // For a multiplier below 1, such as 0.667, the target density
                                    // becomes about MAX × 0.667 while inDensity stays at MAX.
                                    bitmapOptions.inDensity = Int.MAX_VALUE
                                    bitmapOptions.inTargetDensity = (Int.MAX_VALUE * sizeMultiplier).roundToInt()
                                }
                            }
                        }
                    }
                    // Decode the resulting bitmap.
                    var decoded = safeSource.use { source ->
                        BitmapFactory.decodeStream(SourceInputStream(2, source), null, bitmapOptions)
                    }
                    // This check runs before the null check, so a recorded read error is thrown in
                    // preference to the generic null-bitmap failure.
                    run {
                        val bitmapFactoryException = errorCapture.exception
                        if (bitmapFactoryException != null) {
                            // The BitmapFactory.decodeStream call may swallow decoding errors, like truncated file exceptions.
                            throw bitmapFactoryException
                        }
                    }
                    run {
                        // BitmapFactory can sometimes just return null without throwing an exception.
                        check(decoded != null) { "BitmapFactory returned a null bitmap. Often this means BitmapFactory could" + " not decode the image data read from the input source (e.g. network, disk, or memory)" + " as it's not encoded as a valid image format." }
                    }
                    // The bitmap's density is set to the display density so that the drawable
                    // reports sizes in screen pixels.
                    decoded.density = options.context.resources.displayMetrics.densityDpi
                    // Apply any required transformations to the bitmap.
                    if (orientation.flip || orientation.rotation > 0) {
                        // The flip and the rotation are both applied around the bitmap's centre,
                        // with the flip applied first.
                        val matrix = Matrix()
                        val left = decoded.width / 2f
                        val top = decoded.height / 2f
                        if (orientation.flip) {
                            matrix.postScale(-1f, 1f, left, top)
                        }
                        if (orientation.rotation > 0) {
                            matrix.postRotate(orientation.rotation.toFloat(), left, top)
                        }
                        // Calculate the new upper left coordinates of the bitmap after the transformation.
                        val right = decoded.width.toFloat()
                        val bottom = decoded.height.toFloat()
                        val mapRect = RectF(0f, 0f, right, bottom)
                        // mapRect replaces the rectangle with the bounding box of the transformed
                        // corners. For a 100x50 bitmap rotated 90 degrees, this gives left 25, top
                        // -25, right 75, bottom 75.
                        matrix.mapRect(mapRect)
                        // Adjust the matrix such that the bitmap's upper left corner is (0,0).
                        if (mapRect.left != 0f || mapRect.top != 0f) {
                            // In that example the translation is (-25, 25), which moves the box to
                            // (0,0)-(50,100) so that it fits the swapped-size target below.
                            matrix.postTranslate(-mapRect.left, -mapRect.top)
                        }
                        // Apply the transformations to a new bitmap.
                        val intermediateBitmap = if (orientation.rotation == 90 || orientation.rotation == 270) {
                            Bitmap.createBitmap(
                                decoded.height,
                                decoded.width,
                                (decoded.config) ?: Bitmap.Config.ARGB_8888,
                            )
                        } else {
                            Bitmap.createBitmap(
                                decoded.width,
                                decoded.height,
                                (decoded.config) ?: Bitmap.Config.ARGB_8888,
                            )
                        }
                        Canvas(intermediateBitmap).drawBitmap(decoded, matrix, BitmapPaint.paint)
                        // The source bitmap is recycled once it has been drawn, so only the
                        // transformed copy is kept and returned.
                        decoded.recycle()
                        decoded = intermediateBitmap
                    }
                    // The result counts as sampled if it was downsampled or density-scaled in
                    // either path, including the density-based path, which always sets inScaled.
                    DecodeResult(
                        drawable = BitmapDrawable(options.context.resources, decoded),
                        isSampled = bitmapOptions.inSampleSize > 1 || bitmapOptions.inScaled,
                    )
                }
            }

            // Forces the holder's lazy loader and returns the ImageLoader.
            dispatch == 9 -> {
                val _recv = _captured as ImageLoaderHolder
                val _loaderLazy = _recv.imageLoader
                _loaderLazy.value as ImageLoader
            }

            // Returns the time elapsed, in milliseconds, since the "latest_crash" value stored in
            // preferences. The fallback when nothing is stored is Long.MAX_VALUE.
            dispatch == 8 -> {
                SettingsKey.preferences((_captured as CrashReporter).context).getLong("latest_crash", Long.MAX_VALUE)?.let { latestCrash: Long -> System.currentTimeMillis() - latestCrash }
            }

            dispatch == 7 -> {
                // Returns the captured value cast to n_2.
                _captured as n_2
            }

            // Forces the plugin lazy on the initializer and returns the stage reported by its
            // resolver.
            dispatch == 6 -> {
            ((_captured as BeagleInitializer).pluginLazy.value as StageResolver).currentStage()
            }

            // Passes ConsentSettingsEvent to the edition view model's handler, then returns Unit.
            dispatch == 5 -> {
                val event = ConsentSettingsEvent
                (_captured as EditionViewModel).handleEvent(event)
            Unit
            }

            // Creates a store from the settings store's application context under the literal name
            // "SETTINGS_STORE_NAME".
            dispatch == 4 -> {
                StoreFactory.create((_captured as (SettingsStore)).appContext, "SETTINGS_STORE_NAME")
            }

            // Runs the task and returns whatever run() returns.
            dispatch == 3 -> {
            (_captured as Task).run()
            }

            // Closes the dialog through its controller.
            dispatch == 2 -> {
            (_captured as DialogController).close()
            Unit
            }

            // Returns the captured value itself, with no cast and no action.
            dispatch == 1 -> {
            _captured
            }

            // Returns the producer's produced value.
            dispatch == 0 -> {
            (_captured as ProducerImpl).produce()
            }

            // Uses the AuthRequest carried in the fragment's arguments when present, and otherwise
            // resolves one from Koin with no qualifier and no parameters.
            dispatch == 28 -> {
                XpressoLoginWebFragment.defaultFlags
                val _savedStateHandle = (_captured as XpressoLoginWebFragment).viewModel.value as LoginWebFragmentArgs
                _savedStateHandle.authRequest ?: (_captured as XpressoLoginWebFragment).get<AuthRequest>(null, null)
            }

            // Same lookup as branch 28, for the ID-token login web fragment and its arguments.
            dispatch == 27 -> {
                XpressoIdTokenWebFragment.defaultFlags
                val _savedStateHandle = (_captured as XpressoIdTokenWebFragment).viewModel.value as IdTokenWebFragmentArgs
                _savedStateHandle.authRequest ?: (_captured as XpressoIdTokenWebFragment).get<AuthRequest>(null, null)
            }

            // Wraps the summary info in a new OpenAiSummary value.
            dispatch == 26 -> {
            OpenAiSummary((_captured as AiSummaryInfo))
            }

            // Returns the captured value as a WebViewEffect.
            dispatch == 25 -> {
            (_captured as WebViewEffect)
            }

            // Wraps the intent in a StartActivity value, passing null as the second argument.
            dispatch == 24 -> {
            val data = (_captured as Intent)
            StartActivity(data, null)
            }

            // Builds an Authorization header value by encrypting the captured auth object into a
            // JWE in compact form and prefixing it with "Bearer ".
            dispatch == 23 -> {
                val _d = (_captured as SternwaldAuth)
                // An embedded public key is decoded from Base64 and parsed below as an X.509
                // SubjectPublicKeyInfo.
                val keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAncIEWL6ThV2VYCN3k2gLsJjI5Qh3HhlMbXfZa7vg1Zo7BQVVcAAPTPRyDyRa7SL7WObZEHHLdkDBKz3SxzwLWD/e3Yvk4qo1eZZI/KctLR9u6JlfLXoypIHTssbqMVTOmoVVXkrs0LVK6S1bnpKkjCnBeOWMrao8udYqgvJ5evIoguF8fRYKfYVW2YCJ1cmppRvKgUo76eWvnSgPpJNM292tVEZHEjGIopUPIHD/Q2D6e4p6rs7vfBC/4np5emttNZOaV+aXjkQ8gRS9nKLVVDLj8g5zk1SzNZ2eyCvmmF65pJU9LilhakBJzDVlcMmOPZQKXs3FABfxCO41806ScQIDAQAB")
                val keyFactory = KeyFactory.getInstance("RSA")
                val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(keyBytes)) as RSAPublicKey?
                    ?: error("Could not generate public key")
                // The object is serialized to JSON with the default codec and passed as the
                // CompressionAlgorithm payload. It is encrypted with the RSA key, and the
                // serialized result follows "Bearer ".
                JWEObject(
                    JWEHeader(JWEAlgorithm.RSA_KEY_ENCRYPTION, EncryptionMethod.CONTENT_ENCRYPTION),
                    CompressionAlgorithm(JsonCodec.DEFAULT.encodeToString(SternwaldAuth.serializer(), _d)),
                ).apply { encrypt(RsaEncrypter(publicKey)) }.serialize()
                    .let { "Bearer $it" }
            }

            // Marks the tracker complete by passing 100 to completeInternal.
            dispatch == 21 -> {
                (_captured as ProgressTracker).completeInternal(100)
            }

            // Dismisses the sections fragment.
            dispatch == 20 -> {
            (_captured as SectionsFragment).dismiss()
            Unit
            }

            // Sends ReloadEvent to the e-paper pages view model.
            dispatch == 19 -> {
                val event = ReloadEvent
                (_captured as EpaperPagesViewModel).sendEvent(event)
            Unit
            }

            // Sends HomeRegionEvent to the view model returned by selectViewModel().
            dispatch == 18 -> {
            (_captured as HomeRegionFragment).selectViewModel().sendEvent(HomeRegionEvent)
            Unit
            }

            // Forces the onboarding view model and passes it OnboardingEvent.
            dispatch == 17 -> {
            (_captured as OnboardingFragment2).viewModel.value.onEvent(OnboardingEvent)
            Unit
            }

            // Dismisses the bottom sheet.
            dispatch == 16 -> {
            (_captured as DtaBottomSheet).dismiss()
            Unit
            }

            dispatch == 15 -> {
                // Returns the captured value as a DigitalPurchaseState.
                _captured as DigitalPurchaseState
            }

            else -> {
            (_captured as WebView?)?.goBack()
            // Reached by any code outside 0 to 28. The value is treated as a nullable WebView and
            // goBack runs only when it is non-null, and Unit is returned either way.
            Unit
            }
        }
    }
}
