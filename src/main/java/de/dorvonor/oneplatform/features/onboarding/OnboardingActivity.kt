/*
 * Runs onboarding as a ViewPager2 of slides with next and skip buttons, a dots indicator, a bottom
 * sheet with its own nav controller, and consent setup. Dependencies come from lazy values built
 * by OnboardingDependencyProvider and OnboardingPagesProvider, each chosen by an index, and the
 * Koin scope comes from creationExtras. goToNextSlide sets the pager's current item. ViewPager2
 * then calls PageChangeCallback, which passes the old and new slide to onSlideChanged, and that
 * method relabels the buttons through updateButtons. On the last slide, goToNextSlide instead
 * starts MainActivity with the deep link and finishes.
 */
package de.dorvonor.oneplatform.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import app.calendar.ConsentSetup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import org.koin.android.scope.AndroidScopeComponent
import app.consent2.CmpManager
import app.consent2.ConsentFlowCollector
import de.dorvonor.oneplatform.features.onboarding.databinding.ActivityOnboardingBinding
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.onboarding.dialog.OnboardingDialogBox
import androidx.core.view.WindowCompat
import insets.InsetsUtils
import kotlinx.coroutines.launch
import timber.log.Timber
import dev.chrisbanes.insetter.InsetterDsl
import androidx.navigation.NavController
import androidx.activity.OnBackPressedCallback
import app.onboarding.OnboardingDependencyProvider
import app.onboarding.OnboardingLayoutListener
import app.onboarding.OnboardingNavListener
import app.onboarding.OnboardingNavigator
import app.onboarding.OnboardingNextClickListener
import app.onboarding.OnboardingPagesProvider
import app.onboarding.OnboardingSheetCallback
import app.onboarding.OnboardingPagesAdapter
import app.onboarding.OnboardingTimeoutCoroutine
import app.analytics2.OnboardingEventLogger
import androidx.viewpager2.widget.ViewPager2
import org.koin.core.scope.Scope
import app.onboarding2.BaseOnboardingFragment
import de.dorvonor.oneplatform.features.onboarding.transitions.ButtonTransition
import app.version.VersionFetcher
import app.version.VersionUpdateCoroutine
import app.onboarding.OnboardingDoneCoroutine
import org.koin.android.ext.android.get

class OnboardingActivity : BaseActivity(), AndroidScopeComponent {
  /**
   * The Koin scope is whatever the creationExtras lazy produces, cast to Scope, and the first read
   * builds it.
   */
  override val scope: Scope
    get() = creationExtras.value as Scope

  private val bindingDelegate = lazy(LazyThreadSafetyMode.NONE, OnboardingDependencyProvider(
    this,
    0
  ))
  /**
   * Holds the index of the slide last reported by PageChangeCallback. It is -1 until the pager
   * reports its first page, so getOrNull finds no old slide then.
   */
  @JvmField var currentSlide = -1

  private val slideAdapterDelegate = lazy(OnboardingPagesProvider(this, 0))

    /**
     * Shows at most one button. A non-null string resource sets that button's text and makes it
     * visible, and a null hides it. Passing both throws IllegalArgumentException. For example,
     * updateButtons(someRes, null) shows next with that text and hides skip. The delayed
     * ButtonTransition animates these changes at the next layout of buttonContainer.
     */
    fun updateButtons(next: Int?, skip: Int?) {
        require(!(next != null && skip != null)) {
            "Next button and skip button can't be displayed together"
        }

        val nextText = next?.let { getString(it) }
        val skipText = skip?.let { getString(it) }

        TransitionManager.beginDelayedTransition(
            binding.buttonContainer,
            ButtonTransition()
        )

        binding.nextButton.apply {
            visibility = nextText?.let { View.VISIBLE } ?: View.GONE
            text = nextText
        }

        binding.skipButton.apply {
            visibility = skipText?.let { View.VISIBLE } ?: View.GONE
            text = skipText
        }
    }

    /**
     * Calls onBack on the leaving slide and onNext on the arriving slide when they are
     * OnboardingNavigators, then relabels the buttons from the new slide. titleRes feeds next and
     * subtitleRes feeds skip, so a slide that sets both makes updateButtons throw. A null new
     * slide hides both buttons.
     */
    fun onSlideChanged(
        old: BaseOnboardingFragment?,
        new: BaseOnboardingFragment?,
    ) {
        if (old is OnboardingNavigator) {
            old.onBack()
        }
        if (new is OnboardingNavigator) {
            new.onNext()
        }

        Timber.d("onSlideChanged old: $old, new $new")

        // Both buttons are hidden before updateButtons begins its transition, so that transition
        // starts from a state where neither button is shown.
        binding.nextButton.visibility = View.GONE
        binding.skipButton.visibility = View.GONE

        updateButtons(
            next = new?.titleRes,
            skip = new?.subtitleRes
        )
    }

  val slideAdapter
    get() = slideAdapterDelegate.value as OnboardingPagesAdapter

  val binding
    get() = bindingDelegate.value as ActivityOnboardingBinding

  val creationExtras = lazy(
    OnboardingDialogBox(
      22,
      this@OnboardingActivity
    )
  )

  override fun onCreate(savedInstanceState: Bundle?) {
    // initViews calls super.onCreate and setContentView, so it stays first in onCreate.
    initViews(savedInstanceState)

    // Draws behind the system bars, and the next line pads the dots indicator's bottom by the
    // navigation bar inset.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    InsetsUtils.applyInsets(binding.dotsIndicator) { (it as InsetterDsl).type(navigationBars = true) { padding(bottom = true) } }


      val navController = slideTracker.value as NavController
    val bottomSheet = binding.bottomSheet
    val bs = BottomSheetBehavior.from(bottomSheet)
    // The sheet starts hidden. From here on, its state changes go to OnboardingSheetCallback, and
    // nav destination changes go to OnboardingNavListener, which is handed the behavior and the
    // sheet view.
    bs.state = BottomSheetBehavior.STATE_HIDDEN

    val onboardingSheetCallback = OnboardingSheetCallback(navController, this)
      bs.addBottomSheetCallback(onboardingSheetCallback)

    navController.addOnDestinationChangedListener(
      OnboardingNavListener(
        navController,
        bs,
        this,
        bottomSheet
      )
    )

    binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
      OnboardingLayoutListener(
        0,
        this
      )
    )

    // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
    lifecycleScope.launch(
      block = OnboardingTimeoutCoroutine(this)
    )

      // The two consent libraries differ only in the ConsentSetup flag, true or false. They are
      // stored on the CmpManager before the collector is launched, because lifecycleScope's
      // immediate main dispatcher can start the collector inside that launch call.
      val consentViewModel1 = consentViewModel.value as CmpManager
      val setup = ConsentSetup(this, consentViewModel1, true)
      consentViewModel1.primaryConsentLib = spConsentLibLazy(setup)
      consentViewModel1.secondaryConsentLib = spConsentLibLazy(ConsentSetup(this, consentViewModel1, false))

    val consentViewModel2 = consentViewModel.value as CmpManager
    lifecycleScope.launch(
      block = ConsentFlowCollector(
        consentViewModel2
      )
    )

    onBackPressedDispatcher.addCallback(
      backPressedCallback
    )
  }

  /**
   * Each of these lazy dependencies is chosen by the index passed to OnboardingDependencyProvider.
   * consentViewModel is read as a CmpManager, analyticsHolder as a VersionFetcher and
   * additionalDependency as an OnboardingEventLogger.
   */
  private val consentViewModel = lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnboardingDependencyProvider(
    this,
    2
  ))
  private val analyticsHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnboardingDependencyProvider(
    this,
    3
  ))
  private val intentHandler = lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnboardingDependencyProvider(
    this,
    1
  ))
  private val additionalDependency = lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnboardingDependencyProvider(
    this,
    4
  ))

  /**
   * Builds the bottom sheet's NavController through OnboardingPagesProvider with index 1, while
   * slideAdapterDelegate uses index 0.
   */
  private val slideTracker = lazy(OnboardingPagesProvider(this, 1))

  /** The onboarding's event logger; OnboardingTimeoutCoroutine sends its cached events once consent is given. */
  val sessionRepository: OnboardingEventLogger
    get() = additionalDependency.value as OnboardingEventLogger

  /** The nav controller of the bottom sheet's nav host. */
  val navController: NavController
    get() = slideTracker.value as NavController

  /** The lazy OnboardingConfig from the activity's scope (OnboardingPagesProvider reads it). */
  @JvmField
  val onboardingConfig: Lazy<Any> = intentHandler

  /** Next and skip buttons, and a finished login, move on to the next slide. */
  fun onNextSlide() = goToNextSlide()

  /**
   * Another name for goToNextSlide, like onNextSlide.
   */
  fun showNextPage() = goToNextSlide()

  /** A slide changes the labels of the next and skip buttons (see updateButtons). */
  fun setTitles(next: Int?, skip: Int?) = updateButtons(next, skip)

  /**
   * Advances the pager by one slide, or ends onboarding on the last slide. With 4 slides and
   * currentItem 3, 3 + 1 == 4 ends it. At currentItem 1, the pager moves to 2.
   */
  fun goToNextSlide() {
    if (binding.viewPager.currentItem + 1 == slideAdapter.slides.size) {
      Timber.d("Intro finished!")

      // Both jobs go to the VersionFetcher's own scope rather than lifecycleScope, which is
      // cancelled once finish() leads to this activity's destruction. get() lets Koin resolve the
      // argument OnboardingDoneCoroutine takes.
      val repository = analyticsHolder.value as VersionFetcher
      repository.scope.launch(block = VersionUpdateCoroutine(repository))
      repository.scope.launch(block = OnboardingDoneCoroutine(get()))

      // Read from the activity's launching intent before the local val intent below shadows that
      // name. SINGLE_TOP reuses a MainActivity already at the top of its task.
      val deepLink = intent.data

      val intent = Intent(this, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        data = deepLink
      }

      startActivity(intent)
      finish()

      return
    }

    // Setting currentItem fires onPageSelected. Swiping and dot clicks are turned off in
    // initViews, so slides move forward through this call.
    binding.viewPager.apply { currentItem = currentItem + 1 }

    Timber.d("Navigate within goToNextSlide to onboarding slide with index ${binding.viewPager.currentItem}")
  }

  /**
   * Starts disabled; OnboardingSheetCallback enables it while the bottom sheet is shown, and back
   * then pops the sheet's nav stack.
   */
  @JvmField val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      navController.popBackStack()
    }
  }

  private fun initViews(savedInstanceState: Bundle?) {
    // super.onCreate has to run before setContentView.
    super.onCreate(savedInstanceState)

      setContentView(binding.rootLayout)

    binding.viewPager.apply {
      adapter = slideAdapter
      isUserInputEnabled = false
      // Keeps every slide's page alive. An empty slide list would pass 0, which ViewPager2 rejects
      // with IllegalArgumentException.
      offscreenPageLimit = slideAdapter.slides.size

      registerOnPageChangeCallback(
        PageChangeCallback(
          1,
          this@OnboardingActivity
        )
      )
    }
    // Display dots
    binding.dotsIndicator.apply {
      val viewPager2 = binding.viewPager
      attachTo(viewPager2)
      setDotsClickable(false)
    }
    binding.skipButton.apply {
      setOnClickListener(
        OnboardingNextClickListener(
          this@OnboardingActivity,
          0
        )
      )
    }
    binding.nextButton.apply {
      setOnClickListener(
        OnboardingNextClickListener(
          this@OnboardingActivity,
          1
        )
      )
    }
  }

  companion object {
    private const val initialSlide = 0
  }
}

/**
 * Tells the onboarding activity when its pager shows another slide: the slide that was current
 * and the new one go to onSlideChanged, and the new position becomes currentSlide.
 */
class PageChangeCallback(
    private val kind: Int,
    private val activity: OnboardingActivity,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val slides = activity.slideAdapter.slides
        // Read before currentSlide is overwritten. On the first selection currentSlide is still
        // -1, so old is null.
        val old = slides.getOrNull(activity.currentSlide)
        activity.currentSlide = position
        activity.onSlideChanged(old, slides.getOrNull(position))
    }
}
